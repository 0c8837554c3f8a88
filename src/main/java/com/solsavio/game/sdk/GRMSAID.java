/*
 * Type 8 plugin with support and init flags plus a device ID string.
 */
package com.solsavio.game.sdk;

public abstract interface GRMSAID extends GRPlugin {
  public static final int PLUGIN_TYPE = 8;
  
  public abstract boolean isSupported();
  
  public abstract String getDeviceID();
  
  public abstract boolean isInited();
}
