/*
 * Wraps one CountDownTimer for one bound button. bind() must come before start(), and both cancel
 * any running timer first, so at most one countdown runs per instance.
 */
package com.qc.qcloginsdk.dialog;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The "get code" button's countdown: disabled and counting while a code is on its way, then
 * "获取验证码" again.
 */
class CodeCountDown {

    private TextView mButton;
    private CountDownTimer mTimer;

    void bind(TextView button) {
        stop();
        mButton = button;
    }

    void start(long millis) {
        stop();
        // The timer writes to the button it was started on, even if another button is bound later.
        final TextView button = mButton;
        button.setEnabled(false);
        mTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds, rounded down: with 9800 ms left it shows 9s.
                button.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                button.setText("获取验证码");
            }
        }.start();
    }

    void stop() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
