/*
 * Checks runtime permission grants against the application Context and reports true as soon as any
 * requested permission is denied.
 */
package com.solsavio.mobile.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;

public class PermissionsChecker {
    private final Context context;
    public PermissionsChecker(Context context) {
        // Keeps the application Context rather than the caller's, so holding this checker does not
        // keep an Activity alive.
        Context mContext = context.getApplicationContext();
        this.context = mContext;
    }

    /**
     * 判断是否缺少权限
     */
    public boolean lacksPermissions(String ... permissions) {
        boolean deningpermission = false;
        // Stops at the first denied permission and logs only that one; with no arguments the loop
        // never runs and false is returned.
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                Log.i("solsavio", "permission = " + permission);
                deningpermission = true;
                break;
            }
        }
        return deningpermission;
    }

    private boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }
}
