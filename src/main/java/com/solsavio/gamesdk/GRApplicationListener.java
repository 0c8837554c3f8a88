/*
 * Callbacks an application proxy implements to receive base-context attachment, creation and
 * configuration-change events.
 */
package com.solsavio.gamesdk;

import android.content.Context;
import android.content.res.Configuration;

public interface GRApplicationListener {

    //----------- Application -------------
    public void onProxyAttachBaseContext(Context context);

    public void onProxyCreate();

    public void onProxyConfigurationChanged(Configuration newConfig);

}
