/*
 * Shows the SDK's first login panel and drives three sign-in paths: phone number with an SMS code,
 * an account and password panel, and a one-tap guest account. Each path calls loginModel
 * asynchronously with a ProgressUtil spinner around the request. On success it copies the returned
 * UserInfo into loginModel.userInfo and into a JSONObject passed to mCallback with code 0.
 * Sub-dialogs are pushed onto the shared DialogStack, and the whole stack is cleared once a login
 * or registration succeeds. Guest and manual registration both end in accountDialog, which shows
 * the credentials, saves a screenshot of them and reports success after a confirm tap or a
 * five-second countdown.
 */
package com.qc.qcloginsdk.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qc.qcloginsdk.callback.ICallback;
import com.qc.qcloginsdk.utils.BaseUtil;
import com.qc.qcloginsdk.utils.PreCheck;
import com.qc.qcloginsdk.utils.ProgressUtil;
import com.qc.qcloginsdk.utils.ToastUtils;
import com.qc.qcsmallsdk.QcSdkInfo;
import com.qc.qcsmallsdk.login.AccountInfo;
import com.qc.qcsmallsdk.login.LoginModel;
import com.qc.qcsmallsdk.login.UserInfo;
import com.qc.qcsmallsdk.res.UIManager;
import com.qc.qcsmallsdk.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * View fields stay null until the sub view callback runs, because every lookup happens in initView
 * and not in the constructor.
 */
public class LoginIndexDialog extends CommonLongPanelDialog {
    /**
     * The Activity used for every toast, progress tip, resource ID lookup and child dialog this
     * panel creates.
     */
    final Activity mContext;
    private Button nextStep;
    private Button accountLogin;
    private Button guestLogin;
    /**
     * Countdown of the registration-success dialog, kept in a field so the confirm button can
     * cancel it before onFinish sends a second success callback.
     */
    private CountDownTimer mTimer;
    private ImageView usernameIcon;
    private View usernameItem;
    private PopupWindow mPopupWindow;
    private EditText mPhoneNumEdit;
    /**
     * Trimmed phone number read from the input when next step is tapped; doNextStep, reGetCode and
     * the phone login all reuse it, so the code is requested and checked for the same number.
     */
    private String mPhoneNum;

    public LoginIndexDialog(Activity context) {
        super(context);
        mContext = context;
        setContentView("login_index_panel",false);
        setBackVisible(View.GONE);
        // The help entry is shown only when a customer-service value is configured; the register
        // link in initView follows the same rule.
        setHelpVisible(TextUtils.isEmpty(QcSdkInfo.getCustomerService())?View.GONE:View.VISIBLE);
        // Lookups and listeners wait for this callback because the panel's sub view does not exist
        // yet while the constructor runs; initView must come before initAction, which dereferences
        // the buttons it finds.
        setOnCreateSubViewListener(new IOnCreateSubViewListener() {
            @Override
            public void setSubViewAction(View subView, int type) {
                initView(subView);
                initAction();
            }
        });
    }

