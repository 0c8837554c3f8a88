/*
 * Declares hooks whose names and signatures match the android.app.Activity lifecycle and event
 * methods: onCreate through onDestroy, plus new intents, activity results, back presses, state
 * saving and configuration changes.
 */
package com.solsavio.game.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface GRActivityCallback {
  void onCreate(Bundle savedInstanceState);
  
  void onStart();
  
  void onResume();
  
  void onPause();
  
  void onStop();
  
  void onRestart();
  
  void onDestroy();
  
  void onNewIntent(Intent intent);
  
  void onActivityResult(int requestCode, int resultCode, Intent data);
  
  void onBackPressed();
  
  void onSaveInstanceState(Bundle outState);
  
  void onConfigurationChanged(Configuration newConfig);
}
