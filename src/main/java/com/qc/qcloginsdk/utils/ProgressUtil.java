/*
 * Keeps at most one non-cancelable waiting dialog in a static field. showTip replaces any current
 * dialog, and dismiss closes it.
 */
package com.qc.qcloginsdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qc.qcsmallsdk.res.UIManager;

/**
 * One waiting tip at a time, shown while a request is out.
 */
public class ProgressUtil {

    private static Dialog sDialog;

    public static void showTip(Context context, String tip) {
        // The previous tip is closed first; otherwise its dialog would drop out of sDialog and
        // never be dismissed.
        dismiss();
        View view = LayoutInflater.from(context).inflate(UIManager.getLayout(context, "progress_tip"), null);
        TextView textView = view.findViewById(UIManager.getID(context, "tv_tip"));
        textView.setText(TextUtils.isEmpty(tip) ? "请稍候..." : tip);
        sDialog = new Dialog(context, UIManager.getStyle(context, "CustomDialog"));
        sDialog.setContentView(view);
        // Back cannot close the dialog, so every caller must reach dismiss().
        sDialog.setCancelable(false);
        sDialog.show();
    }

    public static void dismiss() {
        if (sDialog != null) {
            sDialog.dismiss();
            sDialog = null;
        }
    }
}
