/*
 * Builds JSON records for ad and game events and passes each one to upload(). Every record starts
 * from the shared fields that record() adds: kind of log, app id, user id and time in seconds.
 * upload() only writes the JSON text to the Android log under the tag LogModel. A JSON error is
 * printed and that event is dropped; nothing is returned or thrown.
 */
package com.qc.channel;

import android.app.Activity;
import android.util.Log;

import com.qc.qcsmallsdk.QcSdkInfo;
import com.qc.qcsmallsdk.small.SmallManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告与游戏事件的统计记录。统计服务器不在此处，记录写入日志（tag LogModel）。
 */
public class LogModel {

    /**
     * @param kind 1展示 2完成 3点击 4播放开始
     */
    public void uploadAd(Activity activity, int kind, int platform, String type, String codeId, String placementId, String unitId) {
        // The ad fields go in after the common ones from record(); kind is stored as given, with
        // no check that it lies between 1 and 4.
        try {
            JSONObject record = record("ad");
            record.put("kind", kind);
            record.put("platform", platform);
            record.put("type", type);
            record.put("code_id", codeId);
            record.put("placement_id", placementId);
            record.put("unit_id", unitId);
            upload(record);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void uploadGame(Activity activity, String eventCode, Map<String, Object> eventParams) {
        try {
            JSONObject record = record("game");
            record.put("event_code", eventCode);
            // The map is wrapped in a JSONObject, so its entries become the fields of a nested
            // object under event_params.
            record.put("event_params", new JSONObject(eventParams));
            upload(record);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private JSONObject record(String log) throws JSONException {
        JSONObject record = new JSONObject();
        record.put("log", log);
        record.put("app_id", QcSdkInfo.getAppId());
        record.put("uid", SmallManager.getInstance().getUid());
        // Whole seconds, rounded down: 12345678 ms becomes 12345.
        record.put("time", System.currentTimeMillis() / 1000);
        return record;
    }

    private void upload(JSONObject record) {
        Log.i("LogModel", record.toString());
    }
}
