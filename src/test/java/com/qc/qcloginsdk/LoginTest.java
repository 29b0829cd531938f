/*
 * Walks each sign-in route as a player would: phone and code, account and password, guest account,
 * registration, the saved user, the pre-login notice and logout. Every successful route ends at
 * the real-name prompt, and btn_negative dismisses it before the sign-in answer is checked.
 */
package com.qc.qcloginsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.qc.qcloginsdk.db.UserDao;
import com.qc.qcloginsdk.dialog.LoginIndexDialog;
import com.qc.qcsmallsdk.login.LoginModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import sdk.SdkManager;

/** Every way of signing in on the login panel, the saved user and logout. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends LoginHost {

    @Test
    public void phoneLogin() {
        login();
        assertTrue(top() instanceof LoginIndexDialog);
        // Seven digits are too short for the phone check, so the panel stays and a toast explains
        // why.
        type("item_phone_num", "1380013");
        click("next_step");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type("item_phone_num", "13800138000");
        click("next_step");
        assertEquals("手机短信验证", text("tv_title"));
        type("item_code", "0");
        click("btn_submit");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // Waits out the resend countdown so btn_code takes a click again.
        idleFor(60000);
        click("btn_code");
        assertTrue(text("btn_code").startsWith("重新获取("));
        type("item_code", smsCode());
        click("btn_submit");
        assertEquals("实名认证", text("tv_title"));
        click("btn_negative");
        assertSignedIn(2, "登录成功");
    }

    @Test
    public void accountLogin() {
        // Registers the account directly through LoginModel so the panel has one to sign in with.
        new LoginModel().regist("player1", "pass1", IGNORE);
        login();
        click("account_login");
        assertEquals("账号登录", text("tv_title"));
        // The register link and iv_back go there and back without leaving the account panel.
        click("tv_link");
        assertEquals("register link opens the register panel", "注册账号", text("tv_title"));
        click("iv_back");
        type("item_account", "player1");
        type("item_pwd", "wrong");
        click("btn_submit");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        type("item_pwd", "pass1");
        click("btn_submit");
        click("btn_negative");
        assertSignedIn(2, "登录成功");
    }

    @Test
    public void guestLogin() {
        // Guest sign-in saves a screenshot, and with storage mounted the save succeeds.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        login();
        click("guest_login");
        assertEquals("注册成功", text("tv_title"));
        assertTrue(text("tv_message").matches("账号：qc\\d{6}\n密码：\\w{8}"));
        assertTrue(text("btn_single").matches("确认\\(\\d\\)"));
        // The prefix 账号： is three characters, so 3..11 takes the eight characters: qc plus six
        // digits.
        String account = text("tv_message").substring(3, 11);
        // Five seconds run the confirm countdown out, and the dialog confirms itself.
        idleFor(5000);
        assertEquals("the account dialog confirms by itself", "实名认证", text("tv_title"));
        assertEquals("账号信息截图已保存", ShadowToast.getTextOfLatestToast());
        assertTrue("the screenshot stays private", new File(activity.getFilesDir(), account + ".png").exists());
        // Nothing is written to the shared camera folder.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + account + ".png").exists());
        click("btn_negative");
        // A registration answers with regist instead of the login message.
        assertSignedIn(2, "regist");
    }

    @Test
    public void register() {
        new LoginModel().regist("taken", "pass1", IGNORE);
        login();
        click("login_index_bottom_text");
        type("item_account", "taken");
        type("item_pwd", "pass2");
        click("btn_submit");
        assertEquals("账号已存在", ShadowToast.getTextOfLatestToast());
        type("item_account", "newcomer");
        click("btn_submit");
        // The password typed for the taken name carries over to the retry.
        assertEquals("账号：newcomer\n密码：pass2", text("tv_message"));
        click("btn_single");
        // Storage is not set to mounted here, so the failure toast is expected.
        assertEquals("no storage, no claim that it was saved", "账号信息截图保存失败，请牢记账号和密码",
                ShadowToast.getTextOfLatestToast());
        click("btn_negative");
        assertSignedIn(2, "regist");
    }

    @Test
    public void savedUserSignsInWithoutThePanel() {
        phoneLogin("13800138001");
        click("btn_negative");
        // The game hands the authCode back as its token, which lets the next login skip the panel.
        gameLoginRsp(authCode());
        login();
        assertFalse(top() instanceof LoginIndexDialog);
        click("btn_negative");
        assertSignedIn(3, "登录成功");
        // A token the service does not accept brings the panel back at the next login.
        gameLoginRsp("rejected");
        login();
        assertTrue("a rejected token shows the panel", top() instanceof LoginIndexDialog);
    }

    @Test
    public void preLoginNoticeComesFirst() {
        // With LR_LOGIN_PRE set, a notice headed 实名限制 comes before the panel.
        setMetaData("LR_LOGIN_PRE", "1");
        login();
        assertTrue(text("tv_message").startsWith("实名限制\n"));
        click("btn_single");
        assertTrue(top() instanceof LoginIndexDialog);
    }

    @Test
    public void logoutForgetsTheUser() {
        phoneLogin("13800138002");
        click("btn_negative");
        gameLoginRsp(authCode());
        // fishLogin is the logout call; its answer has sdkType 5, and the current user is cleared.
        SdkManager.sdkAuth("{\"function\":\"fishLogin\"}");
        idle();
        assertTrue(lastGameAnswer().startsWith("SdkHandler.callback(200,'{\"functionName\":\"AuthCallBack\",\"sdkType\":5,\"authType\":\"fishLogin\""));
        assertNull(UserDao.getInstance(activity).getCurUser());
        login();
        assertTrue(top() instanceof LoginIndexDialog);
    }
}
