/*
 * Dialog configured only through Builder: layout name, full-screen flag, cancel flag and a
 * listener. The constructor applies the cancel flag at once. onCreate, at the first show(),
 * inflates the layout by name, sets the window size and hands the view and layout id to the
 * listener for wiring.
 */
package com.qc.qcloginsdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.qc.qcsmallsdk.res.UIManager;

/**
 * A dialog of one layout, made by its Builder. The layout is inflated when the dialog is created,
 * at its first show(), and then handed to the IOnCreateViewListener.
 */
public class SystemBaseDialog extends Dialog {

    public interface IOnCreateViewListener {
        void setViewAction(View view, int viewType);
    }

    private final Builder mBuilder;

    private SystemBaseDialog(Builder builder) {
        super(builder.mActivity, UIManager.getStyle(builder.mActivity, "CustomDialog"));
        mBuilder = builder;
        // Applied at build time; the default is true, so back and outside touches close the
        // dialog.
        setCancelable(builder.mCanceled);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = UIManager.getLayout(getContext(), mBuilder.mLayoutName);
        // Inflated with no parent, so the root's layout size attributes are not applied and the
        // window's size governs.
        View view = LayoutInflater.from(getContext()).inflate(layoutId, null);
        setContentView(view);
        if (mBuilder.mFullScreen) {
            // Set after setContentView, once the window is set up; without fullScreen the window
            // keeps the style's size.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        if (mBuilder.mListener != null) {
            // viewType is the layout's resource id.
            mBuilder.mListener.setViewAction(view, layoutId);
        }
    }

    public static class Builder {
        private final Activity mActivity;
        private String mLayoutName;
        private boolean mFullScreen;
        private boolean mCanceled = true;
        private IOnCreateViewListener mListener;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        /**
         * @param fullScreen true: the window fills the screen; false: it wraps the layout
         */
        public Builder setContentView(String layoutName, boolean fullScreen) {
            mLayoutName = layoutName;
            mFullScreen = fullScreen;
            return this;
        }

        /**
         * @param canceled whether back or a touch outside closes the dialog
         */
        public Builder setCanceled(boolean canceled) {
            mCanceled = canceled;
            return this;
        }

        public Builder setOnCreateViewListener(IOnCreateViewListener listener) {
            mListener = listener;
            return this;
        }

        public SystemBaseDialog build() {
            return new SystemBaseDialog(this);
        }
    }
}
