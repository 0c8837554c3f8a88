/*
 * Type 6 plugin exposing one download call: a URL plus two flags.
 */
package com.solsavio.game.sdk;

public abstract interface GRDownload extends GRPlugin {
  public static final int PLUGIN_TYPE = 6;
  
  public abstract void download(String url, boolean showNotice, boolean autoInstall);
}
