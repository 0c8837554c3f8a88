package com.solsavio.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限请求页面：申请SDK缺少的权限，
 * 全部通过时以 REQUEST_PERMISSIONS_GRANTED 结束，有被拒绝的以 REQUEST_PERMISSIONS_DENIED 结束
 */
public class GrCheckPermissionsActivity extends Activity {

	public static void startActivityForResult(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, GrCheckPermissionsActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<String> lacks = new ArrayList<String>();
		for (String permission : Constants.SOLSAVIO_PERMISSIONS) {
			if (checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
				lacks.add(permission);
			}
		}
		if (lacks.isEmpty()) {
			finishWithResult(Constants.REQUEST_PERMISSIONS_GRANTED);
		} else {
			requestPermissions(lacks.toArray(new String[lacks.size()]),
					Constants.REQUEST_PERMISSIONS_ACTIVITY_CODE);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode != Constants.REQUEST_PERMISSIONS_ACTIVITY_CODE) {
			return;
		}
		boolean granted = grantResults.length > 0;
		for (int i = 0; i < grantResults.length; i++) {
			if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
				Log.i("solsavio", "permission denied = " + permissions[i]);
				granted = false;
			}
		}
		finishWithResult(granted ? Constants.REQUEST_PERMISSIONS_GRANTED
				: Constants.REQUEST_PERMISSIONS_DENIED);
	}

	private void finishWithResult(int resultCode) {
		setResult(resultCode);
		finish();
	}
}
