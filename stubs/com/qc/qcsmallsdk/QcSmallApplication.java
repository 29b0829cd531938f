// Stand-in for the platform SDK's (com.qc.qcsmallsdk) application: the SDK is outside code, not here.
package com.qc.qcsmallsdk;

import android.app.Application;

public class QcSmallApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        QcSdkInfo.load(this);
    }
}
