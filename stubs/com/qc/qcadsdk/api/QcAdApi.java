// Ad SDK stand-in for com.qc.qcadsdk's QcAdApi: the ad networks are ad services and are not here, and no
// ad is drawn. A load keeps the ad for its code id and answers 200 with what an ad record holds; a show of
// a loaded ad answers the plain sequence of a watched ad (207 shown, then reward video 205 playing, 204
// reward, 201 closed; interstitial 201 closed; native 203); anything else answers -1 with a msg.
package com.qc.qcadsdk.api;

import android.app.Activity;
import android.text.TextUtils;

import com.qc.qcadsdk.adinterface.base.AdCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QcAdApi {
    private static final String REWARD = "RewardedVideo";
    private static final String NATIVE = "Native";
    private static final String INTERSTITIAL = "Interstitial";
    /** Loaded ads, by type and code id. */
    private static final Map<String, JSONObject> loaded = new HashMap<>();

    public static void init(Activity activity) {
    }

    public static void loadRewardVideoAd(Activity activity, String codeId, String extra, AdCallback callback) {
        load(REWARD, codeId, callback);
    }

    public static void showRewardVideoAd(Activity activity, String codeId, String extra, AdCallback callback) {
        show(REWARD, codeId, callback, 207, 205, 204, 201);
    }

    public static void loadInfoStreamAd(Activity activity, String codeId, String extra, int expectWidth,
                                        int expectHeight, AdCallback callback) {
        load(NATIVE, codeId, callback);
    }

    public static void showInfoStreamAd(Activity activity, String codeId, String extra, int expectWidth,
                                        int expectHeight, int offsetX, int offsetY, AdCallback callback) {
        show(NATIVE, codeId, callback, 207, 203);
    }

    public static void closeInfoStreamAd(Activity activity) {
    }

    public static void loadInterstitialAd(Activity activity, String codeId, String extra, AdCallback callback) {
        load(INTERSTITIAL, codeId, callback);
    }

    public static void showInterstitialAd(Activity activity, String codeId, String extra, AdCallback callback) {
        show(INTERSTITIAL, codeId, callback, 207, 201);
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    private static void load(String type, String codeId, AdCallback callback) {
        if (TextUtils.isEmpty(codeId)) {
            callback.callback(-1, message("广告位ID为空"));
            return;
        }
        JSONObject ad = new JSONObject();
        try {
            ad.put("platform", 1);
            ad.put("type", type);
            ad.put("code_id", codeId);
            ad.put("placement_id", codeId);
            ad.put("unit_id", type + "_" + codeId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        loaded.put(type + ":" + codeId, ad);
        callback.callback(200, ad);
    }

    private static void show(String type, String codeId, AdCallback callback, int... codes) {
        JSONObject ad = loaded.remove(type + ":" + codeId);
        if (ad == null) {
            callback.callback(-1, message("广告未加载"));
            return;
        }
        for (int code : codes) {
            try {
                callback.callback(code, new JSONObject(ad.toString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static JSONObject message(String msg) {
        JSONObject result = new JSONObject();
        try {
            result.put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }
}
