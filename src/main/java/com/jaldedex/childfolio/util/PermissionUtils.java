/*
 * Reports whether the given runtime permission is currently granted, by comparing it against
 * PackageManager.PERMISSION_GRANTED.
 */
package com.jaldedex.childfolio.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

public class PermissionUtils {

    public static boolean hashPermission(Context ctx, String permission) {

        return ActivityCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED;
    }

}
