/*
 * Builds the real-name panel on CommonDialogFactory.panel and reports each button press to the
 * caller as a map of trimmed field values. Checks and requests are left to the callback. One
 * shared instance owns one CodeCountDown, bound to the code button of the latest dialog built. The
 * countdown starts only when the caller calls setCodeBtnCountDown after sending a code, and
 * stopTimer cancels it.
 */
package com.qc.qcloginsdk.dialog;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qc.qcloginsdk.utils.BaseUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Real-name verification: name, ID number, phone and the code sent to it.
 */
public class BindIdCardDialog {

    private static BindIdCardDialog instance;
    /**
     * Shared by every dialog this instance builds. bind() moves it to the newest code button and
     * cancels any countdown still running.
     */
    private final CodeCountDown mCountDown = new CodeCountDown();

    public static BindIdCardDialog getInstance() {
        if (instance == null) {
            instance = new BindIdCardDialog();
        }
        return instance;
    }

    /**
     * Calls back with action "code" and "phoneNum" for a code, and with action "submit",
     * "realName", "idCard", "phoneNum" and "code" for the form.
     *
     * @param tip a line under the title, none when empty
     */
    public CommonScaleDialog createBindIdCardDialog(Activity activity, String title, String tip, boolean showBack,
                                                    final Callable<Map<String, String>> callable) {
        CommonScaleDialog dialog = CommonDialogFactory.panel(activity, title, "bind_id_card_panel", showBack);
        CommonDialogFactory.setTip(dialog, tip);
        final EditText nameEdit = dialog.input("item_name", "请输入真实姓名", "ic_user_black", InputType.TYPE_CLASS_TEXT);
        final EditText idCardEdit = dialog.input("item_id_card", "请输入身份证号码", "ic_id_card_black", InputType.TYPE_CLASS_TEXT);
        final EditText phoneEdit = dialog.input("item_phone", "请输入手机号码", "ic_phone_black", InputType.TYPE_CLASS_PHONE);
        final EditText codeEdit = dialog.input("item_code", "请输入验证码", "ic_lock_black", InputType.TYPE_CLASS_NUMBER);
        TextView codeBtn = dialog.find("btn_code");
        mCountDown.bind(codeBtn);
        // This press does not start the countdown, so a failed send leaves the button ready for
        // another try.
        codeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("action", "code");
                map.put("phoneNum", phoneEdit.getText().toString().trim());
                callable.call(map);
            }
        });
        dialog.find("btn_submit").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only submit is filtered by BaseUtil.isFastClick; every press of the code button
                // reaches the callback.
                if (BaseUtil.isFastClick()) {
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("action", "submit");
                map.put("realName", nameEdit.getText().toString().trim());
                map.put("idCard", idCardEdit.getText().toString().trim());
                map.put("phoneNum", phoneEdit.getText().toString().trim());
                // Fields are sent as typed after trim, with empty ones as "" and no checks here.
                map.put("code", codeEdit.getText().toString().trim());
                callable.call(map);
            }
        });
        return dialog;
    }

    public void stopTimer() {
        mCountDown.stop();
    }

    public void setCodeBtnCountDown(Activity activity) {
        // 60000 ms at one tick a second: a tick with 59400 ms left shows "重新获取(59s)".
        mCountDown.start(60000);
    }
}
