// Platform and billing stand-in for the platform SDK's (com.qc.qcsmallsdk) core QdSDK: the platform's
// servers and its payment service are not here. init assigns this device a uid and answers from the
// settings; buy answers unpaid. Only a test's own call (payNextOrder) makes the next order paid; such an
// order stays undelivered until sendProduct, and init reports undelivered orders for repair.
package com.qc.qcsmallsdk.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.qc.qcsmallsdk.QcSdkInfo;
import com.qc.qcsmallsdk.buy.entity.PayOrderInfo;
import com.qc.qcsmallsdk.small.ICallBack;
import com.qc.qcsmallsdk.small.OnRepairOrderListener;
import com.qc.qcsmallsdk.small.SmallManager;
import com.qc.qcsmallsdk.small.entity.RepairOrderEntity;
import com.qc.qcsmallsdk.utils.LogUtil;
import com.qc.qcsmallsdk.utils.SysTools;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class QdSDK {
    private static final QdSDK instance = new QdSDK();
    private OnRepairOrderListener repairListener;
    /** Paid orders not yet confirmed with sendProduct, by platform order id. */
    private final Map<String, RepairOrderEntity> undelivered = new LinkedHashMap<>();
    private boolean payNext;
    private int orderCount;

    public static QdSDK getInstance() {
        return instance;
    }

    public void applicationCreate(Context context) {
        SmallManager.getInstance().setContext(context);
    }

    public void setOnRepairListener(OnRepairOrderListener listener) {
        repairListener = listener;
    }

    /** Answers 1 when every listed permission is granted, else 0. */
    public void onRequestRunPermission(Activity activity, List<String> permissions, ICallBack callBack) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                callBack.result(0, null);
                return;
            }
        }
        callBack.result(1, null);
    }

    public void init(Activity activity, Map<String, Object> appData, ICallBack callBack) {
        JSONObject ret = new JSONObject();
        try {
            if (TextUtils.isEmpty(QcSdkInfo.getAppId())) {
                ret.put("msg", "未配置应用ID");
                callBack.result(0, ret);
                return;
            }
            SharedPreferences prefs = activity.getSharedPreferences("qc_small_sdk", Context.MODE_PRIVATE);
            String uid = prefs.getString("uid", "");
            if (uid.isEmpty()) {
                uid = UUID.randomUUID().toString();
                prefs.edit().putString("uid", uid).apply();
            }
            SmallManager.getInstance().setUid(uid);
            ret.put("msg", "初始化成功");
            ret.put("uid", uid);
            ret.put("is_pad", activity.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? 1 : 0);
            ret.put("app_id", QcSdkInfo.getAppId());
            ret.put("notice", SysTools.getMetaData(activity, "QC_NOTICE"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        LogUtil.i("init " + appData);
        callBack.result(1, ret);
        if (!undelivered.isEmpty() && repairListener != null) {
            repairListener.onRepair(2, "补单成功", new ArrayList<>(undelivered.values()));
        }
    }

    /** Makes the next order answer paid. Only tests call this: the payment service is not here. */
    public void payNextOrder() {
        payNext = true;
    }

    public void buy(Activity activity, PayOrderInfo orderInfo, ICallBack callBack) {
        JSONObject msg = new JSONObject();
        try {
            if (!payNext) {
                msg.put("msg", "支付服务不可用，订单未支付");
                callBack.result(1, msg);
                return;
            }
            payNext = false;
            String oid = "QC" + System.currentTimeMillis() + (++orderCount);
            undelivered.put(oid, new RepairOrderEntity(oid, orderInfo.getCpOrderID(), orderInfo.getProductID(),
                    orderInfo.getAmount()));
            msg.put("pay_oid", oid);
            msg.put("pay_cp_oid", orderInfo.getCpOrderID());
            msg.put("pay_pid", orderInfo.getProductID());
            msg.put("money", orderInfo.getAmount());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        callBack.result(2, msg);
    }

    /** Confirms that the product of a paid order was delivered. */
    public void sendProduct(Activity activity, String payOid, int money) {
        if (undelivered.remove(payOid) != null) {
            LogUtil.i("sendProduct " + payOid + " " + money);
        }
    }

    /** Asks the player to confirm: 1 exits, 2 stays. */
    public void exit(Activity activity, final ICallBack callBack) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.result(1, null);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.result(2, null);
                    }
                })
                .show();
    }

    // The lifecycle calls: the platform has nothing to do in them here.

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }
}
