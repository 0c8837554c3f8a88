package com.solsavio.mobile.webui.handler;

/** 
 * @Description: 页面加载完成接口 
 */ 
public interface PageDoneHandler {
    /**
     * @param  url 
     * @throws  Exception
     */  
    void handle(String url) throws Exception;
}
