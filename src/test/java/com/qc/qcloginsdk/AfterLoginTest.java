/*
 * Drives what follows a phone sign-in: the real-name prompt and its countdown, binding an ID card,
 * the welcome bar and stored user, the play-time overlay, notices that hold answers back, and the
 * privacy page. Answers are read by count. The first answer always comes from the init in
 * LoginHost, so a sign-in is answer 2 and the next sign-in answer 3.
 */
package com.qc.qcloginsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.qc.qcbasecompose.utils.HashUtils;
import com.qc.qcloginsdk.db.UserDao;
import com.qc.qcloginsdk.dialog.Callable;
import com.qc.qcloginsdk.dialog.PrivacyPolicyDialog;
import com.qc.qcloginsdk.dialog.WelcomeBar;
import com.qc.qcsmallsdk.res.UIManager;
import com.qc.qcsmallsdk.small.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import sdk.SdkManager;

/** What follows a sign-in. */
@RunWith(RobolectricTestRunner.class)
public class AfterLoginTest extends LoginHost {

    /**
     * Returns the text of the view tagged time on the decor view, which holds the remaining play
     * time; it throws a null pointer when the overlay is absent.
     */
    private String overlay() {
        TextView time = activity.getWindow().getDecorView().findViewWithTag("time");
        return time.getText().toString();
    }

    @Test
    public void realNamePromptCountsDownThenGoesOn() {
        phoneLogin("13900139000");
        assertEquals("实名认证", text("tv_title"));
        assertEquals("实名认证", text("btn_positive"));
        // One digit in brackets gives the seconds left before the prompt goes on by itself.
        String count = text("btn_negative");
        assertTrue(count.matches("下次再说\\(\\d\\)"));
        idleFor(1000);
        assertNotEquals(count, text("btn_negative"));
        // Only the init answer exists so far; the game hears of the sign-in once the prompt
        // closes.
        assertEquals(1, gameAnswers().size());
        // Five seconds have now passed since the prompt appeared, so it has closed itself and the
        // sign-in answer has arrived.
        idleFor(4000);
        assertSignedIn(2, "登录成功");
    }

