/*
 * Mirrors Activity lifecycle and event methods so a host activity can forward creation, start,
 * resume, pause, stop, restart, destroy, results, new intents, back presses, state saving and
 * configuration changes.
 */
package com.solsavio.gamesdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface SolsaVioActivityCallback {
    void onCreate(final Bundle savedInstanceState);
    void onResume();
    void onRestart();
    void onDestroy();
    void onConfigurationChanged(Configuration newConfig);
    void onBackPressed();
    void onNewIntent(Intent intent);
    void onPause();
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onStop();
    void onSaveInstanceState(Bundle outState);
    void onStart();
}
