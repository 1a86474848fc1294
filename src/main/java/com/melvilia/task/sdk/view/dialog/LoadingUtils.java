/*
 * Shows a blocking progress dialog and keeps it in a static field so that it can be dismissed
 * later.
 */
package com.melvilia.task.sdk.view.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

// 加载中对话框，同一时间只有一个
public class LoadingUtils {
    public static ProgressDialog dialog;

    public static void showLoading(Activity activity) {
        // Dismisses any earlier dialog first, so a second call replaces it instead of stacking
        // another.
        hideLoading();
        dialog = new ProgressDialog(activity);
        // Not cancelable, so the back key does not close it; only hideLoading does.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes a second hideLoading do nothing.
            dialog = null;
        }
    }
}
