package com.solsavio.mobile.webui.handler;

/** 
 * @Description: 页面跳转接口 
 */ 
public interface OpenUrlHandler {

    /**
     * @param  url
     * @throws  Exception
     * @return  boolean
     * @Description: 处理页面跳转
     */  
    boolean handle(String url) throws Exception;
}
