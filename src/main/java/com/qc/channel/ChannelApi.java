/*
 * Wraps several SDKs behind the BaseChannel interface: QdSDK handles startup, order repair,
 * purchase, exit and lifecycle; INAPI handles login and logout; QcAdApi handles ads; and an
 * optional QcMediaApi receives registration, purchase, reward and event reports. init chains these
 * steps: applicationCreate, the repair listener, a permission request, QdSDK.init, an optional
 * notice dialog, then ad and media setup, and finally the caller's callback. Instance state is
 * shared across methods: mediaApi, which stays null until init succeeds and is null-checked at
 * every use; noticeDialog, used by init and login; isClicked, used for reward video clicks; and
 * onRepairListener. SDK flags are turned into channel codes such as 0, -1, 100, 102 and 103.
 */
package com.qc.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.qc.qcadsdk.adinterface.base.AdCallback;
import com.qc.qcadsdk.api.QcAdApi;
import com.qc.qcloginsdk.INAPI;
import com.qc.qcloginsdk.callback.ICallback;
import com.qc.qcloginsdk.dialog.Callable;
import com.qc.qcloginsdk.dialog.NoticeDialog;
import com.qc.qcloginsdk.utils.ToastUtils;
import com.qc.qcsmallsdk.QcMediaApi;
import com.qc.qcsmallsdk.buy.entity.PayOrderInfo;
import com.qc.qcsmallsdk.channel.BaseChannel;
import com.qc.qcsmallsdk.inter.IQcCallback;
import com.qc.qcsmallsdk.sdk.QdSDK;
import com.qc.qcsmallsdk.small.ICallBack;
import com.qc.qcsmallsdk.small.OnRepairOrderListener;
import com.qc.qcsmallsdk.small.SmallManager;
import com.qc.qcsmallsdk.small.entity.RepairOrderEntity;
import com.qc.qcsmallsdk.utils.SysTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道封装文件，将主要接口功能都提取出来，对外使用。
 * 内部主要调用各个渠道接入文档的方法。
 */
public class ChannelApi extends BaseChannel {

    /**
     * Created by the first notice shown from either init or login, then reused for later notices;
     * onDestroy dismisses it but keeps the reference.
     */
    private NoticeDialog noticeDialog;

