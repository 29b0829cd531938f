/*
 * Collects the title, message, cancelable flag and button texts with their listeners through
 * setters. create() then inflates custom_alert_dialog into a new Dialog and picks which button
 * views to show. The setters affect only the next create(), and dismiss() and getContentView()
 * refer to the last dialog made. A button is shown only when its text is set.
 */
package com.qc.qcloginsdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qc.qcsmallsdk.res.UIManager;

/**
 * Builds an alert: title, message and one or two buttons. Two buttons show as btn_negative and
 * btn_positive; one alone as btn_single. A click dismisses the dialog, then calls the listener.
 */
public class CustomAlertDialog {

    private final Context mContext;
    private String mTitle;
    private String mMessage;
    /**
     * Cancelable unless set otherwise; false leaves the buttons as the only way to close.
     */
    private boolean mCancelable = true;
    private String mPositiveText;
    private String mNegativeText;
    private DialogInterface.OnClickListener mPositiveListener;
    private DialogInterface.OnClickListener mNegativeListener;
    private Dialog mDialog;
    private View mContentView;

    public CustomAlertDialog(Context context) {
        mContext = context;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        mPositiveText = text;
        mPositiveListener = listener;
    }

    public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        mNegativeText = text;
        mNegativeListener = listener;
    }

    public Dialog create() {
        // A new Dialog on each call, and mDialog then points to it, so dismiss() closes only the
        // latest.
        mDialog = new Dialog(mContext, UIManager.getStyle(mContext, "CustomDialog"));
        mContentView = LayoutInflater.from(mContext).inflate(UIManager.getLayout(mContext, "custom_alert_dialog"), null);
        TextView title = mContentView.findViewById(UIManager.getID(mContext, "tv_title"));
        title.setText(mTitle);
        // A missing or empty title removes the title row.
        title.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        TextView message = mContentView.findViewById(UIManager.getID(mContext, "tv_message"));
        message.setText(mMessage);
        // Both texts give a pair of buttons. Positive alone gives btn_single with the positive
        // text and listener; otherwise btn_single takes the negative ones.
        if (mPositiveText != null && mNegativeText != null) {
            setButton("btn_positive", mPositiveText, mPositiveListener, DialogInterface.BUTTON_POSITIVE);
            setButton("btn_negative", mNegativeText, mNegativeListener, DialogInterface.BUTTON_NEGATIVE);
        } else if (mPositiveText != null) {
            setButton("btn_single", mPositiveText, mPositiveListener, DialogInterface.BUTTON_POSITIVE);
        } else {
            setButton("btn_single", mNegativeText, mNegativeListener, DialogInterface.BUTTON_NEGATIVE);
        }
        mDialog.setContentView(mContentView);
        mDialog.setCancelable(mCancelable);
        return mDialog;
    }

    private void setButton(String id, String text, final DialogInterface.OnClickListener listener, final int which) {
        TextView button = mContentView.findViewById(UIManager.getID(mContext, id));
        button.setText(text);
        // Buttons not chosen keep the visibility the layout gives them.
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the listener runs, so the listener can open another dialog
                // without this one still showing.
                mDialog.dismiss();
                if (listener != null) {
                    // which is BUTTON_POSITIVE or BUTTON_NEGATIVE as passed by create(), even when
                    // the button is shown as btn_single.
                    listener.onClick(mDialog, which);
                }
            }
        });
    }

    public View getContentView() {
        return mContentView;
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
