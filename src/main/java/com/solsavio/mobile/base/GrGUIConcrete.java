/*
 * Static registry of GUI observers keyed by class name, so it holds at most one instance per class
 * and a later add replaces the earlier one. Every method creates the map lazily. notifyData logs
 * data.toString() first, so data must be non-null. It then calls OnDataUpdate over a copy of the
 * keys, so callbacks may add or remove entries; a key removed mid-loop gives null and is skipped.
 */
package com.solsavio.mobile.base;

import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class GrGUIConcrete {
	private static Map<String, GrGUIObserver> GUIs;

	public static void addObserver(GrGUIObserver watcher) {
		if (GUIs == null) {
			GUIs = new HashMap<String, GrGUIObserver>();
		}
		GUIs.remove(watcher.getClass().getName());
		GUIs.put(watcher.getClass().getName(), watcher);
	}

	public static void removeObserver(GrGUIObserver watcher) {
		removeObserver(watcher.getClass());
	}

	public static void removeObserver(Class clas) {
		if (GUIs == null) {
			GUIs = new HashMap<String, GrGUIObserver>();
		}
		GUIs.remove(clas.getName());
	}

	public static void removeAll() {
		GUIs = new HashMap<String, GrGUIObserver>();
	}

	public static void notifyData(Object data) {
		Log.e("test", data.toString());
		if (GUIs == null) {
			GUIs = new HashMap<String, GrGUIObserver>();
		}

		Set<String> keySet = new HashSet<String>(GUIs.keySet());
		Iterator<String> iterator = keySet.iterator();

		while (iterator.hasNext()) { // 遍历
			GrGUIObserver ob = GUIs.get(iterator.next());
			if (ob != null) {
				ob.OnDataUpdate(data);
			}
		}
	}

	public static GrGUIObserver getObserver(Class clas) {
		if (GUIs == null) {
			GUIs = new HashMap<String, GrGUIObserver>();
		}
		return GUIs.get(clas.getName());
	}

}
