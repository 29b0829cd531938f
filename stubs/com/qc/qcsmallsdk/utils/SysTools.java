// Stand-in for the platform SDK's (com.qc.qcsmallsdk) system tools: the SDK is outside code, not here.
package com.qc.qcsmallsdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class SysTools {

    /**
     * The application's manifest meta-data value for key as text, "" when it is missing.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = appInfo.metaData == null ? null : appInfo.metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("getMetaData: " + e.getMessage());
            return "";
        }
    }
}
