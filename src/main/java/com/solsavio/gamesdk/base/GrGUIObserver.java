package com.solsavio.gamesdk.base;

/**
 * In the base classes, notifyData forwards data to every registered observer, and each receives it
 * through OnDataUpdate.
 */
public interface GrGUIObserver {

	/**
	 * 固定方法名：OnDataUpdate(Object data);
	 * 
	 * @param data
	 */
	public void OnDataUpdate(Object data);

	/**
	 * 固定方法名 notifyData(Object data);
	 * 
	 * @param data
	 */
	public void notifyData(Object data);
}