    /**
     * Control passes through nested callbacks: the permission result, then the QdSDK init result,
     * then possibly the notice dialog. iCallBack receives 0 with {uid, msg} only after every
     * startup step has run. It receives -1 on a permission or init failure. A permission flag
     * other than 0 or 1 produces no callback.
     */
    @Override
    public void init(final Activity activity, final IQcCallback iCallBack) {
        QdSDK.getInstance().applicationCreate(activity.getApplicationContext());
        // On code 2, each repaired entry goes in turn to onRepairListener, to mediaApi and to
        // sendProduct. Code 1 is only logged, and other codes are ignored.
        QdSDK.getInstance().setOnRepairListener(new OnRepairOrderListener() {
            @Override
            public void onRepair(int code, String msg, List<RepairOrderEntity> list) {
                if (code == 2) {//补单成功
                    Log.v("MainActivity", "补单成功");
                    for (int i = 0; i < list.size(); i++) {
                        String pay_oid = list.get(i).getOId();
                        String pay_cp_oid = list.get(i).getCpOId();
                        String pay_pid = list.get(i).getProductId();
                        // Money stays 0 if parsing fails, for example "6.00" throws
                        // NumberFormatException. That 0 is then passed to both onPurchase and
                        // sendProduct for the order.
                        int money = 0;
                        JSONObject msg_obj = new JSONObject();
                        try {
                            // The order ids are put before the parse, so a money text that is not
                            // a whole number ("6.00") still reports the order, without money.
                            msg_obj.put("pay_oid", pay_oid);
                            msg_obj.put("pay_cp_oid", pay_cp_oid);
                            msg_obj.put("pay_pid", pay_pid);
                            money = Integer.parseInt(list.get(i).getMoney());
                            msg_obj.put("money", money);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The listener field is read when each repair arrives, so a listener set
                        // later through setOnRepairListener still receives repairs. The code is 0
                        // even when money could not be parsed.
                        if (onRepairListener != null) {
                            onRepairListener.callback(0, msg_obj);
                        }
                        if (mediaApi != null) {
                            // A repaired order has no product name at this point, so the name and
                            // the two other text fields are empty and the count is 1.
                            mediaApi.onPurchase(activity, "", pay_pid, 1, "", money);
                        }
                        QdSDK.getInstance().sendProduct(activity, pay_oid, money);
                    }

                } else if (code == 1) {//补单失败
                    Log.v("MainActivity", "补单失败 "+msg);
                }
            }
        });
        // An empty permission list is passed, so QdSDK decides which permissions to request.
        QdSDK.getInstance().onRequestRunPermission(activity, new ArrayList<String>(), new ICallBack() {
            @Override
            public void result(int flag, JSONObject data) {
                if (flag == 1) {//申请权限成功
                    HashMap<String,Object> appData = new HashMap<>();
                    appData.put("gameVersion","1.0.0");

                    // The fixed gameVersion "1.0.0" is the only app data given to init.
                    QdSDK.getInstance().init(activity, appData, new ICallBack() {
                        @Override
                        public void result(int i, JSONObject ret) {
                            // Only i == 1 counts as success; any other value takes the failure
                            // branch with -1.
                            if (i == 1) {
                                JSONObject res = new JSONObject();
                                String notice = "";
                                if (ret != null) {
                                    // Each getString or getInt throws if its key is missing. A
                                    // missing msg, uid, is_pad or app_id therefore skips the
                                    // remaining reads and both puts, leaving res empty and notice
                                    // "", so no dialog is shown.
                                    try {
                                        String msg = ret.getString("msg");
                                        String uid = ret.getString("uid");
                                        int is_pad = ret.getInt("is_pad");
                                        String app_id = ret.getString("app_id");
                                        notice = ret.optString("notice", "");
                                        res.put("uid", uid);
                                        res.put("msg", msg);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // With a notice, the remaining startup waits until the dialog's
                                // Callable fires. Both branches then run the same steps in the
                                // same order: push setup, ad init, media setup, then the callback.
                                if (!TextUtils.isEmpty(notice)) {
                                    if (noticeDialog == null) {
                                        noticeDialog = new NoticeDialog(activity);
                                    }
                                    noticeDialog.show(notice, new Callable() {
                                        @Override
                                        public void call(Object data) {
                                            initPush(activity);
                                            //广告初始化
                                            QcAdApi.init(activity);
                                            // getMediaApi already stores the instance in the
                                            // field; the assignment keeps the same value, or null
                                            // if the factory supplies none.
                                            mediaApi = getMediaApi(activity);
                                            if (mediaApi != null) {
                                                // The uid is taken from SmallManager, not from the
                                                // init response.
                                                mediaApi.setUserUniqueId(activity, SmallManager.getInstance().getUid());
                                            }
                                            if (iCallBack != null) {
                                                iCallBack.callback(0, res);
                                            }
                                        }
                                    });
                                } else {
                                    initPush(activity);
                                    //广告初始化
                                    QcAdApi.init(activity);
                                    mediaApi = getMediaApi(activity);
                                    if (mediaApi != null) {
                                        mediaApi.setUserUniqueId(activity, SmallManager.getInstance().getUid());
                                    }
                                    if (iCallBack != null) {
                                        iCallBack.callback(0, res);
                                    }
                                }
                            } else {
                                // res stays null when ret is null or lacks msg. The -1 callback is
                                // made only when a callback was given.
                                if (iCallBack != null) {
                                    JSONObject res = null;
                                    if (ret != null) {
                                        try {
                                            String msg = ret.getString("msg");
                                            res = new JSONObject();
                                            res.put("msg", msg);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    iCallBack.callback(-1, res);
                                }
                            }
                        }
                    });

                } else if (flag == 0) {//申请权限失败
                    if (iCallBack != null) {
                        iCallBack.callback(-1, null);
                    }
                    Log.v("MainActivity", "申请权限失败");
                }
            }
        });
    }

    /**
     * 读取极光推送的AppKey
     */
    private void initPush(Activity activity) {
        // Reads the manifest meta-data entry named JPUSH_APPKEY through SysTools.
        String appKey = SysTools.getMetaData(activity, "JPUSH_APPKEY");
        if (TextUtils.isEmpty(appKey)) {

        }
    }

    //广告封装区域

    @Override
    public void loadRewardVideoAd(final Activity activity, String codeId, String extra, final IQcCallback iCallBack) {
        // Every code is logged through dealAdLog and then forwarded. iCallBack is not null-checked
        // here, so callers must pass one; the same holds for the other ad methods.
        QcAdApi.loadRewardVideoAd(activity, codeId, extra, new AdCallback() {
            @Override
            public void callback(int code, JSONObject result) {
                dealAdLog(activity, code, result);
                iCallBack.callback(code, result);
            }
        });
    }

    /**
     * Shared by every reward video shown on this instance. Code 201 or -1 resets it, so one click
     * upload is allowed per display.
     */
    private boolean isClicked = false;

    @Override
    public void showRewardVideoAd(final Activity activity, String codeId, String extra, final IQcCallback iCallBack) {
        QcAdApi.showRewardVideoAd(activity, codeId, extra, new AdCallback() {
            @Override
            public void callback(int code, JSONObject result) {
                ///每次展示广告都会对应多个code，只需要处理其中部分就够了
                if (code == 201) {
                    isClicked = false;
                } else if (code == -1) {
                    isClicked = false;
                } else if (code == 202) {
                    //防止重复上传点击
                    if (!isClicked) {
                        dealAdLog(activity, code, result);
                        isClicked = true;
                    }
                } else {
                    dealAdLog(activity, code, result);
                }
                //奖励计算
                if (code == 204) {
                    if (mediaApi != null) {
                        mediaApi.onAdReward(activity);
                    }
                }
                iCallBack.callback(code, result);
            }
        });
    }

    @Override
    public void loadInfoNativeAd(final Activity activity, String codeId, String extra, int expectWidth, int expectHeight, final IQcCallback iCallBack) {
        // Width and height are passed unchanged to QcAdApi's info-stream call; logging and
        // forwarding are the same as for the other ads.
        QcAdApi.loadInfoStreamAd(activity, codeId, extra, expectWidth, expectHeight, new AdCallback() {
            @Override
            public void callback(int code, JSONObject result) {
                dealAdLog(activity, code, result);
                iCallBack.callback(code, result);
            }
        });
    }

    @Override
    public void showInfoNativeAd(final Activity activity, String codeId, String extra, int expectWidth, int expectHeight, int offsetX, int offsetY, final IQcCallback iCallBack) {
        // The offsets go with the size to the show call; each result code is logged and then
        // forwarded.
        QcAdApi.showInfoStreamAd(activity, codeId, extra, expectWidth, expectHeight, offsetX, offsetY, new AdCallback() {
            @Override
            public void callback(int code, JSONObject result) {
                dealAdLog(activity, code, result);
                iCallBack.callback(code, result);
            }
        });
    }

    @Override
    public void closeInfoStreamAd(Activity activity) {
        // Closes the info-stream ad; there is no callback, so the caller cannot learn when it has
        // gone.
        QcAdApi.closeInfoStreamAd(activity);
    }

    @Override
    public void loadInterstitialAd(final Activity activity, String codeId, String extra, final IQcCallback iCallBack) {
        // Loads an interstitial ad; each result is logged and forwarded like the other ad methods.
        QcAdApi.loadInterstitialAd(activity, codeId, extra, new AdCallback() {
            @Override
            public void callback(int code, JSONObject result) {
                dealAdLog(activity, code, result);
                iCallBack.callback(code, result);
            }
        });
    }

    @Override
    public void showInterstitialAd(final Activity activity, String codeId, String extra, final IQcCallback iCallBack) {
        // Each interstitial show code goes to dealAdLog, which counts code 201 as an impression
        // for Interstitial results.
        QcAdApi.showInterstitialAd(activity, codeId, extra, new AdCallback() {
            @Override
            public void callback(int code, JSONObject result) {
                dealAdLog(activity, code, result);
                iCallBack.callback(code, result);
            }
        });
    }


    @Override
    public void login(final Activity activity, final IQcCallback iCallback, final IQcCallback logoutCallback) {
        INAPI.getInstance().login(activity, new ICallback() {
            @Override
            public void callback(final int code, final JSONObject data) {
                // Only code 0 is success; any other code gives -1 with null data. When data is
                // null, notice is "", so the caller receives code 0 with null data.
                if (code == 0) {
                    String notice = data != null ? data.optString("notice", "") : "";
                    // expire_in is in seconds and defaults to 600 when missing or when data is
                    // null.
                    final long expireIn = data != null ? data.optLong("expire_in", 600) : 600;
                    String msg = data != null ? data.optString("msg", "") : "";
                    // The msg value "regist" marks a new account. It is reported as a registration
                    // before any notice is handled.
                    if (msg.equals("regist")) {
                        //游戏统计
                        if (mediaApi != null) {
                            mediaApi.onRegister(activity);
                        }
                    }
                    if (TextUtils.isEmpty(notice)) {
                        iCallback.callback(code, data);
                    } else {
                        // Reaching this line means notice is non-empty, so data is non-null. The
                        // two keys are removed only on the notice path; without a notice, data
                        // passes through with them.
                        data.remove("expire_in");
                        data.remove("notice");
                        // Example: the notice is shown at second 1000 and confirmed at 1700 with
                        // expireIn 600. diff is 700 > 600, so the caller gets -1 and null. A diff
                        // of exactly 600 still succeeds.
                        final long lastTime = System.currentTimeMillis() / 1000;
                        if (noticeDialog == null) {
                            noticeDialog = new NoticeDialog(activity);
                        }
                        noticeDialog.show(notice, new Callable() {
                            @Override
                            public void call(Object map) {
                                long diff = System.currentTimeMillis() / 1000 - lastTime;
                                if (diff > expireIn) {//公告超时
                                    iCallback.callback(-1, null);
                                } else {
                                    iCallback.callback(code, data);
                                }
                            }
                        });
                    }
                } else {
                    iCallback.callback(-1, null);
                }
            }
        }, new ICallback() {
            // Logout events from INAPI are passed through unchanged; logoutCallback is not
            // null-checked, so it must be given.
            @Override
            public void callback(int code, JSONObject result) {
                logoutCallback.callback(code, result);
            }
        });

    }

    @Override
    public void onLoginRsp(Activity activity, String resultString) {
        // Hands the raw login result string to INAPI for processing.
        INAPI.getInstance().onLoginRsp(activity, resultString);
    }

    @Override
    public void logout(Activity activity) {
        INAPI.getInstance().logout(activity);
    }

    @Override
    public void setOnRepairListener(final Activity activity, final IQcCallback iCallBack) {
        // Replaces any earlier listener, and null stops repair reports. The activity is not used.
        onRepairListener = iCallBack;
    }

    private IQcCallback onRepairListener;

    /**
     * 统计广告数据
     */
    private void dealAdLog(Activity activity, int code, JSONObject result) {
        // Codes 202, 207 and 205 upload kinds 3, 1 and 4. Kind 2 is uploaded for code 204 on
        // RewardedVideo, 201 on Interstitial and 203 on Native. A missing key throws JSONException
        // and skips any later upload. result must not be null, because the resulting
        // NullPointerException is not caught.
        try {
            switch (code) {
                case 202:
                    new LogModel().uploadAd(activity, 3, result.getInt("platform"), result.getString("type"), result.getString("code_id"), result.getString("placement_id"), result.getString("unit_id"));
                    break;
                case 207:
                    new LogModel().uploadAd(activity, 1, result.getInt("platform"), result.getString("type"), result.getString("code_id"), result.getString("placement_id"), result.getString("unit_id"));
                    break;
                case 205:
                    new LogModel().uploadAd(activity, 4, result.getInt("platform"), result.getString("type"), result.getString("code_id"), result.getString("placement_id"), result.getString("unit_id"));
                    break;
                default:
                    break;
            }
            // This check runs after the switch, so one code can produce at most one upload from
            // each part. For example, Interstitial 202 gives only kind 3, and RewardedVideo 204
            // gives only kind 2.
            if (result.getString("type").equals("RewardedVideo")) {
                if (code == 204) {
                    new LogModel().uploadAd(activity, 2, result.getInt("platform"), result.getString("type"), result.getString("code_id"), result.getString("placement_id"), result.getString("unit_id"));
                }
            } else if (result.getString("type").equals("Interstitial")) {
                if (code == 201) {
                    new LogModel().uploadAd(activity, 2, result.getInt("platform"), result.getString("type"), result.getString("code_id"), result.getString("placement_id"), result.getString("unit_id"));
                }
            } else if (result.getString("type").equals("Native")) {
                if (code == 203) {
                    new LogModel().uploadAd(activity, 2, result.getInt("platform"), result.getString("type"), result.getString("code_id"), result.getString("placement_id"), result.getString("unit_id"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 购买商品
     */
    @Override
    public void buy(final Activity activity, String cpOrderNo, final int totalCharge, final String productId, final String productName, int productAmount, String productDesc, String roleId, String roleName, String roleLevel, String vipLevel, String serverName, String serverId, String unionName, int banlance, String asyncCallbackUrl, String extend, final IQcCallback iCallBack) {
        PayOrderInfo orderInfo = new PayOrderInfo();
        orderInfo.setCpOrderID(cpOrderNo);
        orderInfo.setProductName(productName);
        orderInfo.setProductID(productId);
        // totalCharge is sent as text, so 600 becomes "600".
        orderInfo.setAmount(totalCharge + "");
        orderInfo.setRoleID(roleId);
        orderInfo.setRoleName(roleName);
        orderInfo.setServerID(serverId);
        orderInfo.setServerName(serverName);
        orderInfo.setProductCount("1");
        orderInfo.setDesc(productDesc);
        orderInfo.setNotifyUrl(asyncCallbackUrl);
        orderInfo.setExtend(extend);
        // Both parses share one try. If roleLevel is "" neither level is set; if roleLevel is "5"
        // and vipLevel is "v1", only the role level is set.
        try {
            orderInfo.setRoleLevel(Integer.parseInt(roleLevel));
            orderInfo.setVipLevel(Integer.parseInt(vipLevel));
        } catch (Exception e) {
            e.printStackTrace();
        }
        QdSDK.getInstance().buy(activity, orderInfo, new ICallBack() {
            @Override
            public void result(int flag, JSONObject msg) {
                // Flags map as follows: 2 gives 0, 1 gives -1 with a toast, 4 gives 102, 8 gives
                // -1 and 10 gives 103. Any other flag produces no callback. A failure (-1) hands on
                // the SDK's msg object, which the game's pay callback reads.
                if (flag == 2) {//支付成功
                    // Success is acted on only when pay_oid is non-empty; an empty pay_oid
                    // produces no callback at all. The caller is notified first, then media, then
                    // sendProduct, the same order as the repair path.
                    String pay_oid = msg.optString("pay_oid");
                    String pay_cp_oid = msg.optString("pay_cp_oid");
                    String pay_pid = msg.optString("pay_pid");
                    // A money field that is missing or not a number counts as the order's
                    // totalCharge.
                    int money = msg.optInt("money", totalCharge);
                    if (!TextUtils.isEmpty(pay_oid)) {
                        if (iCallBack != null) {
                            iCallBack.callback(0, msg);
                        }
                        if (mediaApi != null) {
                            mediaApi.onPurchase(activity, productName, productId, 1, "", money);
                        }
                        QdSDK.getInstance().sendProduct(activity, pay_oid, money);
                    }
                } else if (flag == 1) {//支付失败
                    // optString returns "" for a missing msg, so the toast can be empty.
                    String errMsg = msg.optString("msg");
                    Log.v("MainActivity", "支付失败 " + errMsg);
                    ToastUtils.show(activity, errMsg);
                    if (iCallBack != null) {
                        iCallBack.callback(-1, msg);
                    }
                } else if (flag == 4) {//支付取消
                    Log.v("MainActivity", "支付取消" + msg);
                    if (iCallBack != null) {
                        // Cancel and completion pass null data, unlike failure and the unknown
                        // state, which pass the SDK object.
                        iCallBack.callback(102, null);
                    }
                } else if (flag == 8) {//支付未知
                    Log.v("MainActivity", "支付未知" + msg);
                    if (iCallBack != null) {
                        iCallBack.callback(-1, msg);
                    }
                } else if (flag == 10) {//支付完成
                    Log.v("MainActivity", "支付完成" + msg);
                    if (iCallBack != null) {
                        iCallBack.callback(103, null);
                    }
                }
            }
        });
    }

    /**
     * 统计接口，用于统计游戏内事件。
     *
     * @param activity
     * @param eventCode  事件的code码
     * @param eventValue 为空时不放入事件属性
     */
    @Override
    public void postEvent(Activity activity, String eventCode, String eventValue) {
        // A null or empty eventValue gives an empty map; otherwise the map is {"value":
        // eventValue}. The map overload then does the uploads.
        HashMap<String, Object> value = new HashMap<>();
        if (!TextUtils.isEmpty(eventValue)) {
            value.put("value", eventValue);
        }
        postEvent(activity, eventCode, value);
    }

    /**
     * 游戏内数据统计
     *
     * @param activity
     * @param event_code   事件的code码
     * @param event_params 事件的自定义属性
     */
    @Override
    public void postEvent(Activity activity, String event_code, Map<String, Object> event_params) {
        // A new LogModel uploads each event. Media receives a JSONObject built from the same map,
        // but only once init has created mediaApi.
        LogModel logModel = new LogModel();
        logModel.uploadGame(activity, event_code, event_params);
        if (mediaApi != null) {
            mediaApi.onLogEvent(activity, event_code, new JSONObject(event_params));
        }
    }

    @Override
    public void exit(Activity activity, final IQcCallback iCallBack) {
        // Flag 1 maps to 0; any other flag maps to 100.
        QdSDK.getInstance().exit(activity, new ICallBack() {
            @Override
            public void result(int flag, JSONObject msg) {
                if (flag == 1) {
                    if (iCallBack != null) {
                        iCallBack.callback(0, null);
                    }
                } else {
                    if (iCallBack != null) {
                        iCallBack.callback(100, null);
                    }
                }
            }
        });
    }

    //------------------------------Activity生命周期------------------------

    @Override
    public void onCreate(Activity activity, Bundle savedInstance) {
        // Only QdSDK receives onCreate, onStop, onRestart, onStart, focus, activity-result and
        // new-intent events.
        QdSDK.getInstance().onCreate(activity);
    }

    @Override
    public void onPause(Activity activity) {
        //QcSDK
        QdSDK.getInstance().onPause(activity);
        //渠道SDK
        INAPI.getInstance().onPause(activity);
        QcAdApi.onPause(activity);
        if (mediaApi != null) {
            mediaApi.onPause(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        //QcSDK
        QdSDK.getInstance().onResume(activity);
        //广告相关
        QcAdApi.onResume(activity);
        //渠道SDK
        INAPI.getInstance().onResume(activity);
        if (mediaApi != null) {
            mediaApi.onResume(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        QdSDK.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        // The dialog is dismissed before INAPI and ads are destroyed. The field is not cleared, so
        // a later notice reuses the same dialog.
        QdSDK.getInstance().onDestroy(activity);

        if (noticeDialog != null) {
            noticeDialog.dismiss();
        }
        INAPI.getInstance().onDestory(activity);
        QcAdApi.onDestroy(activity);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration configuration) {

    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        QdSDK.getInstance().onWindowFocusChanged(activity, hasFocus);
    }

    @Override
    public void onRestart(Activity activity) {
        QdSDK.getInstance().onRestart(activity);
    }

    @Override
    public void onStart(Activity activity) {
        QdSDK.getInstance().onStart(activity);
    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        QdSDK.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        QdSDK.getInstance().onNewIntent(activity, intent);
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle bundle) {

    }

    /**
     * Stays null until getMediaApi gets a non-null instance from MediaFactory; every use checks
     * for null.
     */
    private QcMediaApi mediaApi;

    /**
     * Lazy creation: init(context) runs once for each created instance. If the factory returns
     * null, the next call tries again.
     */
    public QcMediaApi getMediaApi(Context context) {
        if (mediaApi == null) {
            mediaApi = MediaFactory.createMediaApi();
            if (mediaApi != null) {
                mediaApi.init(context);
            }
        }
        return mediaApi;
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are forwarded only to QdSDK.
        QdSDK.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }
}
