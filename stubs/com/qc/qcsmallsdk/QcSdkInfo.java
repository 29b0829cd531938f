// Stand-in for the platform SDK's (com.qc.qcsmallsdk) settings: the SDK is outside code, not here.
// The settings are the manifest's meta-data, loaded once by QcSmallApplication.
package com.qc.qcsmallsdk;

import android.content.Context;

import com.qc.qcsmallsdk.utils.SysTools;

public class QcSdkInfo {
    private static String appId = "";
    private static String appSecret = "";
    private static String customerService = "";

    static void load(Context context) {
        appId = SysTools.getMetaData(context, "QC_APP_ID");
        appSecret = SysTools.getMetaData(context, "QC_APP_SECRET");
        customerService = SysTools.getMetaData(context, "QC_CUSTOMER_SERVICE");
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    public static String getCustomerService() {
        return customerService;
    }
}
