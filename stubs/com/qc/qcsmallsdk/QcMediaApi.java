// Media (attribution) reporting stand-in for the platform SDK's (com.qc.qcsmallsdk) QcMediaApi: the media
// SDK is an ad service and is not here. Each report is written to the log (tag QcMedia).
package com.qc.qcsmallsdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class QcMediaApi {
    private static final String TAG = "QcMedia";

    public void init(Context context) {
        Log.i(TAG, "init");
    }

    public void setUserUniqueId(Activity activity, String uid) {
        Log.i(TAG, "setUserUniqueId " + uid);
    }

    public void onPurchase(Activity activity, String productName, String productId, int count, String currency,
                           int money) {
        Log.i(TAG, "onPurchase " + productId + " " + productName + " x" + count + " " + money);
    }

    public void onAdReward(Activity activity) {
        Log.i(TAG, "onAdReward");
    }

    public void onRegister(Activity activity) {
        Log.i(TAG, "onRegister");
    }

    public void onLogEvent(Activity activity, String eventCode, JSONObject params) {
        Log.i(TAG, "onLogEvent " + eventCode + " " + params);
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }
}
