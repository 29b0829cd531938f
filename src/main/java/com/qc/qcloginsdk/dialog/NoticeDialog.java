/*
 * Shows a notice in a CustomAlertDialog that cannot be cancelled, so only its button closes it.
 * The button dismisses the alert and then calls back with null.
 */
package com.qc.qcloginsdk.dialog;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * A notice from the platform; closing it calls back.
 */
public class NoticeDialog {

    private final Activity mActivity;
    private CustomAlertDialog mDialog;

    public NoticeDialog(Activity activity) {
        mActivity = activity;
    }

    public void show(String notice, final Callable<Object> callable) {
        mDialog = new CustomAlertDialog(mActivity);
        mDialog.setTitle("公告");
        mDialog.setMessage(notice);
        mDialog.setCancelable(false);
        mDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                callable.call(null);
            }
        });
        mDialog.create().show();
    }

    public void dismiss() {
        // Does nothing when show() has not run. After show(), it closes the dialog from the last
        // create() without calling back.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
