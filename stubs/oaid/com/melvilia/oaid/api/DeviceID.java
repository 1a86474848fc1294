// Stand-in for the device's OAID service (stubs/): answers with the device's ANDROID_ID, or with an
// error where the device has none.
package com.melvilia.oaid.api;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

public class DeviceID {
    public static void getOAID(Context context, IGetter getter) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            getter.onOAIDGetError(new IllegalStateException("no ANDROID_ID"));
        } else {
            getter.onOAIDGetComplete(id);
        }
    }
}
