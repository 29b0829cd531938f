/*
 * Shows a greeting dialog pinned to the top of the window and dismisses it two seconds later.
 * show(name) builds the content on every call, so each call inflates, shows and times the bar
 * anew.
 */
package com.qc.qcloginsdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.qc.qcsmallsdk.res.UIManager;

/**
 * A bar at the top that greets the player and goes by itself after two seconds. It takes no touch.
 */
public class WelcomeBar extends Dialog {

    public WelcomeBar(Activity activity, int themeResId) {
        super(activity, themeResId);
    }

    public void show(String name) {
        View view = LayoutInflater.from(getContext()).inflate(UIManager.getLayout(getContext(), "welcome_bar"), null);
        TextView textView = view.findViewById(UIManager.getID(getContext(), "tv_welcome"));
        textView.setText("欢迎回来，" + name);
        setContentView(view);
        getWindow().setGravity(Gravity.TOP);
        // The bar is not focusable and not touchable, so keys and touches keep reaching the game
        // beneath while it is up.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        show();
        // The dismissal is posted to the calling thread's looper after 2000 ms, and nothing
        // cancels it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 2000);
    }
}
