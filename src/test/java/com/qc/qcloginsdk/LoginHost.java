/*
 * Base for the sign-in tests. Before each test it initialises the SDK and runs the main looper,
 * then offers helpers that find the top dialog, read and type into its views by resource name,
 * click past the debounce, and read codes and answers from the logs. The helpers act on whatever
 * top() returns, so they throw a null pointer when no dialog is showing.
 */
package com.qc.qcloginsdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.qc.qcsmallsdk.login.LoginModel;
import com.qc.qcsmallsdk.login.UserInfo;
import com.qc.qcsmallsdk.res.UIManager;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sdk.GameHost;
import sdk.SdkManager;

/** The game started and the SDK initialised; helpers to work the dialogs as a player does. */
public abstract class LoginHost extends GameHost {

    @Before
    public void initSdk() {
        SdkManager.sdkInit();
        // Runs the posted init work, so the init answer is the first game answer in every test.
        idle();
    }

    static final LoginModel.LoginCallBack IGNORE = new LoginModel.LoginCallBack() {
        @Override
        public void result(int code, String msg, UserInfo userInfo) {
        }
    };

    static void idleFor(long millis) {
        // Advances the main looper's clock by millis and runs every task that falls due, which is
        // how tests pass countdowns and delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The dialog on top: the last one shown that is still showing. */
    static Dialog top() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Shown dialogs are kept in the order they were shown, so walking from the end finds the
        // newest one still showing; the result is null when none is.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    static TextView view(String id) {
        return top().findViewById(UIManager.getID(top().getContext(), id));
    }

    static String text(String id) {
        return view(id).getText().toString();
    }

    /** Types into the text field of the input row item of the top dialog. */
    static void type(String item, String text) {
        View row = top().findViewById(UIManager.getID(top().getContext(), item));
        ((TextView) row.findViewById(UIManager.getID(top().getContext(), "et_content"))).setText(text);
    }

    /** A click more than the fast-click guard's half second after the last one. */
    static void click(String id) {
        // 600 ms clears the 500 ms guard in BaseUtil.isFastClick.
        idleFor(600);
        view(id).performClick();
        // Runs whatever the click posted before the test checks the result.
        idle();
    }

    /** The code the sign-in service last "sent" by SMS. */
    static String smsCode() {
        List<String> sms = logs("LoginModel");
        String last = sms.get(sms.size() - 1);
        // The code is the last six characters of the newest LoginModel log line.
        return last.substring(last.length() - 6);
    }

    static void login() {
        SdkManager.sdkAuth("{\"function\":\"login\"}");
        idle();
    }

    /** Signs in on the panel with the phone and the code sent to it; the real-name prompt is left up. */
    static void phoneLogin(String phone) {
        login();
        type("item_phone_num", phone);
        click("next_step");
        type("item_code", smsCode());
        click("btn_submit");
    }

    static void assertSignedIn(int answers, String msg) {
        List<String> all = gameAnswers();
        String last = all.get(all.size() - 1);
        // The answers count includes the init answer, so the first sign-in after init is 2.
        assertTrue(last, all.size() == answers && last.startsWith("SdkHandler.callback(200,'{\"functionName\":\"AuthCallBack\""));
        assertTrue(last, last.contains("\"authType\":\"login\"") && last.contains("\"appId\":\"10001\"")
                && last.contains("\"openId\":\"") && last.contains("\"msg\":\"" + msg + "\""));
    }

    /** The authCode of the game's last sign-in answer, which the game hands back as its token. */
    static String authCode() {
        List<String> all = gameAnswers();
        Matcher m = Pattern.compile("\"authCode\":\"(\\w+)\"").matcher(all.get(all.size() - 1));
        assertTrue(m.find());
        return m.group(1);
    }

    static void gameLoginRsp(String token) {
        SdkManager.sdkAuth("{\"token\":\"" + token + "\"}");
        idle();
    }
}
