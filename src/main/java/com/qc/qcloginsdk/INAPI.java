/*
 * Runs the login flow of the SDK and then enforces the real-name and play-time limits that the
 * server returns with each login. A login goes through an optional notice dialog, then either a
 * quick login with a stored token or the login dialog, then checkRealName, which may ask for
 * real-name binding before callback() reports the result to the game. After onLoginRsp, a
 * one-second heartbeat on the handler counts the remaining time down on screen and asks the server
 * every 120 ticks. Shared state sits in the singleton and in the static LoginModel.userInfo, and
 * the game must forward onResume and onPause so the heartbeat stops and restarts.
 */
package com.qc.qcloginsdk;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qc.qcloginsdk.callback.ICallback;
import com.qc.qcloginsdk.db.UserDao;
import com.qc.qcloginsdk.dialog.BindIdCardDialog;
import com.qc.qcloginsdk.dialog.Callable;
import com.qc.qcloginsdk.dialog.CommonScaleDialog;
import com.qc.qcloginsdk.dialog.CustomAlertDialog;
import com.qc.qcloginsdk.dialog.DialogStack;
import com.qc.qcloginsdk.dialog.LoginIndexDialog;
import com.qc.qcloginsdk.dialog.PreLoginTipDialog;
import com.qc.qcloginsdk.dialog.WelcomeBar;
import com.qc.qcloginsdk.utils.ProgressUtil;
import com.qc.qcloginsdk.utils.ToastUtils;
import com.qc.qcloginsdk.widget.FloatViewManager;
import com.qc.qcsmallsdk.QcSdkInfo;
import com.qc.qcsmallsdk.QcSmallApi;
import com.qc.qcsmallsdk.inter.IQcCallback;
import com.qc.qcsmallsdk.login.LoginModel;
import com.qc.qcsmallsdk.login.UserInfo;
import com.qc.qcsmallsdk.res.UIManager;
import com.qc.qcsmallsdk.utils.LogUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class INAPI {

    /**
     * Created on the first getInstance() call and then reused, so the login flag, timer and
     * heartbeat are shared by every caller.
     */
    public static INAPI instance;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that first
     * creates INAPI. Heartbeat ticks are its only messages, so removeCallbacksAndMessages(null)
     * stops the countdown.
     */
    private final Handler handler = new Handler();
    /**
     * Set when a login starts and cleared only in callback(), so a second login() call made while
     * a flow is still open is dropped.
     */
    private boolean isLogining = false;
    /**
     * Drives the five-second auto-continue on the level B dialog. It is cancelled before a new one
     * starts, so only one countdown updates the button.
     */
    private CountDownTimer mTimer;
    /**
     * Stays true while the limit dialog is up, so repeated heartbeat or resume calls do not stack
     * more of these dialogs.
     */
    private boolean isLimit = false;
    public ICallback mLogoutCallback;
    /**
     * Created only when a customer service value is configured. Every use checks it for null.
     */
    private FloatViewManager floatViewManager;

    public static INAPI getInstance() {
        if (instance == null) {
            instance = new INAPI();
        }
        return instance;
    }

    /**
     * Returns at once if a login is already in progress. Otherwise it reads the LR_LOGIN_PRE
     * manifest meta-data, and any non-empty value makes the notice dialog show before the login.
     */
    public void login(final Activity activity, final ICallback callback, final ICallback logoutCallback) {
        if (isLogining) {
            return;
        }
        isLogining = true;

        if (floatViewManager == null && !TextUtils.isEmpty(QcSdkInfo.getCustomerService())) {
            floatViewManager = new FloatViewManager(activity);
        }

        boolean isPre = !TextUtils.isEmpty(getMetaData(activity, "LR_LOGIN_PRE"));
        login(activity, isPre, callback, logoutCallback);
    }

    /**
     * When isPre is false this does the actual login. If a current user is stored, it tries a
     * quick login with that user's token. A result of 401 falls back to the login dialog, and any
     * other failure reports -1 with an empty JSON object. If no user is stored, the login dialog
     * shows at once. In every path the logout callback is also wired into LoginModel and kept in
     * mNLogoutCallback for later logout() calls.
     */
    private void login(final Activity activity, boolean isPre, final ICallback callback, final ICallback logoutCallback) {
        if (!isPre) {
            QcSmallApi.postEvent(activity, "2");
            UserInfo userInfo = UserDao.getInstance(activity).getCurUser();
            LoginIndexDialog loginIndexDialog = new LoginIndexDialog(activity);
            // A successful dialog login (code 0) still has to pass the real-name check. Any other
            // code goes straight to the caller.
            loginIndexDialog.setCallback(new ICallback() {
                @Override
                public void callback(int code, JSONObject jsonObject) {
                    if (code == 0) {
                        checkRealName(activity, jsonObject, callback);
                    } else {
                        INAPI.this.callback(activity, callback, code, jsonObject);
                    }
                }
            });
            if (userInfo != null) {
                LoginModel loginModel = new LoginModel();
                loginModel.quickLogin(userInfo.getToken(), new LoginModel.LoginCallBack() {
                    @Override
                    public void result(int code, String msg, UserInfo login_info) {
                        // If callback is null, the whole quick-login result is ignored, including
                        // the 401 fallback to the dialog.
                        if (callback != null) {
                            JSONObject jsonObject = new JSONObject();
                            if (code == 1) {
                                // The stored record keeps its other fields but drops the old
                                // token. The level, limit and auth code are taken from the fresh
                                // response before the record becomes the in-memory session.
                                userInfo.setToken("");
                                userInfo.setAuth_code(login_info.getAuth_code());
                                userInfo.setLevel(login_info.getLevel());
                                userInfo.setLimit(login_info.getLimit());
                                LoginModel.userInfo = userInfo;
                                try {
                                    jsonObject.put("appId", QcSdkInfo.getAppId());
                                    jsonObject.put("openId", login_info.getOpenid());
                                    jsonObject.put("authCode", login_info.getAuth_code());
                                    jsonObject.put("level", login_info.getLevel());
                                    jsonObject.put("limit", login_info.getLimit());
                                    jsonObject.put("notice", login_info.getNotice());
                                    jsonObject.put("expire_in", login_info.getExpire_in());
                                    jsonObject.put("msg", msg);
                                    checkRealName(activity, jsonObject, callback);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else if (code == 401) {
                                DialogStack.getInstance().push(loginIndexDialog, activity);
                            } else {
                                callback(activity, callback, -1, jsonObject);
                            }
                        }
                    }
                });
            } else {
                DialogStack.getInstance().push(loginIndexDialog, activity);
            }
            // The adapter lets the small SDK, which only knows IQcCallback, call the game's
            // ICallback when it logs the user out.
            LoginModel.logoutCallback = new IQcCallback() {
                @Override
                public void callback(int code, JSONObject jsonObject) {
                    logoutCallback.callback(code, jsonObject);
                }
            };
            this.mLogoutCallback = logoutCallback;
        } else {
            showPreDialog(activity, callback, logoutCallback);
        }
    }

    /**
     * 前置弹窗
     *
     * @param activity
     * @param callback
     * @param logoutCallback
     */
    private void showPreDialog(final Activity activity, final ICallback callback, final ICallback logoutCallback) {

        // Closing the notice through its Callable restarts login with isPre false, so the notice
        // shows once per login() call.
        PreLoginTipDialog customAlertDialog = new PreLoginTipDialog(activity);
        customAlertDialog.show("实名限制\n" +
                "如果您是未成年人，请在家长监督下填写自己真实的身份证信息，根据国家新闻出版署发布的《国家新闻出版署关于防止未成年人沉迷网络游戏工作的通知》，对您有以下限制：\n" +
                "游戏登陆\n" +
                "1、每日22时至次日8时，不能登陆游戏。\n" +
                "2、法定节假日每日累计不得超过3小时，其他时间每日累计不得超过1.5小时。\n" +
                "游戏充值\n" +
                "1、未满8周岁的用户不得提供游戏充值服务。\n" +
                "2、8周岁以上未满16周岁的用户，单次充值金额不得超过50元人民币，每月充值金额累计不得超过200元人民币。\n" +
                "3、16周岁以上未满18周岁的用户，单次充值金额不得超过100元人民币，每月充值金额累计不得超过400元人民币。", new Callable() {
            @Override
            public void call(Object obj) {
                login(activity, false, callback, logoutCallback);
            }
        });

    }

    /**
     * 获取META_DATA
     */
    private static String getMetaData(Context context, String key) {
        ApplicationInfo appInfo;
        try {
            appInfo = context.getPackageManager().
                    getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            if (appInfo.metaData != null) {
                Object obj = appInfo.metaData.get(key);
                if (obj != null) {
                    return String.valueOf(appInfo.metaData.get(key));
                } else {
                    return "";
                }
            } else {
                LogUtil.w("sdkinfo metaData is null");
                return "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("sdkinfo getMetaData catch exception, error message:" + e.getMessage());
            e.printStackTrace();
            return "";
        }

    }

    /**
     * 实名弹窗控制类
     *
     * @param activity
     * @param jsonObject
     * @param callback
     */
    public void checkRealName(final Activity activity, final JSONObject jsonObject, final ICallback callback) {
        String level = jsonObject.optString("level", "A");
        // 弹窗逻辑
        // B-弹窗+试玩
        // C、D、E -弹窗提示
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(activity);
        switch (level) {
            case "B": {
                customAlertDialog.setTitle("实名认证");
                customAlertDialog.setCancelable(false);
                customAlertDialog.setMessage(jsonObject.optString("msg"));
                // Both buttons cancel the countdown so that onFinish cannot report the result a
                // second time after the user has already chosen.
                customAlertDialog.setPositiveButton("实名认证", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showBindCareDialog(activity, jsonObject, callback);
                        if (mTimer != null) {
                            mTimer.cancel();
                        }
                    }
                });
                customAlertDialog.setNegativeButton("下次再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback(activity, callback, 0, jsonObject);
                        if (mTimer != null) {
                            mTimer.cancel();
                        }
                    }
                });
                customAlertDialog.create().show();

                if (mTimer != null) {
                    mTimer.cancel();
                }
                // Ticks once a second for five seconds and writes the remaining whole seconds into
                // the negative button. For example, 3999 ms left shows "(3)". When it finishes,
                // the dialog closes and the login is reported just as if "下次再说" had been pressed.
                mTimer = new CountDownTimer(5000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        TextView textView = customAlertDialog.getContentView().findViewById(UIManager.getID(activity, "btn_negative"));
                        textView.setText("下次再说(" + millisUntilFinished / 1000 + ")");
                    }

                    @Override
                    public void onFinish() {
                        customAlertDialog.dismiss();
                        callback(activity, callback, 0, jsonObject);
                    }
                }.start();
            }
            break;
            case "C":
            case "D":
            case "E": {
                customAlertDialog.setTitle("提示");
                customAlertDialog.setCancelable(false);
                customAlertDialog.setMessage(jsonObject.optString("msg"));
                customAlertDialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback(activity, callback, 0, jsonObject);
                    }
                });
                customAlertDialog.create().show();
            }
            break;
            default:
                callback(activity, callback, 0, jsonObject);
                break;

        }
    }

    /**
     * 登录回调类
     *
     * @param activity
     * @param callback
     * @param code
     * @param jsonObject
     */
    private void callback(Activity activity, ICallback callback, int code, JSONObject jsonObject) {
        isLogining = false;
        if (jsonObject != null) {
            //未返回level默认A
            String level = jsonObject.optString("level", "A");
            if (!level.equals("A") && !level.equals("F")) {
                long limit = jsonObject.optLong("limit", 0);
                if (limit <= 0) {
                    // 无时长直接退出
                    logout(activity);
                    return;
                }
            }
        }
        QcSmallApi.postEvent(activity, "3");

        callback.callback(code, jsonObject);
    }

    /**
     * 注册并认证弹窗
     *
     * @param activity
     * @param jsonObject
     * @param callback
     */
    private void showBindCareDialog(final Activity activity, final JSONObject jsonObject, final ICallback callback) {

        CommonScaleDialog bindIdCardDialog = BindIdCardDialog.getInstance().createBindIdCardDialog(activity, "注册并认证", "", true, new Callable<Map<String, String>>() {
            @Override
            public void call(Map<String, String> map) {
                LoginModel loginModel = new LoginModel();
                String type = String.valueOf(map.get("action"));
                switch (type) {
                    case "code":
                        ProgressUtil.showTip(activity, "");
                        loginModel.getCode(String.valueOf(map.get("phoneNum")), "realname", new LoginModel.GetCodeCallBack() {

                            @Override
                            public void result(int code, String message) {
                                if (code == 1) {
                                    // The old code countdown is stopped before a new one starts,
                                    // so the button shows a single countdown.
                                    BindIdCardDialog.getInstance().stopTimer();
                                    BindIdCardDialog.getInstance().setCodeBtnCountDown(activity);
                                    ProgressUtil.dismiss();
                                } else {
                                    ToastUtils.show(activity, message);
                                    ProgressUtil.dismiss();
                                }
                            }
                        });
                        break;
                    case "submit":
                        ProgressUtil.showTip(activity, "");
                        loginModel.realName(String.valueOf(map.get("idCard")), String.valueOf(map.get("realName")), String.valueOf(map.get("phoneNum")), String.valueOf(map.get("code")), new LoginModel.LoginCallBack() {

                            @Override
                            public void result(int code, String msg, UserInfo login_info) {
                                if (code == 1) {
                                    // This relies on LoginModel.userInfo being set, which the
                                    // quick-login path and a successful login both do before this
                                    // form can be reached.
                                    LoginModel.userInfo.setLevel(login_info.getLevel());
                                    LoginModel.userInfo.setLimit(login_info.getLimit());

                                    try {
                                        jsonObject.put("limit", login_info.getLimit());
                                        jsonObject.put("level", login_info.getLevel());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    // After a submit that returns level A or F, the on-screen
                                    // countdown is removed. Because sendHeartbeat still runs for
                                    // these levels, it keeps the limit counting down.
                                    if (login_info.getLevel().equals("A") || login_info.getLevel().equals("F")) {
                                        removeTime(activity);
                                    }
                                    DialogStack.getInstance().pop(activity);
                                    CustomAlertDialog customAlertDialog = new CustomAlertDialog(activity);
                                    customAlertDialog.setMessage(msg);
                                    customAlertDialog.setCancelable(false);
                                    customAlertDialog.setNegativeButton("确认", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            // If binding was opened from the limit dialog,
                                            // clearing the flag and calling onResume restarts the
                                            // heartbeat with the new limit, or shows the limit
                                            // dialog again if the limit is still not above zero.
                                            if (isLimit) {
                                                isLimit = false;
                                                onResume(activity);
                                            }
                                            if (callback != null) {
                                                callback(activity, callback, 0, jsonObject);
                                            }
                                        }
                                    });
                                    customAlertDialog.create().show();

                                } else {
                                    ToastUtils.show(activity, msg);
                                }
                                ProgressUtil.dismiss();
                            }
                        });
                        break;
                }
            }
        });
        bindIdCardDialog.setBackVisible(View.VISIBLE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving the form counts as declining. The pending login is still reported with
                // the unchanged level and limit, so callback() may log out if the limit is used
                // up.
                DialogStack.getInstance().pop(activity);
                if (isLimit) {
                    isLimit = false;
                }
                if (callback != null) {
                    callback(activity, callback, 0, jsonObject);
                }
            }
        });
        DialogStack.getInstance().push(bindIdCardDialog, activity);

    }

    /**
     * 账号处理
     *
     * @param activity
     * @param token
     */
    public void onLoginRsp(Activity activity, String token) {
        LoginModel.userInfo.setToken(token);
        String level = LoginModel.userInfo.getLevel();
        if (!TextUtils.isEmpty(level) && !level.equals("A") && !level.equals("F")) {
            if (LoginModel.userInfo.getLimit() > 0) {
                sendHeartbeat(activity, true);
            } else {
                showLimitDialog(activity, "");

            }
        }
        String name = LoginModel.userInfo.getUser_account();
        if (TextUtils.isEmpty(name)) {
            name = LoginModel.userInfo.getPhone();
        }
        WelcomeBar welcomeBar = new WelcomeBar(activity, UIManager.getStyle(activity, "CustomDialog"));
        welcomeBar.show(name);

        if (UserDao.getInstance(activity).findUserAccount(LoginModel.userInfo.getOpenid())) {
            UserDao.getInstance(activity).update(LoginModel.userInfo);

        } else {
            UserDao.getInstance(activity).add(LoginModel.userInfo);
        }
        // The "cur" row is written after the user record, so it always points to a stored account.
        UserInfo userInfo = new UserInfo();
        userInfo.setOpenid("cur");
        userInfo.setToken(LoginModel.userInfo.getOpenid());
        UserDao.getInstance(activity).update(userInfo);
        if (floatViewManager != null) {
            floatViewManager.show();
        }
        QcSmallApi.postEvent(activity, "4");
    }

    /**
     * 周期相关
     *
     * @param activity
     */
    public void onResume(Activity activity) {
        if (LoginModel.userInfo == null || TextUtils.isEmpty(LoginModel.userInfo.getToken())) {
            return;
        }

        if (floatViewManager != null) {
            floatViewManager.show();
        }

        String level = LoginModel.userInfo.getLevel();
        if (!TextUtils.isEmpty(level) && !level.equals("A") && !level.equals("F")) {
            if (LoginModel.userInfo.getLimit() > 0) {
                sendHeartbeat(activity, true);
            } else {
                showLimitDialog(activity, "");
            }
        }
    }

    /**
     * 周期相关
     *
     * @param activity
     */
    public void onPause(Activity activity) {
        if (floatViewManager != null) {
            floatViewManager.hide();
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 回收清理
     *
     * @param activity
     */
    public void onDestory(Activity activity) {
        if (floatViewManager != null) {
            floatViewManager.release();
        }
    }

    /**
     * 心跳续时
     *
     * @param activity
     * @param isRequest true接口请求心跳，false不请求心跳
     */
    private void sendHeartbeat(final Activity activity, boolean isRequest) {
        if (LoginModel.userInfo == null || TextUtils.isEmpty(LoginModel.userInfo.getToken())) {
            return;
        }

        if (LoginModel.userInfo.getLimit() > 0) {
            updateTime(activity, LoginModel.userInfo.getLimit());
            LoginModel.userInfo.setLimit(LoginModel.userInfo.getLimit() - 1);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (LoginModel.userInfo != null) {
                        // The limit tested here is the one already decremented by the call that
                        // posted this tick.
                        sendHeartbeat(activity, LoginModel.userInfo.getLimit() % 120 == 0);
                    }
                }
            }, 1000);

            if (isRequest) {
                LoginModel loginModel = new LoginModel();
                loginModel.online(new LoginModel.LoginCallBack() {
                    @Override
                    public void result(int code, String msg, final UserInfo userInfo) {
                        // The server reply first cancels the tick posted locally and then
                        // reschedules from the server's limit. This keeps a single tick chain
                        // running instead of two.
                        handler.removeCallbacksAndMessages(null);
                        // A failed request, or a limit at or below zero, counts as out of time.
                        // The server message is shown in the dialog when present.
                        if (code != 1 || (userInfo != null && userInfo.getLimit() <= 0)) {
                            showLimitDialog(activity, msg);
                        } else {
                            if (LoginModel.userInfo != null) {
                                updateTime(activity, userInfo.getLimit());
                                LoginModel.userInfo.setLimit(userInfo.getLimit() - 1);
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        sendHeartbeat(activity, false);
                                    }
                                }, 1000);
                            }
                        }
                    }
                });

            }
        } else {
            updateTime(activity, LoginModel.userInfo.getLimit());
            showLimitDialog(activity, "");
        }

    }

    /**
     * Removes the countdown view added by updateTime. It is found by its "time" tag on the
     * window's decor view.
     */
    private void removeTime(Activity activity) {
        ViewGroup moveViewGroup = (ViewGroup) activity.getWindow().getDecorView();
        TextView textView = moveViewGroup.findViewWithTag("time");
        if (textView != null) {
            moveViewGroup.removeView(textView);
        }
    }

    /**
     * 倒计时更新
     *
     * @param activity
     * @param time
     */
    private void updateTime(Activity activity, long time) {
        ViewGroup moveViewGroup = (ViewGroup) activity.getWindow().getDecorView();
        TextView textView = moveViewGroup.findViewWithTag("time");
        if (textView == null) {
            textView = new TextView(activity);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            textView.setLayoutParams(layoutParams);
            textView.setPadding(0, UIManager.dip2px(activity, 50), UIManager.dip2px(activity, 50), 0);
            textView.setGravity(Gravity.END);
            textView.setTag("time");
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            moveViewGroup.addView(textView);
        }
        textView.setText("剩余使用时长" + transfom(time));
    }

    /**
     * Formats seconds as hh:mm:ss and pads each part below 10 with a leading zero. For example,
     * 3725 gives hh 1, mm 2 and ss 5, so "01:02:05". Hours are not capped, so 360000 seconds gives
     * "100:00:00".
     */
    public static String transfom(final long second) {
        long hh = second / 3600;
        long mm = second % 3600 / 60;
        long ss = second % 3600 % 60;

        StringBuilder sb = new StringBuilder();
        sb.append((hh < 10 ? "0" + hh : hh) + ":");
        sb.append((mm < 10 ? "0" + mm : mm) + ":");
        sb.append((ss < 10 ? "0" + ss : ss) + "");

        return sb.toString();
    }

    /**
     * 提示认证
     *
     * @param activity
     * @param msg
     */
    private void showLimitDialog(final Activity activity, String msg) {
        if (isLimit) {
            return;
        }
        isLimit = true;
        DialogStack.getInstance().clear();
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(activity);

        // This reads LoginModel.userInfo without a null check, so the callers on this path run
        // only while a user is in memory.
        if (LoginModel.userInfo.getLevel().equals("B")) {
            customAlertDialog.setTitle("实名认证");
            customAlertDialog.setMessage(TextUtils.isEmpty(msg) ? "试玩时间已结束，请进行实名认证" : msg);
            customAlertDialog.setPositiveButton("实名认证", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("limit", LoginModel.userInfo.getLimit());
                        jsonObject.put("level", LoginModel.userInfo.getLevel());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    showBindCareDialog(activity, jsonObject, null);
                }
            });
        } else {
            customAlertDialog.setTitle("温馨提示");
            customAlertDialog.setMessage(TextUtils.isEmpty(msg) ? "今日游戏时长已耗尽，次日刷新，请好好休息" : msg);

        }

        customAlertDialog.setNegativeButton("退出登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                logout(activity);
                isLimit = false;

            }
        });
        customAlertDialog.setCancelable(false);
        customAlertDialog.create().show();
    }

    /**
     * Stops the heartbeat, removes the countdown and the floating view, and empties the token of
     * the "cur" row so the next login does not try a quick login. It deletes the stored account
     * and clears the session, then notifies the game through the logout callback with code 0 and
     * null data.
     */
    public void logout(Activity activity) {
        handler.removeCallbacksAndMessages(null);
        removeTime(activity);
        if (floatViewManager != null) {
            floatViewManager.hide();
        }
        UserInfo userInfo = new UserInfo();
        userInfo.setOpenid("cur");
        userInfo.setToken("");
        UserDao.getInstance(activity).update(userInfo);
        if (LoginModel.userInfo != null) {
            UserDao.getInstance(activity).delete(LoginModel.userInfo.getOpenid());
            LogUtil.i("logout");
            LoginModel.userInfo = null;
        }

        if (mLogoutCallback != null) {
            mLogoutCallback.callback(0, null);
        }
    }

    /**
     * Unlike logout(), this keeps the stored account and the heartbeat and sends no logout
     * callback. It only clears the "cur" pointer and the in-memory user, so sendHeartbeat and
     * onResume return early until the next login.
     */
    public void switchAccount(Activity activity) {
        UserInfo userInfo = new UserInfo();
        userInfo.setOpenid("cur");
        userInfo.setToken("");
        UserDao.getInstance(activity).update(userInfo);
        LoginModel.userInfo = null;
    }

}
