/*
 * Builds login panels as CommonScaleDialog and hands each button press to the caller as a map of
 * trimmed values. panel() gives the common frame, whose back button pops DialogStack, and setTip()
 * the optional line under the title; BindIdCardDialog uses both as well. One shared instance owns
 * one CodeCountDown, bound to the code button of the last code panel built. setCodeBtnCountDown
 * restarts it and stopTimer cancels it.
 */
package com.qc.qcloginsdk.dialog;

import android.app.Activity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qc.qcloginsdk.utils.BaseUtil;

import java.util.HashMap;
import java.util.Map;

public class CommonDialogFactory {

    private static CommonDialogFactory instance;
    /**
     * Shared by all code panels of this instance; only the newest panel's button counts down.
     */
    private final CodeCountDown mCountDown = new CodeCountDown();

    public static CommonDialogFactory getInstance() {
        if (instance == null) {
            instance = new CommonDialogFactory();
        }
        return instance;
    }

    /**
     * Account and password; the button calls back with "account" and "pwd".
     */
    public CommonScaleDialog createRegiteredDialog(Activity activity, String title, final Callable<Map<String, String>> callable) {
        CommonScaleDialog dialog = panel(activity, title, "account_panel", true);
        final EditText accountEdit = dialog.input("item_account", "请输入账号", "ic_user_black", InputType.TYPE_CLASS_TEXT);
        final EditText pwdEdit = dialog.input("item_pwd", "请输入密码", "ic_lock_black",
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // account_panel also carries LoginDialog's register link, which the register form hides.
        dialog.find("tv_link").setVisibility(View.GONE);
        TextView submit = dialog.find("btn_submit");
        submit.setText("注册");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps that BaseUtil.isFastClick flags are dropped, so one tap sends one
                // callback.
                if (BaseUtil.isFastClick()) {
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("account", accountEdit.getText().toString().trim());
                map.put("pwd", pwdEdit.getText().toString().trim());
                callable.call(map);
            }
        });
        return dialog;
    }

    /**
     * Code entry for a code just sent: the code button counts down from millis at once. It calls
     * back with type "code" to send another; the confirm button with type "login" and the "code".
     *
     * @param tip          a line under the title, none when empty
     * @param backListener the back button's action, null to go back to the panel below
     */
    public CommonScaleDialog createPhoneAndCodeDialog(Activity activity, String title, String tip, View.OnClickListener backListener,
                                                      boolean showBack, long millis, final Callable<Map<String, String>> callable) {
        CommonScaleDialog dialog = panel(activity, title, "code_panel", showBack);
        // A given listener replaces the pop listener that panel() set; the visibility stays the
        // same.
        if (backListener != null) {
            dialog.setBackVisible(showBack ? View.VISIBLE : View.GONE, backListener);
        }
        setTip(dialog, tip);
        final EditText codeEdit = dialog.input("item_code", "请输入验证码", "ic_lock_black", InputType.TYPE_CLASS_NUMBER);
        TextView codeBtn = dialog.find("btn_code");
        mCountDown.bind(codeBtn);
        // Starts at once because a code has just been sent: with millis 60000 the button is
        // disabled and counts down from about 60s.
        mCountDown.start(millis);
        codeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does not restart the countdown; the caller does that through setCodeBtnCountDown
                // after sending.
                Map<String, String> map = new HashMap<>();
                map.put("type", "code");
                callable.call(map);
            }
        });
        dialog.find("btn_submit").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseUtil.isFastClick()) {
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("type", "login");
                // Only the code is sent; this panel has no phone field.
                map.put("code", codeEdit.getText().toString().trim());
                callable.call(map);
            }
        });
        return dialog;
    }

    public void stopTimer() {
        mCountDown.stop();
    }

    public void setCodeBtnCountDown(Activity activity, long millis) {
        mCountDown.start(millis);
    }

    /**
     * A panel whose back button goes back to the panel below.
     */
    static CommonScaleDialog panel(final Activity activity, String title, String layout, boolean showBack) {
        CommonScaleDialog dialog = new CommonScaleDialog(activity);
        // false: the window wraps the panel instead of filling the screen.
        dialog.setContentView(layout, false);
        dialog.setTitle(title);
        dialog.setBackVisible(showBack ? View.VISIBLE : View.GONE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops whatever dialog is on top of DialogStack.
                DialogStack.getInstance().pop(activity);
            }
        });
        return dialog;
    }

    static void setTip(CommonScaleDialog dialog, String tip) {
        TextView tipView = dialog.find("tv_tip");
        tipView.setText(tip);
        // A null or "" tip hides the line, so no empty gap is left under the title.
        tipView.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
    }
}
