/*
 * Base of the login panels. setContentView(String, boolean) inflates the common frame, puts the
 * named layout in fl_content and keeps the back, title and help views, so setTitle, find and input
 * work only after it. Subclasses and factories then wire the views before show(). onCreate, at the
 * first show, applies the full-screen size and passes the content view and its layout id to the
 * listener. mCallback and loginModel are for subclasses such as LoginDialog.
 */
package com.qc.qcloginsdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qc.qcloginsdk.callback.ICallback;
import com.qc.qcsmallsdk.QcSdkInfo;
import com.qc.qcsmallsdk.login.LoginModel;
import com.qc.qcsmallsdk.res.UIManager;

/**
 * A panel with a back button, a title and a help button above the content that
 * setContentView(String, boolean) puts in it.
 */
public class CommonLongPanelDialog extends Dialog {

    public interface IOnCreateSubViewListener {
        void setSubViewAction(View subView, int type);
    }

    protected ICallback mCallback;
    /**
     * Each panel gets its own LoginModel.
     */
    protected LoginModel loginModel = new LoginModel();
    protected View iv_back;
    private View mHelp;
    private TextView mTitle;
    private View mSubView;
    private int mLayoutId;
    private boolean mFullScreen;
    private IOnCreateSubViewListener mListener;

    public CommonLongPanelDialog(Context context) {
        super(context, UIManager.getStyle(context, "CustomDialog"));
    }

    /**
     * The views are built here, so they can be set up before show().
     *
     * @param layoutName the content layout, put under the title
     * @param fullScreen true: the window fills the screen; false: it wraps the panel
     */
    public void setContentView(String layoutName, boolean fullScreen) {
        Context context = getContext();
        // Inflated with no parent; the frame's size comes from the window, set in onCreate.
        View panel = LayoutInflater.from(context).inflate(UIManager.getLayout(context, "common_panel"), null);
        ViewGroup content = panel.findViewById(UIManager.getID(context, "fl_content"));
        mLayoutId = UIManager.getLayout(context, layoutName);
        // Inflated against content with attach false, so its layout params fit content; addView
        // then puts it in.
        mSubView = LayoutInflater.from(context).inflate(mLayoutId, content, false);
        content.addView(mSubView);
        iv_back = panel.findViewById(UIManager.getID(context, "iv_back"));
        mTitle = panel.findViewById(UIManager.getID(context, "tv_title"));
        mHelp = panel.findViewById(UIManager.getID(context, "iv_help"));
        // Hidden when no customer-service text is set, since the help dialog would show nothing.
        mHelp.setVisibility(TextUtils.isEmpty(QcSdkInfo.getCustomerService()) ? View.GONE : View.VISIBLE);
        mHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHelp(getContext());
            }
        });
        // Kept for onCreate, where the window exists and its size can be set.
        mFullScreen = fullScreen;
        // After this call, findViewById finds the panel's views even before the dialog is shown.
        setContentView(panel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mFullScreen) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        if (mListener != null) {
            // type is the content layout's resource id, so one listener can tell layouts apart.
            mListener.setSubViewAction(mSubView, mLayoutId);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // mTitle is null until setContentView(String, boolean) has run.
        mTitle.setText(title);
    }

    public void setBackVisible(int visibility) {
        iv_back.setVisibility(visibility);
    }

    public void setHelpVisible(int visibility) {
        mHelp.setVisibility(visibility);
    }

    /**
     * The listener runs when the dialog is created, i.e. at its first show().
     */
    public void setOnCreateSubViewListener(IOnCreateSubViewListener listener) {
        mListener = listener;
    }

    public void setCallback(ICallback callback) {
        mCallback = callback;
    }

    <T extends View> T find(String name) {
        // Looks the view up by resource name through UIManager, across the whole panel.
        return findViewById(UIManager.getID(getContext(), name));
    }

    /**
     * The text field of an input row (layout item_input) of the content.
     */
    EditText input(String item, String hint, String icon, int inputType) {
        View row = find(item);
        // Every input row shares the ids iv_icon and et_content, so the lookup stays inside the
        // row.
        ImageView iconView = row.findViewById(UIManager.getID(getContext(), "iv_icon"));
        iconView.setImageResource(UIManager.getDrawable(getContext(), icon));
        EditText editText = row.findViewById(UIManager.getID(getContext(), "et_content"));
        editText.setHint(hint);
        editText.setInputType(inputType);
        return editText;
    }

    /**
     * The customer-service text, from the help button and the floating button.
     */
    public static void showHelp(Context context) {
        CustomAlertDialog dialog = new CustomAlertDialog(context);
        dialog.setTitle("联系客服");
        // Only a negative button is set, so CustomAlertDialog shows it as btn_single; pressing it
        // just dismisses.
        dialog.setMessage(QcSdkInfo.getCustomerService());
        dialog.setNegativeButton("确定", null);
        dialog.create().show();
    }
}
