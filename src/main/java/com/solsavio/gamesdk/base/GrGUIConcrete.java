/*
 * Static registry that keeps at most one GrGUIObserver per class name and broadcasts data to all
 * of them. Adding an observer replaces any earlier one of the same class, and removal works by
 * class. The map is created on first use. notifyData calls data.toString before anything else, so
 * null data throws. It then iterates a copy of the values, so observers may register or unregister
 * inside OnDataUpdate.
 */
package com.solsavio.gamesdk.base;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GrGUIConcrete {

	private static Map<String, GrGUIObserver> GUIs;

	public static void addObserver(GrGUIObserver watcher) {
		if (GUIs == null)
			GUIs = new HashMap<String, GrGUIObserver>();
		GUIs.remove(watcher.getClass().getName());
		GUIs.put(watcher.getClass().getName(), watcher);
	}

	public static void removeObserver(GrGUIObserver watcher) {
		removeObserver(watcher.getClass());
	}

	@SuppressWarnings("rawtypes")
	public static void removeObserver(Class clas) {
		if (GUIs == null) 
			GUIs = new HashMap<String, GrGUIObserver>();
		GUIs.remove(clas.getName());
	}
	
	public static void removeAll() {
		GUIs = new HashMap<String, GrGUIObserver>();
	}

	public static void notifyData(Object data) {
		Log.e("test", data.toString());
		if (GUIs == null) 
			GUIs = new HashMap<String, GrGUIObserver>();
		for (GrGUIObserver ob : new ArrayList<GrGUIObserver>(GUIs.values())) {
			ob.OnDataUpdate(data);
		}
	}

	@SuppressWarnings("rawtypes")
	public static GrGUIObserver getObserver(Class clas) {
		if (GUIs == null) 
			GUIs = new HashMap<String, GrGUIObserver>();
		return GUIs.get(clas.getName());
	}

}
