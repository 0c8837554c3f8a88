/*
 * Base activity that registers itself with the shared GrGUIConcrete observer registry when created
 * and unregisters by class name on destroy. notifyData forwards to that registry. Subclasses build
 * their UI in createActivity, which runs before super.onCreate.
 */
package com.solsavio.gamesdk.base;

import android.app.Activity;
import android.os.Bundle;

import com.solsavio.gamesdk.net.GRRequestCallback;

public abstract class GrActivity extends Activity implements GrGUIObserver, GRRequestCallback {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		createActivity(savedInstanceState);
		GrGUIConcrete.addObserver(this);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onGRRequestFinished(String actionFlag, Object result) {
	}

	protected abstract void createActivity(Bundle savedInstanceState);

	@Override
	protected void onDestroy() {
		GrGUIConcrete.removeObserver(getClass());
		super.onDestroy();
	}

	@Override
	public void notifyData(Object data) {
		GrGUIConcrete.notifyData(data);
	}

	@Override
	public void OnDataUpdate(Object data) {
	}
}
