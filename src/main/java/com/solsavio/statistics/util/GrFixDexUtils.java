package com.solsavio.statistics.util;

import android.content.Context;

import com.solsavio.mobile.log.Log;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;

import dalvik.system.DexClassLoader;

/**
 * 热修复：把目录中的dex文件放到应用自身的类之前（应用类加载器DexPathList的dexElements），
 * 让其中的类替换原有的类
 */
public class GrFixDexUtils {

	private static final String TAG = "GrFixDexUtils";

	private static final String OPTIMIZE_DEX_DIR = "optimize_dex";

	private GrFixDexUtils() {
	}

	public static void loadFixedDex(Context context, File dexDir) {
		File[] files = dexDir.listFiles();
		if (files == null) {
			return;
		}
		File optimizeDir = new File(context.getFilesDir(), OPTIMIZE_DEX_DIR);
		if (!optimizeDir.exists()) {
			optimizeDir.mkdirs();
		}
		ClassLoader appLoader = context.getClassLoader();
		for (File file : files) {
			String name = file.getName();
			if (!(name.endsWith(".dex") || name.endsWith(".jar") || name.endsWith(".apk") || name.endsWith(".zip"))) {
				continue;
			}
			try {
				DexClassLoader fixLoader = new DexClassLoader(file.getAbsolutePath(), optimizeDir.getAbsolutePath(),
						null, appLoader);
				Object fixElements = getField(getField(fixLoader, "pathList"), "dexElements");
				Object appPathList = getField(appLoader, "pathList");
				Object appElements = getField(appPathList, "dexElements");
				setField(appPathList, "dexElements", concat(fixElements, appElements));
				Log.i(TAG, "loaded fix " + name);
			} catch (Exception e) {
				Log.e(TAG, "loadFixedDex " + name + " : " + e);
			}
		}
	}

	/** first的元素后接second的元素 */
	private static Object concat(Object first, Object second) {
		int firstLength = Array.getLength(first);
		int secondLength = Array.getLength(second);
		Object result = Array.newInstance(first.getClass().getComponentType(), firstLength + secondLength);
		System.arraycopy(first, 0, result, 0, firstLength);
		System.arraycopy(second, 0, result, firstLength, secondLength);
		return result;
	}

	private static Field findField(Object target, String name) throws NoSuchFieldException {
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException ignored) {
			}
		}
		throw new NoSuchFieldException(name + " in " + target.getClass());
	}

	private static Object getField(Object target, String name) throws Exception {
		return findField(target, name).get(target);
	}

	private static void setField(Object target, String name, Object value) throws Exception {
		findField(target, name).set(target, value);
	}
}
