package com.solsavio.game.sdk.imp;

/**
 * Notifies the result of the addiction check.
 */
public interface GRAddictionListener {
		/**
		 * @param authenticationAge  result of addiction check.
		 */
	public void addiction(int authenticationAge);

}
