/*
 * Adds one call that sets both the back button's visibility and its listener; a later call
 * replaces the earlier listener.
 */
package com.qc.qcloginsdk.dialog;

import android.content.Context;
import android.view.View;

public class CommonScaleDialog extends CommonLongPanelDialog {

    public CommonScaleDialog(Context context) {
        super(context);
    }

    public void setBackVisible(int visibility, View.OnClickListener listener) {
        setBackVisible(visibility);
        iv_back.setOnClickListener(listener);
    }
}
