/*
 * Connects the game to the QcSmall SDK for initialization, login, logout and forwarding of a login
 * token. init reports a successful SDK start as Code.OK with functionName InitCallBack and sets
 * isInit, and doCommand routes the game's JSON commands by their function field. login registers
 * two callbacks: one reports the login result with openId, authCode, appId and msg, the other an
 * event tagged fishLogin. Both send their result to the game through SdkManager.callbackToGame
 * with functionName AuthCallBack and sdkType 5.
 */
package sdk;

import android.util.Log;

import com.qc.qcsmallsdk.QcSmallApi;
import com.qc.qcsmallsdk.inter.IQcCallback;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class LongRuiAuth {
    private static LongRuiAuth sInstance;
    private String TAG = "LongRuiAuth";
    /**
     * Set to true only inside the init callback on code 0, so it stays false until the SDK
     * answers; nothing here resets it.
     */
    public boolean isInit = false;

    public static LongRuiAuth getInstance() {
        if (sInstance == null) {
            sInstance = new LongRuiAuth();
        }
        return sInstance;
    }

    public void init() {
        QcSmallApi.init(Cocos2dxHelper.getActivity(), new IQcCallback() {
            @Override
            public void callback(int i, JSONObject jsonObject) {
                if (i == 0) {
                    Log.i(TAG, "" + jsonObject);
                    try {
                        JSONObject jb = new JSONObject();
                        jb.put("functionName", "InitCallBack");
                        isInit = true;
                        SdkManager.callbackToGame(Code.OK, jb.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (i == -1) {
                    // An init failure is only logged; the game receives no callback and isInit
                    // stays false.
                    Log.i("AppActivity", "" + jsonObject);
                }
            }
        });
    }

    public void doCommand(String jsonCmd) {
        try {
            JSONObject jo = new JSONObject(jsonCmd);
            String func = jo.optString("function");
            switch (func) {
                case "login":
                    login();
                    break;
                case "fishLogin":
                    logout();
                    break;
                case "":
                    // The token is read with optString, so a missing token does not throw and the
                    // call still reaches onLoginRsp.
                    onLoginRsp(jo.optString("token"));

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void login() {
        Log.i(TAG, "login: ");
        //登录SDK
        QcSmallApi.login(Cocos2dxHelper.getActivity(), new IQcCallback() {
            @Override
            public void callback(int i, JSONObject jsonObject) {
                Log.i(TAG, "callback: " + i + "data:" + jsonObject);
                try {
                    JSONObject jb = new JSONObject();
                    jb.put("functionName", "AuthCallBack");
                    jb.put("sdkType", 5);
                    jb.put("authType", "login");
                    if (i == 0) {
                        // opt copies each field as the SDK returned it; an absent field yields
                        // null, and put with null removes the key, so that field is left out.
                        jb.put("openId", jsonObject.opt("openId"));
                        jb.put("authCode", jsonObject.opt("authCode"));
                        jb.put("appId", jsonObject.opt("appId"));
                        jb.put("msg",jsonObject.opt("msg"));
                        SdkManager.callbackToGame(Code.OK, jb.toString());

                    } else if (i == -1) {
                        // On failure the game gets Code.FAIL with an empty payload rather than jb,
                        // so no functionName or authType comes with it.
                        SdkManager.callbackToGame(Code.FAIL, "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new IQcCallback() {
            @Override
            public void callback(int i, JSONObject jsonObject) {
                Log.i(TAG, "callback: " + i + "data:" + jsonObject);
                try {
                    JSONObject jb = new JSONObject();
                    jb.put("functionName", "AuthCallBack");
                    jb.put("sdkType", 5);
                    jb.put("authType", "fishLogin");
                    // Codes other than 0 and -1 produce no callback from either listener.
                    if (i == 0) {
                        SdkManager.callbackToGame(Code.OK, jb.toString());
                    } else if (i == -1) {
                        SdkManager.callbackToGame(Code.FAIL, "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    public void logout() {
        QcSmallApi.logout(Cocos2dxHelper.getActivity());
    }

    public void onLoginRsp(String token) {
        Log.i(TAG, "callback: " + token);
        QcSmallApi.onLoginRsp(Cocos2dxHelper.getActivity(), token);
    }
}
