/*
 * Base for pager pages that supply a view, a title and refresh hooks. The Activity constructor
 * registers the page in GrGUIConcrete, replacing any registered instance of the same class; the
 * no-arg constructor doesn't register it.
 */
package com.solsavio.mobile.base;

import android.app.Activity;
import android.view.View;

public abstract class GrAbstractViewPagerCotroller implements GrGUIObserver {
	public GrAbstractViewPagerCotroller(){}
	public GrAbstractViewPagerCotroller(Activity activity){
		GrGUIConcrete.addObserver(this);
	}
	public abstract View getView();

	public abstract void updata();

	public abstract void onShow();
	
	/**
	 * 获得List页的标题
	 */
	public abstract String getTitle();
	
	@Override
	public void notifyData(Object data) {
		GrGUIConcrete.notifyData(data);
	}
	
	@Override
	public void OnDataUpdate(Object data) {
	}

}
