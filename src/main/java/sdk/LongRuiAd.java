/*
 * Bridges the game's JSON ad commands to the QcSmall reward-video API and reports ad events back
 * through SdkManager.callbackToGame. doCommand parses the command and dispatches on its function
 * field, either to loadVideoAd, which only loads and logs, or to videoAd. videoAd loads an ad and,
 * once the load callback reports 200, shows the same ad. Events from the show callback, and a
 * failed load, reach the game as Code values with a JSON payload.
 */
package sdk;

import android.util.Log;

import com.qc.qcsmallsdk.QcSmallApi;
import com.qc.qcsmallsdk.inter.IQcCallback;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class LongRuiAd {
    private static LongRuiAd sInstance;
    private String TAG = "";

    public static LongRuiAd getInstance() {
        if (sInstance == null) {
            sInstance = new LongRuiAd();
        }
        return sInstance;
    }

    /**
     * Other function values fall through silently; JSON errors, including a missing key for
     * getString, are printed and the game gets no callback.
     */
    public void doCommand(String jsonCmd) {
        try {
            JSONObject jo = new JSONObject(jsonCmd);
            String func = jo.optString("function");
            switch (func) {
                case "videoAd":
                    videoAd(jo.getString(""));
                    break;
                case "loadVideoAd":
                    loadVideoAd(jo.getString(""));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void loadVideoAd(String appId) {
        // The load result is only logged, 200 on success and -1 on failure, and no event reaches
        // the game from this path.
        QcSmallApi.loadRewardVideoAd(Cocos2dxHelper.getActivity(), appId, "", new IQcCallback() {
            @Override
            public void callback(int i, JSONObject jsonObject) {
                if (i == 200) {
                    Log.i(TAG, "callback: 广告加载成功" + jsonObject);
                } else if (i == -1) {
                    Log.i(TAG, jsonObject + "");
                }
            }
        });
    }

    public void videoAd(String adId) {
        QcSmallApi.loadRewardVideoAd(Cocos2dxHelper.getActivity(), adId, "", new IQcCallback() {
            @Override
            public void callback(int i, JSONObject jsonObject) {
                if (i == 200) {
                    Log.i(TAG, "callback: 广告加载成功" + jsonObject);
                    // Show is requested only after a successful load, with the same ad id and the
                    // activity that is current when the callback runs.
                    QcSmallApi.showRewardVideoAd(Cocos2dxHelper.getActivity(), adId, "", new IQcCallback() {
                        @Override
                        public void callback(int i, JSONObject jsonObject) {
                            try {
                                JSONObject jb = new JSONObject();
                                // sdkType 5 and functionName AdCallBack are set before the code is
                                // checked, so each branch only adds msg.
                                jb.put("sdkType", 5);
                                jb.put("functionName", "AdCallBack");
                                // Mapping: -1 to ADFAIL, 204 to ADREAWARD, 205 to ADSHOW, 202 to
                                // ADCLICKED and 201 to ADCOLSE; 200, 206 and 207 are only logged,
                                // and any other code is ignored.
                                if (i == 200) {
                                    Log.i(TAG, "callback:广告加载成功 ");
                                } else if (i == -1) {
                                    jb.put("msg", "");
                                    SdkManager.callbackToGame(Code.ADFAIL, jb.toString());
                                    Log.i(TAG, "");
                                } else if (i == 204) {
                                    jb.put("msg", "激励视频奖励发放");
                                    SdkManager.callbackToGame(Code.ADREAWARD, jb.toString());
                                    Log.i(TAG, "callback: 激励视频奖励发放");
                                } else if (i == 207) {
                                    Log.i(TAG, "callback: 广告播放开始");
                                } else if (i == 205) {
                                    jb.put("msg", "激励视频播放开始");
                                    SdkManager.callbackToGame(Code.ADSHOW, jb.toString());
                                    Log.i(TAG, "callback: 激励视频播放开始");
                                } else if (i == 206) {
                                    Log.i(TAG, "");
                                } else if (i == 202) {
                                    jb.put("msg", "");
                                    SdkManager.callbackToGame(Code.ADCLICKED, jb.toString());
                                    Log.i(TAG, "");
                                } else if (i == 201) {
                                    jb.put("msg", "");
                                    SdkManager.callbackToGame(Code.ADCOLSE, jb.toString());
                                    Log.i(TAG, "");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else if (i == -1) {
                    Log.i(TAG, jsonObject + "");
                    // the game waits for an answer to its videoAd, so a failed load is one too
                    try {
                        JSONObject jb = new JSONObject();
                        jb.put("sdkType", 5);
                        jb.put("functionName", "AdCallBack");
                        jb.put("msg", "");
                        SdkManager.callbackToGame(Code.ADFAIL, jb.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
