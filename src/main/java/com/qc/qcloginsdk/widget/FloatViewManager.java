/*
 * Owns one floating view laid over an activity's decor view. show inflates and attaches it on
 * first use and only makes it visible after that. hide sets it GONE but leaves it attached, and
 * release detaches it so the next show builds it again.
 */
package com.qc.qcloginsdk.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qc.qcloginsdk.dialog.CommonLongPanelDialog;
import com.qc.qcsmallsdk.res.UIManager;

/**
 * The customer-service button floating over the game, at the left edge. A tap shows the
 * customer-service text.
 */
public class FloatViewManager {

    private final Activity mActivity;
    private View mFloatView;

    public FloatViewManager(Activity activity) {
        mActivity = activity;
    }

    public void show() {
        if (mFloatView == null) {
            mFloatView = LayoutInflater.from(mActivity).inflate(UIManager.getLayout(mActivity, "float_view"), null);
            mFloatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap calls CommonLongPanelDialog.showHelp with the owning activity.
                    CommonLongPanelDialog.showHelp(mActivity);
                }
            });
            // The decor view is a FrameLayout, so start and vertical-center gravity put the button
            // at the left edge, half-way down.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL);
            ((ViewGroup) mActivity.getWindow().getDecorView()).addView(mFloatView, params);
        }
        mFloatView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (mFloatView != null) {
            mFloatView.setVisibility(View.GONE);
        }
    }

    public void release() {
        if (mFloatView != null) {
            ((ViewGroup) mActivity.getWindow().getDecorView()).removeView(mFloatView);
            // The field is cleared so a later show inflates and adds a fresh view instead of
            // reusing the removed one.
            mFloatView = null;
        }
    }
}
