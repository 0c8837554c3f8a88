/*
 * Callback interface with one no-argument method, onTouchOutside, returning nothing.
 */
package com.solsavio.gamesdk.base;

public interface GrDialogOutsideListener {

	public void onTouchOutside();

}
