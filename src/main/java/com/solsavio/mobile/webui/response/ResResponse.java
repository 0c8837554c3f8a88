/*
 * Holds what a LoadResHandler returns for a resource path: a MIME type, a character set and a
 * stream of the content, all set once in the constructor and read through getters.
 */
package com.solsavio.mobile.webui.response;

import java.io.InputStream;

/** 
 * @Description: 资源响应 
 */
public class ResResponse {
    private String      mimeType;
    private String      charSet;
    private InputStream input; 
    
    public ResResponse(String mime, String charSet, InputStream input) {
        this.mimeType = mime;
        this.charSet = charSet;
        this.input = input;
    }
    public String getMime() {
        return mimeType;
    }
    public String getCharSet() {
        return charSet;
    }
    public InputStream getInput() {
        return input;
    }
}
