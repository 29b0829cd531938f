/*
 * Builds the account login panel in the constructor on account_panel: back pops DialogStack and
 * the link reports code 123. The login button sends the trimmed account and password to
 * loginModel. On result 1 the user is kept in LoginModel.userInfo, the login data goes to
 * mCallback as code 0 and every stacked dialog is closed. Any other result shows msg as a toast.
 */
package com.qc.qcloginsdk.dialog;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qc.qcloginsdk.utils.BaseUtil;
import com.qc.qcloginsdk.utils.ProgressUtil;
import com.qc.qcloginsdk.utils.ToastUtils;
import com.qc.qcsmallsdk.QcSdkInfo;
import com.qc.qcsmallsdk.login.LoginModel;
import com.qc.qcsmallsdk.login.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account and password login. Success answers 0 with the login data; the register link answers 123.
 */
public class LoginDialog extends CommonLongPanelDialog {

    public LoginDialog(final Activity context) {
        super(context);
        // Must come first, because input, find and setTitle need the panel views it builds.
        setContentView("account_panel", false);
        setTitle("账号登录");
        final EditText accountEdit = input("item_account", "请输入账号", "ic_user_black", InputType.TYPE_CLASS_TEXT);
        final EditText pwdEdit = input("item_pwd", "请输入密码", "ic_lock_black",
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogStack.getInstance().pop(context);
            }
        });
        TextView regist = find("tv_link");
        regist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.callback(123, null);
                }
            }
        });
        TextView login = find("btn_submit");
        login.setText("登录");
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseUtil.isFastClick()) {
                    return;
                }
                final String account = accountEdit.getText().toString().trim();
                // The progress tip shows until the result arrives and is dismissed before either
                // branch.
                ProgressUtil.showTip(context, "");
                loginModel.login(account, pwdEdit.getText().toString().trim(), new LoginModel.LoginCallBack() {
                    @Override
                    public void result(int code, String msg, UserInfo obj) {
                        ProgressUtil.dismiss();
                        // Only 1 counts as success; any other code shows msg.
                        if (code == 1) {
                            // With no callback set, nothing happens on success and the panel stays
                            // open.
                            if (mCallback != null) {
                                JSONObject param = new JSONObject();
                                try {
                                    // The account typed is stored on the returned user before it
                                    // becomes LoginModel.userInfo.
                                    obj.setUser_account(account);
                                    LoginModel.userInfo = obj;
                                    param.put("appId", QcSdkInfo.getAppId());
                                    param.put("openId", obj.getOpenid());
                                    param.put("authCode", obj.getAuth_code());
                                    param.put("level", obj.getLevel());
                                    param.put("limit", obj.getLimit());
                                    param.put("notice", obj.getNotice());
                                    param.put("expire_in", obj.getExpire_in());
                                    param.put("msg", msg);
                                } catch (JSONException e) {
                                    // A failed put is only printed, and the callback still gets
                                    // the fields put so far.
                                    e.printStackTrace();
                                }
                                mCallback.callback(0, param);
                                // Runs after the callback, so the callback runs while the panels
                                // are still up.
                                DialogStack.getInstance().clear();
                            }
                        } else {
                            ToastUtils.show(context, msg);
                        }
                    }
                });
            }
        });
    }
}
