/*
 * Contract for UI parts that receive broadcast data and can trigger a broadcast themselves.
 */
package com.solsavio.mobile.base;

public interface GrGUIObserver {
	/**
	 * 设置Observer需要更新的UI数据，在OnDataUpdate中对UI做出逻辑判断及修改。
	 * 
	 * @param data
	 *            Observer可在此对象接收数据，需先进行类型转换
	 */
	public void OnDataUpdate(Object data);

	/**
	 * 通知已注册的Observer更新UI数据
	 */
	public void notifyData(Object data);
}
