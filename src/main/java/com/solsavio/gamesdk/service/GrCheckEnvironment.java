package com.solsavio.gamesdk.service;

import android.content.Context;

import java.net.HttpURLConnection;
import java.util.HashMap;

/**
 * 网络管理对象（单例模式），用于获取网络连接，清除网络连接，发起网络请求
 * 
 */
public class GrCheckEnvironment {
	/**
	 * Static, but assigned in the private constructor, so it is built once together with the
	 * singleton.
	 */
	private static GrUpdateManageAllNet manageNet;
	private static GrCheckEnvironment instance = null;

	/**
	 * 用于获取GrCheckEnvironment的实例
	 */
	public static GrCheckEnvironment getInsatnce() {
		// Created on first use. Every later call returns the same instance and therefore the same
		// manageNet.
		if (null == instance) {
			instance = new GrCheckEnvironment();
		}
		return instance;
	}

	// 私有化构造函数
	private GrCheckEnvironment() {
		manageNet = new GrUpdateManageAllNet();
	}

	/**
	 * 用于获取网络连接的临时存储路径
	 * 
	 * @param key
	 *            网络连接的id值
	 * @return 网络连接对应瞬时存储路径
	 */
	public String getFilePath(int key) {
		// All of these methods take the key returned by startUpdate to identify one request.
		return manageNet.getFilePath(key);
	}

	/**
	 * 用于获取已存放的网络连接
	 * 
	 * @param key
	 *            网络连接的id值
	 * @return 网络连接
	 */
	public HttpURLConnection getURLConnection(int key) {
		return manageNet.getConnection(key);
	}

	/**
	 * 用于清除网络连接
	 * 
	 * @param key
	 *            网络连接的id值
	 */
	public void clearUrlConnection(int key, GrUpdateHandler handler) {
		manageNet.stopURLConnection(key, handler);
	}

	/**
	 * 用于发起网络请求
	 * 
	 * @param url
	 *            访问链接
	 * @param savePath
	 *            文件存取路径，即本地存储路径
	 * @param fileName
	 *            是否需要文件名
	 * @param params
	 *            添加需传入访问服务器的数据
	 * @param handler
	 *            根据获取的数据进行相关回调UI操作
	 * @param activity
	 *            用于创建网络连接的上下文
	 * @return 网络请求的id，用于与其他请求相区分
	 */
	public int startUpdate(String url, String savePath, boolean fileName, HashMap<String, Object> params, GrUpdateHandler handler, Context activity) {
		// The returned id is the key for getFilePath, getURLConnection and clearUrlConnection, and
		// it is the arg1 of every message this request sends.
		return manageNet.startDownload(url, savePath, fileName, params, handler, activity);
	}

}
