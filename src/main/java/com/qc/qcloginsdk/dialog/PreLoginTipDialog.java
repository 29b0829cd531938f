/*
 * Shows untitled text that cannot be cancelled. Its one button, "我知道了", closes it and calls back
 * with null, letting the caller go on.
 */
package com.qc.qcloginsdk.dialog;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The notice shown before the login panel; its button goes on.
 */
public class PreLoginTipDialog {

    private final Activity mActivity;

    public PreLoginTipDialog(Activity activity) {
        mActivity = activity;
    }

    public void show(String text, final Callable<Object> callable) {
        // No reference is kept, so the dialog closes only through its button.
        CustomAlertDialog dialog = new CustomAlertDialog(mActivity);
        dialog.setMessage(text);
        dialog.setCancelable(false);
        dialog.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                callable.call(null);
            }
        });
        dialog.create().show();
    }
}
