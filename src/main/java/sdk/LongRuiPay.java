/*
 * Turns a game pay command into a QcSmall buy call and reports the outcome through
 * SdkManager.callbackToGame. doCommand dispatches only the pay function. pay reads every order
 * field from the command, passes them all to QcSmallApi.buy, and maps the SDK result to Code.OK or
 * Code.FAIL in a PayCallBack payload with sdkType 5.
 */
package sdk;

import android.util.Log;

import com.qc.qcsmallsdk.QcSmallApi;
import com.qc.qcsmallsdk.inter.IQcCallback;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class LongRuiPay {
    private static LongRuiPay sInstance;
    private String TAG = "LongRuiPay";

    public static LongRuiPay getInstance() {
        if (sInstance == null) {
            sInstance = new LongRuiPay();
        }
        return sInstance;
    }

    /**
     * Other function values are ignored, and a command that fails to parse is only printed, with
     * no callback to the game.
     */
    public void doCommand(String jsonCmd) {
        try {
            JSONObject jo = new JSONObject(jsonCmd);
            String func = jo.optString("function");
            switch (func) {
                case "pay":
                    pay(jo);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void pay(JSONObject jo) {
        Log.i(TAG, jo + "");
        try {
            // Each getString and getInt throws JSONException when its key is absent or its value
            // cannot be converted, which sends control to the outer catch before buy is called.
            String appId = jo.getString("");
            int totalCharge = jo.getInt("totalCharge");  // 计费点
            String productId = jo.getString("productId");// 商品id
            String productName = jo.getString("productName"); // 商品名称
            int productAmount = jo.getInt("productAmount"); // 商品数量
            String productDesc = jo.getString("productDesc"); // 商品描述
            String roleId = jo.getString("roleId");  // 角色ID
            String roleName = jo.getString("roleName"); // 角色名称
            String roleLevel = jo.getString("roleLevel"); // 角色等级
            String vipLevel = jo.getString("vipLevel"); // vip等级
            String serverId = jo.getString("serverId"); // 服务器ID
            String serverName = jo.getString("serverName"); // 服务器名称
            String unionName = jo.getString("unionName"); // 帮派名称
            int balance = jo.getInt("balance");    // 角色余额
            String asyncCallbackUrl = jo.getString("asyncCallbackUrl"); // 回调地址
            String extend = jo.getString("extend"); // 扩展参数
            // The activity is fetched at call time; the callback runs later and builds a fresh
            // payload for each result.
            QcSmallApi.buy(Cocos2dxHelper.getActivity(),
                    appId, totalCharge, productId, productName,
                    productAmount, productDesc, roleId,
                    roleName, roleLevel, vipLevel, serverName,
                    serverId, unionName, balance, asyncCallbackUrl, extend, new IQcCallback() {
                        @Override
                        public void callback(int i, JSONObject jsonObject) {
                            try {
                                JSONObject jb = new JSONObject();
                                jb.put("functionName", "PayCallBack");
                                jb.put("sdkType", 5);
                                jb.put("payType", "pay");
                                // Only result codes 0 and -1 reach the game; any other code is
                                // dropped.
                                if (i == 0) {
                                    Log.i(TAG, "");
                                    jb.put("msg", jsonObject.opt(""));
                                    SdkManager.callbackToGame(Code.OK, jb.toString());
                                } else if (i == -1) {
                                    Log.i(TAG, "");
                                    jb.put("msg", jsonObject.opt(""));
                                    SdkManager.callbackToGame(Code.FAIL, jb.toString());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            // This fallback payload carries the callback's fixed fields but no msg; the catch also
            // covers exceptions thrown by buy itself.
            SdkManager.callbackToGame(Code.FAIL, "{\"functionName\":\"PayCallBack\",\"sdkType\":5,\"payType\":\"pay\"}");
        }
    }
}
