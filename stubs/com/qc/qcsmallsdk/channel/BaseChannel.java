// Stand-in for the platform SDK's (com.qc.qcsmallsdk) channel contract: the SDK is outside code, not here.
// QcSmallApi hands each call to the channel that extends this class.
package com.qc.qcsmallsdk.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.qc.qcsmallsdk.inter.IQcCallback;

import java.util.Map;

public abstract class BaseChannel {
    public abstract void init(Activity activity, IQcCallback iCallBack);

    public abstract void login(Activity activity, IQcCallback iCallback, IQcCallback logoutCallback);

    public abstract void onLoginRsp(Activity activity, String resultString);

    public abstract void logout(Activity activity);

    public abstract void setOnRepairListener(Activity activity, IQcCallback iCallBack);

    public abstract void buy(Activity activity, String cpOrderNo, int totalCharge, String productId, String productName,
                             int productAmount, String productDesc, String roleId, String roleName, String roleLevel,
                             String vipLevel, String serverName, String serverId, String unionName, int banlance,
                             String asyncCallbackUrl, String extend, IQcCallback iCallBack);

    public abstract void loadRewardVideoAd(Activity activity, String codeId, String extra, IQcCallback iCallBack);

    public abstract void showRewardVideoAd(Activity activity, String codeId, String extra, IQcCallback iCallBack);

    public abstract void loadInfoNativeAd(Activity activity, String codeId, String extra, int expectWidth,
                                          int expectHeight, IQcCallback iCallBack);

    public abstract void showInfoNativeAd(Activity activity, String codeId, String extra, int expectWidth,
                                          int expectHeight, int offsetX, int offsetY, IQcCallback iCallBack);

    public abstract void closeInfoStreamAd(Activity activity);

    public abstract void loadInterstitialAd(Activity activity, String codeId, String extra, IQcCallback iCallBack);

    public abstract void showInterstitialAd(Activity activity, String codeId, String extra, IQcCallback iCallBack);

    public abstract void postEvent(Activity activity, String eventCode, String eventValue);

    public abstract void postEvent(Activity activity, String eventCode, Map<String, Object> eventParams);

    public abstract void exit(Activity activity, IQcCallback iCallBack);

    public abstract void onCreate(Activity activity, Bundle savedInstance);

    public abstract void onStart(Activity activity);

    public abstract void onRestart(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onNewIntent(Activity activity, Intent intent);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                    int[] grantResults);

    public abstract void onConfigurationChanged(Activity activity, Configuration configuration);

    public abstract void onWindowFocusChanged(Activity activity, boolean hasFocus);

    public abstract void onSaveInstanceState(Activity activity, Bundle bundle);

    public abstract void onBackPressed(Activity activity);
}