    @Test
    public void bindIdCardSetsTheNewLevel() {
        phoneLogin("13900139001");
        click("btn_positive");
        Dialog bind = top();
        assertEquals("注册并认证", text("tv_title"));
        type("item_phone", "123");
        click("btn_code");
        assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());
        // A rejected phone number leaves the bind dialog on top, with no progress tip left over
        // it.
        assertEquals("the progress tip is gone", bind, top());
        type("item_phone", "13900139001");
        click("btn_code");
        assertTrue(text("btn_code").matches("重新获取\\(\\d\\ds\\)") && !view("btn_code").isEnabled());
        // The birth date is 1 January, ten years before this year, so the ID belongs to a minor; 6
        // + 8 + 4 characters make the 18-character number.
        String birth = (Calendar.getInstance().get(Calendar.YEAR) - 10) + "0101";
        type("item_name", "张三");
        type("item_id_card", "110101" + birth + "1234");
        // A one-digit code cannot match the six-digit code that was sent.
        type("item_code", "0");
        click("btn_submit");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(bind, top());
        type("item_code", smsCode());
        click("btn_submit");
        assertEquals("实名认证成功", text("tv_message"));
        click("btn_single");
        assertSignedIn(2, "登录成功");
        // a minor (level D) is told so at the next sign-in
        gameLoginRsp(authCode());
        login();
        assertEquals("提示", text("tv_title"));
        assertEquals("确定", text("btn_single"));
        // Confirming the minor notice lets the second sign-in through as answer 3.
        click("btn_single");
        assertSignedIn(3, "登录成功");
    }

    @Test
    public void gameLoginResponseWelcomesAndStoresTheUser() {
        phoneLogin("13900139002");
        click("btn_negative");
        gameLoginRsp(authCode());
        assertTrue(top() instanceof WelcomeBar);
        assertEquals("欢迎回来，13900139002", text("tv_welcome"));
        // This wait matches the bar's own 2000 ms dismissal delay.
        idleFor(2000);
        assertFalse(top() instanceof WelcomeBar);
        assertEquals("13900139002", UserDao.getInstance(activity).getCurUser().getPhone());
        // The floating customer-service button hangs on the decor view, not on a dialog, so it is
        // looked up there.
        View help = activity.getWindow().getDecorView().findViewById(UIManager.getID(activity, "float_customer"));
        assertEquals(View.VISIBLE, help.getVisibility());
        help.performClick();
        assertEquals("客服邮箱：service@localhost", text("tv_message"));
        // The newest LogModel record carries event code 4.
        assertTrue(logs("LogModel").get(logs("LogModel").size() - 1).contains("\"event_code\":\"4\""));
    }

    @Test
    public void playTimeCountsDownAndRunsOut() {
        phoneLogin("13900139003");
        click("btn_negative");
        gameLoginRsp(authCode());
        String start = overlay();
        // The trial is one hour minus the seconds already passed, so the overlay reads 00:59:5x.
        assertTrue(start, start.matches("剩余使用时长00:59:5\\d"));
        idleFor(3000);
        assertNotEquals(start, overlay());
        // Pausing the activity freezes the countdown, and resuming starts it again.
        controller.pause();
        String paused = overlay();
        idleFor(5000);
        assertEquals(paused, overlay());
        controller.resume();
        idleFor(3000);
        assertNotEquals(paused, overlay());
        // Another full hour uses up the trial and brings up the real-name prompt.
        idleFor(3600 * 1000);
        assertEquals("试玩时间已结束，请进行实名认证", text("tv_message"));
        assertEquals("实名认证", text("btn_positive"));
        click("btn_negative");
        // Declining answers with fishLogin, the same answer logout gives.
        assertTrue(lastGameAnswer().contains("\"authType\":\"fishLogin\""));
    }

    @Test
    public void adultVerifiedAfterTheTrialPlaysOn() {
        phoneLogin("13900139005");
        click("btn_negative");
        gameLoginRsp(authCode());
        idleFor(3600 * 1000);
        click("btn_positive");
        type("item_phone", "13900139005");
        click("btn_code");
        type("item_name", "李四");
        // A birth year thirty years back makes the verified player an adult.
        type("item_id_card", "110101" + (Calendar.getInstance().get(Calendar.YEAR) - 30) + "01011234");
        type("item_code", smsCode());
        click("btn_submit");
        click("btn_single");
        // Verifying as an adult removes the play-time overlay.
        assertNull(activity.getWindow().getDecorView().findViewWithTag("time"));
        assertEquals(2, gameAnswers().size());
        // the saved user, now level A, goes straight on
        login();
        assertNull(top());
        assertSignedIn(3, "登录成功");
    }

    @Test
    // ChannelApi times the notice with System.currentTimeMillis, which follows the test's clock only so
    @Config(instrumentedPackages = "com.qc.channel")
    public void noticesHoldTheAnswersUntilClosed() {
        // With the notice set, this second init shows it and holds its answer back.
        setMetaData("QC_NOTICE", "停服维护公告");
        SdkManager.sdkInit();
        idle();
        assertEquals("停服维护公告", text("tv_message"));
        // The count is still one, the init answer from LoginHost, because this init's answer waits
        // for the notice to close.
        assertEquals(1, gameAnswers().size());
        click("btn_single");
        assertEquals(2, gameAnswers().size());
        phoneLogin("13900139004");
        click("btn_negative");
        // Signing in shows the notice again, and the sign-in answer also waits until it closes.
        assertEquals("停服维护公告", text("tv_message"));
        click("btn_single");
        assertSignedIn(3, "登录成功");
        gameLoginRsp(authCode());
        login();
        click("btn_negative");
        // After 601 seconds with the notice up, closing it answers the game with 500 instead of a
        // sign-in.
        idleFor(601 * 1000);
        click("btn_single");
        assertEquals("SdkHandler.callback(500,'')", lastGameAnswer());
    }

    @Test
    public void privacyPage() {
        new PrivacyPolicyDialog(activity).show(false, 1, null);
        assertEquals("用户隐私协议", text("title_text"));
        WebView web = top().findViewById(UIManager.getID(activity, "webview"));
        // The URL carries the appid and an MD5 sign computed over a fixed string.
        assertEquals(Constant.URL_PRIVACY + "?appid=10001&sign=" + HashUtils.md5("10001a7f3c2e9d1b84f60"),
                shadowOf(web).getLastLoadedUrl());
        top().findViewById(UIManager.getID(activity, "back_image")).performClick();
        assertNull(top());
        new PrivacyPolicyDialog(activity).show(false, 2, null);
        assertEquals("服务条款", text("title_text"));
        top().findViewById(UIManager.getID(activity, "back_image")).performClick();
        // with buttons: no way back but 同意, which closes the page and calls back
        final int[] calls = {0};
        new PrivacyPolicyDialog(activity).show(true, 1, new Callable() {
            @Override
            public void call(Object o) {
                calls[0]++;
            }
        });
        // The back button is INVISIBLE rather than GONE, so the layout keeps its space.
        assertEquals(View.INVISIBLE, top().findViewById(UIManager.getID(activity, "back_image")).getVisibility());
        assertEquals("同意", text("btn_agree"));
        click("btn_agree");
        assertNull(top());
        assertEquals(1, calls[0]);
    }
}
