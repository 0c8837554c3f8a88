/*
 * Wraps one nested single-method callback interface taking no arguments.
 */
package com.solsavio.game.sdk;

public class GRAddNewCallBack {
  public static abstract interface GetTokenData {
      void onGetTokenData();
  }
}
