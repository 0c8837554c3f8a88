/*
 * Plugin contract for type 9, equal to GRConstants.PLUGIN_TYPE_ADDICTIONCHECK; start returns a
 * boolean, and most methods take the Activity they act on.
 */
package com.solsavio.game.sdk;

import android.app.Activity;

public abstract interface GRAddictionCheck extends GRPlugin {
  public static final int PLUGIN_TYPE = 9;
  
  public abstract boolean start(Activity activity, int type);
  
  public abstract void pause();
  
  public abstract void addictionShow(Activity activity, int type);

  public abstract void ageWarnTipsShow(Activity activity);

  public abstract void ageWarnTipsDismiss(Activity activity);
}
