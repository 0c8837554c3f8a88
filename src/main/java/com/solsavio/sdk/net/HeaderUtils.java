package com.solsavio.sdk.net;

import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.Iterator;

/**
 * Html请求头工具类
 * HTML request header utils
 */
public final class HeaderUtils
{
    // 不允许实例化
	//  not allow to instantiation
    private HeaderUtils(){
        
    }
    
    /**
     * 从连接中取得头信息
     * get the message of the header from the connectiom
     * @param uc 在nnection.getInputStream()之前构造好
     * @return 头信息
     */
    public static Header extractHeaders(URLConnection uc){
        if (uc == null){
            throw new IllegalArgumentException("Null URLConnection");
        }
        
        Header h = new Header();
        // Field 0 has no key and holds the status line, e.g. "HTTP/1.1 200 OK".
        h.setTopLine(uc.getHeaderField(0));
        
        // Stops at the first index whose key is null.
        for (int i = 1 ; uc.getHeaderFieldKey(i) != null ; i ++){
            h.add(uc.getHeaderFieldKey(i), uc.getHeaderField(i));
        }
        return h;
    }
    
    /**
     * 将头信息设成连接的头
     * set the message of the header to the connection header
     * @param uc 连接
     * @param h 头
     */
    public static void setHeaders(URLConnection uc, Header h){
        
        if (uc == null){
            throw new IllegalArgumentException("Null URLConnection");
        }
        // A null or empty header leaves the connection unchanged.
        if (h == null || h.isEmpty()){
            return;
        }
        Iterator iter = h.iterator();
        while(iter.hasNext()){
            HeaderEntry he = (HeaderEntry)iter.next();
            // setRequestProperty replaces an earlier value for the same key, so a repeated key
            // keeps its last value.
            uc.setRequestProperty(he.getKey(), he.getValue());
        }
        
    }
    /**
     * 遍历头信息，但不设置到连接上
     * iterates the header entries without setting them on the connection
     * @param uc 连接
     * @param h 头
     */
    public static void setHeaders(HttpURLConnection uc, Header h){
    	if (uc == null){
            throw new IllegalArgumentException("Null URLConnection");
        }
        if (h == null || h.isEmpty()){
            return;
        }
        Iterator iter = h.iterator();
        while(iter.hasNext()){
            HeaderEntry he = (HeaderEntry)iter.next();
        }
       
    }
    
    
    
}
