/*
 * Forwards host activity lifecycle events to the SDK. Resume and pause mark page visits in
 * TurboAgent, using GRSDK's current context. Activity results go to GrPlatform, and every other
 * callback does nothing.
 */
package com.gr.sdk.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.solsavio.game.sdk.GRActivityCallbackAdapter;
import com.solsavio.game.sdk.GRSDK;
import com.solsavio.gamesdk.GrPlatform;
import com.kwai.monitor.log.TurboAgent;

public class SolsavioKuaiShouActivityListener extends GRActivityCallbackAdapter
{
	@Override
	public void onResume() {
		Log.e("solsavio","GrPlatform TurboAgent.onResume -- 1");
		// The callback that SolsavioKuaiShouSDK passes to grInitSDK sends the same page events,
		// logged there with the suffix 2.
		TurboAgent.onPageResume(GRSDK.getInstance().getContext());
	}

	@Override
	public void onStart(){
		
	}
	
	@Override
	public void onPause() {
		Log.e("solsavio","GrPlatform TurboAgent.onPause -- 1");
		TurboAgent.onPagePause(GRSDK.getInstance().getContext());
	}
	
	@Override
	public void onStop(){
		
	}
	
	@Override
	public void onRestart() {
		
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		
	}
	@Override
	public void onNewIntent(Intent intent) {
		
	}
	@Override
	public void onDestroy() {
		
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every activity result is passed on unfiltered; the request code is not checked here.
		GrPlatform.sharedInstance().onActivityResult(requestCode,resultCode,data);

	}
	@Override
	public void onBackPressed() {
		
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
	}
	
	
}
