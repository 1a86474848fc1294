/*
 * Reports whether a package is installed by looking up its PackageInfo and treating
 * NameNotFoundException as not installed.
 */
package com.melvilia.task.pro.api;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {
    public static boolean isAppInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
