/*
 * Type 2 plugin whose single operation takes a GRPayParams bundle.
 */
package com.solsavio.game.sdk;

public abstract interface GRPay
  extends GRPlugin
{
  public static final int PLUGIN_TYPE = 2;
  
  public abstract void pay(GRPayParams params);
}