    private void initAction(){
        accountLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores repeated taps inside BaseUtil's fast-click window, so one tap pushes
                // only one LoginDialog.
                if (BaseUtil.isFastClick()) {
                    return;
                }
                LoginDialog loginPanel = new LoginDialog(mContext);
                loginPanel.setCallback(new ICallback() {
                    @Override
                    public void callback(int code, JSONObject data) {
                        // Result code 123 from LoginDialog opens the registration dialog here;
                        // every other code, success or failure, goes to this panel's callback
                        // unchanged.
                        if (code == 123) {
                            showRegistDialog();
                        } else {
                            mCallback.callback(code, data);
                        }
                    }
                });
                DialogStack.getInstance().push(loginPanel, mContext);
            }
        });

        nextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseUtil.isFastClick()) {
                    return;
                }
                // The value is stored before validation, but doNextStep runs only once PreCheck
                // accepts the trimmed number; an invalid one shows a toast and sends no request.
                mPhoneNum = mPhoneNumEdit.getText().toString().trim();
                if (!PreCheck.isPhoneNum(mPhoneNum)) {
                    ToastUtils.show(mContext, "请输入正确的手机号码");
                    return;
                }
                doNextStep();
            }
        });

        guestLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseUtil.isFastClick()) {
                    return;
                }

                // The spinner is dismissed in every branch below: after regist answers, or at once
                // when getAccount fails.
                ProgressUtil.showTip(mContext, "");
                loginModel.getAccount(new LoginModel.GetAccountCallBack() {
                    @Override
                    public void result(int code, String msg, final AccountInfo account) {
                        // Code 1 means an account was issued; its username and password are
                        // registered at once, and the same pair is later shown to the user.
                        if (code == 1) {
                            loginModel.regist(account.getUsername(), account.getPwd(), new LoginModel.LoginCallBack() {
                                @Override
                                public void result(int code, String msg, UserInfo obj) {
                                    if (code == 1) {
                                        // Without a callback the server-side registration still
                                        // happens, but loginModel.userInfo is not set and no
                                        // credentials dialog appears.
                                        if (mCallback != null) {
                                            JSONObject param = new JSONObject();
                                            try {
                                                // A JSONException is only logged, so param may be
                                                // missing later keys but is still delivered.
                                                obj.setUser_account(account.getUsername());
                                                loginModel.userInfo = obj;
                                                param.put("appId", QcSdkInfo.getAppId());
                                                param.put("openId", obj.getOpenid());
                                                param.put("authCode", obj.getAuth_code());
                                                param.put("level", obj.getLevel());
                                                param.put("limit", obj.getLimit());
                                                param.put("notice", obj.getNotice());
                                                param.put("expire_in", obj.getExpire_in());
                                                param.put("msg", "regist");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            // Clears every stacked panel, this one included, so
                                            // the credentials dialog is the only dialog left open.
                                            DialogStack.getInstance().clear();
                                            accountDialog(account.getUsername(), account.getPwd(), param);
                                        }

                                    } else {
                                        ToastUtils.show(mContext, msg);
                                    }
                                    ProgressUtil.dismiss();
                                }
                            });
                        } else {
                            ProgressUtil.dismiss();
                            ToastUtils.show(mContext, msg);
                        }
                    }
                });
            }
        });

        // Back pops only the top dialog and reports -1 with null data, which tells the caller
        // login was abandoned.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogStack.getInstance().pop(mContext);
                if (mCallback != null) {
                    mCallback.callback(-1,null);
                }
            }
        });
    }

    /**
     * Shows the new credentials and reports success with param once: either through the confirm
     * button or through the timer's onFinish, because the button cancels mTimer first.
     */
    private void accountDialog(final String account, String pwd, final JSONObject param) {
        final CustomAlertDialog dialog = new CustomAlertDialog(mContext);
        dialog.setTitle("注册成功");
        // Not cancelable, so the dialog can only close through one of the two paths that save the
        // screenshot and send the callback.
        dialog.setCancelable(false);
        dialog.setMessage("账号：" + account + "\n密码：" + pwd);
        dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // The screenshot is taken of this dialog's own content view, so the saved image
                // contains the account and password as displayed.
                ToastUtils.show(mContext, saveAccountScreenshot(account, dialog.getContentView()) ? "账号信息截图已保存" : "账号信息截图保存失败，请牢记账号和密码");
                if (mTimer != null){
                    mTimer.cancel();
                }
                if (mCallback != null) {
                    mCallback.callback(0,param);
                }
            }
        });
        dialog.create().show();
        // Five seconds, ticking each second; a tick with 3400 ms left shows the label with 3,
        // since integer division drops the remainder.
        mTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The button is looked up again on every tick by its resource name btn_single.
                TextView btnSingle = dialog.getContentView().findViewById(UIManager.getID(mContext, "btn_single"));
                btnSingle.setText("确认(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                // When nobody taps in time, this does the same save and report work as the confirm
                // button and then dismisses the dialog itself.
                ToastUtils.show(mContext, saveAccountScreenshot(account, dialog.getContentView()) ? "账号信息截图已保存" : "账号信息截图保存失败，请牢记账号和密码");
                mCallback.callback(0,param);
                dialog.dismiss();
            }
        };
        mTimer.start();
    }

    /**
     * Resource IDs are resolved by name through UIManager, so every name used here must exist in
     * the login_index_panel layout.
     */
    private void initView(View mContentView){
        usernameItem =  mContentView.findViewById(UIManager.getID(mContext,"item_phone_num"));
        usernameIcon = usernameItem.findViewById(UIManager.getID(mContext, "iv_icon"));
        mPhoneNumEdit = usernameItem.findViewById(UIManager.getID(mContext,"et_content"));
        ImageView ivOption = usernameItem.findViewById(UIManager.getID(mContext,"iv_option"));
        mPhoneNumEdit.setHint("请输入您的手机号码");
        // Phone input type brings up the numeric phone keypad.
        mPhoneNumEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        usernameIcon.setImageResource(UIManager.getDrawable(mContext,"ic_phone_black"));
        ivOption.setVisibility(View.GONE);
        ivOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        nextStep = mContentView.findViewById(UIManager.getID(mContext, "next_step"));
        accountLogin = mContentView.findViewById(UIManager.getID(mContext, "account_login"));
        guestLogin = mContentView.findViewById(UIManager.getID(mContext, "guest_login"));
        TextView regist = mContentView.findViewById(UIManager.getID(mContext, "login_index_bottom_text"));
        // setFlags replaces all existing paint flags, which clears anti-aliasing, so it is
        // switched back on in the next line.
        regist.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        regist.getPaint().setAntiAlias(true);
        regist.setText("注册账号");
        regist.setVisibility(!TextUtils.isEmpty(QcSdkInfo.getCustomerService())
                ? View.VISIBLE : View.GONE);
        regist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseUtil.isFastClick()) {
                    return;
                }
                showRegistDialog();
            }
        });
    }


    /**
     * The registration form hands back the entered fields under the keys account and pwd; a
     * successful registration is then handled the same way as the guest path, ending in
     * accountDialog.
     */
    final void showRegistDialog() {
        CommonScaleDialog dialog = CommonDialogFactory.getInstance().createRegiteredDialog(
                mContext, "注册账号", new Callable<Map<String, String>>() {
                    @Override
                    public void call(Map<String, String> v) {
                        final String account = v.get("account");
                        String password = v.get("pwd");
                        ProgressUtil.showTip(mContext, "");
                        loginModel.regist(account, password, new LoginModel.LoginCallBack() {
                            @Override
                            public void result(int code, String msg, UserInfo obj) {
                                if (code == 1) {
                                    if (mCallback != null) {
                                        JSONObject param = new JSONObject();
                                        try {
                                            obj.setUser_account(account);
                                            loginModel.userInfo = obj;
                                            param.put("appId", QcSdkInfo.getAppId());
                                            param.put("openId", obj.getOpenid());
                                            param.put("authCode", obj.getAuth_code());
                                            param.put("level", obj.getLevel());
                                            param.put("limit", obj.getLimit());
                                            param.put("notice", obj.getNotice());
                                            param.put("expire_in", obj.getExpire_in());
                                            param.put("msg", "regist");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        DialogStack.getInstance().clear();
                                        accountDialog(account, password, param);
                                    }
                                } else {
                                    ToastUtils.show(mContext, msg);
                                }
                                ProgressUtil.dismiss();
                            }
                        });
                    }
                });
        DialogStack.getInstance().push(dialog, mContext);
    }

    private void showUserPop() {
        if (mPopupWindow == null) {
            return;
        }
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow.setFocusable(false);
        } else {
            mPopupWindow.showAsDropDown(usernameItem,
                    usernameIcon.getWidth(), 0);
        }
    }

    /**
     * The popup reference is dropped together with the dialog, so showUserPop returns early
     * afterwards.
     */
    public void dismiss() {
        super.dismiss();
        mPopupWindow = null;
    }

    /**
     * Requests an SMS code for mPhoneNum with the scene "login". On success it pushes a phone and
     * code dialog with a 60000 ms resend countdown. That dialog's callback either asks for a new
     * code or submits the entered code for login.
     */
    public void doNextStep() {
        ProgressUtil.showTip(mContext, "");
        loginModel.getCode(this.mPhoneNum, "login", new LoginModel.GetCodeCallBack() {
            @Override
            public void result(final int code, final String msg) {
                if (code == 1) {
                    CommonScaleDialog dialog = CommonDialogFactory.getInstance().createPhoneAndCodeDialog(mContext, "手机短信验证", "", null, true, 60000, new Callable<Map<String, String>>() {
                        @Override
                        public void call(Map<String, String> v) {
                            LogUtil.i(v.toString());
                            // "code" type asks for a new verification code, otherwise log in with the entered code
                            if ("code".equals(v.get("type"))) {
                                reGetCode();
                            } else {
                                // This local code shadows the request's result code; it holds the
                                // text typed into the dialog.
                                String code = v.get("code");
                                ProgressUtil.showTip(mContext, "");
                                loginModel.loginByPhone(mPhoneNum, code, new LoginModel.LoginCallBack() {
                                    @Override
                                    public void result(int code, String msg, UserInfo obj) {
                                        // Dismissed first because both outcomes end the request
                                        // here.
                                        ProgressUtil.dismiss();
                                        if (code == 1) {
                                            if (mCallback != null) {
                                                JSONObject param = new JSONObject();
                                                try {
                                                    obj.setPhone(mPhoneNum);
                                                    loginModel.userInfo = obj;
                                                    param.put("appId", QcSdkInfo.getAppId());
                                                    param.put("openId", obj.getOpenid());
                                                    param.put("authCode", obj.getAuth_code());
                                                    param.put("level", obj.getLevel());
                                                    param.put("limit", obj.getLimit());
                                                    param.put("notice", obj.getNotice());
                                                    param.put("expire_in", obj.getExpire_in());
                                                    // Unlike the registration paths, msg here is the
                                                    // login response's own message, not the fixed
                                                    // "regist".
                                                    param.put("msg", msg);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                // The callback fires before the stack is cleared;
                                                // when mCallback is null the dialogs stay open even
                                                // after a successful login.
                                                mCallback.callback(0, param);
                                                DialogStack.getInstance().clear();
                                            }
                                        } else {
                                            ToastUtils.show(mContext, msg);
                                        }
                                    }
                                });
                            }
                        }
                    });
                    DialogStack.getInstance().push(dialog, mContext);
                } else {
                    ToastUtils.show(mContext, msg);
                }
                // Runs after the push, so the spinner closes in both outcomes.
                ProgressUtil.dismiss();
            }
        });
    }

    /**
     * Resend path for the code dialog: on success the previous countdown is stopped before a fresh
     * 60000 ms one starts on the code button.
     */
    public void reGetCode() {
        ProgressUtil.showTip(mContext, "");
        loginModel.getCode(this.mPhoneNum, "login", new LoginModel.GetCodeCallBack() {
            @Override
            public void result(final int code, final String msg) {
                if (code == 1) {
                	CommonDialogFactory.getInstance().stopTimer();
                    CommonDialogFactory.getInstance().setCodeBtnCountDown(mContext, 60000);
                } else {
                    ToastUtils.show(mContext, msg);
                }
                ProgressUtil.dismiss();
            }
        });
    }

    public void hide() {
        super.hide();
    }

    /**
     * Draws the view from its drawing cache into namefile.png in the app files directory, so the
     * same account name overwrites an earlier image. Returns false when external storage is not
     * mounted or writing throws, otherwise the result of Bitmap.compress; the quality of 90 is
     * ignored because PNG is lossless.
     */
    private boolean saveAccountScreenshot(String namefile, View view) {
        boolean result = false;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 判断存储卡是否存在
            // 应用私有目录：截图含明文密码，其他应用不可读
            String filepath = mContext.getFilesDir() + "/";
            File f = new File(filepath, namefile + ".png");
            File appDir = new File(filepath);
            if (!appDir.exists()) {
                appDir.mkdirs();//目录不存在创建目录
            }
            //开始缓存
            view.setDrawingCacheEnabled(true);
            //打开缓存
            view.buildDrawingCache();
            //获取缓存
            Bitmap bitmap = view.getDrawingCache();
            // try-with-resources closes the stream even when compress or flush throws.
            try (FileOutputStream fos = new FileOutputStream(f)) {
                //保存到本地
                result = bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return result;
    }
}
