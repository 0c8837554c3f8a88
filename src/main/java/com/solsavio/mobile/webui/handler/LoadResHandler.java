package com.solsavio.mobile.webui.handler;

import com.solsavio.mobile.webui.response.ResResponse;

/** 
 * @Description:加载资源接口 
 */ 
public interface LoadResHandler {

    /**
     * @param  path 资源路径
     * @return  返回要加载的ResResponse
     * @throws  Exception
     */  
      
    ResResponse handle(String path) throws Exception;
}
