// Sign-in service stand-in for the platform SDK's (com.qc.qcsmallsdk) LoginModel: the platform's account
// server is not here. Accounts live in memory for the life of the process, and every answer is posted to
// the main looper, as a server's answer would arrive. Code 1 is ok.
//
// The SMS gateway is not here either: getCode writes the code it "sent" to the log (tag LoginModel).
// Tokens: after a sign-in the game's server swaps the answer's auth_code for a token and the game hands
// it back through onLoginRsp. With no game server here that token is the auth_code itself: every
// auth_code handed out stays a token of its account, which quickLogin accepts; any other token -> 401.
package com.qc.qcsmallsdk.login;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.qc.qcsmallsdk.inter.IQcCallback;
import com.qc.qcsmallsdk.small.SmallManager;
import com.qc.qcsmallsdk.utils.SysTools;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class LoginModel {
    /** The session user, set by the login SDK after a sign-in. */
    public static UserInfo userInfo;
    public static IQcCallback logoutCallback;

    public interface LoginCallBack {
        void result(int code, String msg, UserInfo userInfo);
    }

    public interface GetCodeCallBack {
        void result(int code, String msg);
    }

    public interface GetAccountCallBack {
        void result(int code, String msg, AccountInfo account);
    }

    /** Play time of a new, not verified (level B) account, in seconds. */
    private static final long TRIAL_SECONDS = 3600;
    /** Daily play time of a minor, in seconds. */
    private static final long MINOR_DAILY_SECONDS = 5400;
    /** Most seconds one heartbeat may charge: the login SDK asks every 120 s while playing. */
    private static final long HEARTBEAT_SECONDS = 120;
    private static final long EXPIRE_IN = 600;

    private static class Account {
        final String openid = UUID.randomUUID().toString().replace("-", "");
        String user;
        String pwd;
        String phone;
        String level = "B";
        long limit = TRIAL_SECONDS;
        String day = today();
        long lastOnline;
    }

    private static final Map<String, Account> byName = new HashMap<>();
    private static final Map<String, Account> byPhone = new HashMap<>();
    private static final Map<String, Account> byOpenid = new HashMap<>();
    private static final Map<String, Account> byToken = new HashMap<>();
    /** The last code sent, by type and phone. */
    private static final Map<String, String> codes = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public void getCode(final String phone, final String type, final GetCodeCallBack callBack) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            answer(callBack, 0, "手机号码格式错误");
            return;
        }
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        codes.put(type + ":" + phone, code);
        Log.i("LoginModel", "SMS to " + phone + " (" + type + "): " + code);
        answer(callBack, 1, "验证码已发送");
    }

    public void loginByPhone(String phone, String code, LoginCallBack callBack) {
        if (!takeCode("login", phone, code)) {
            answer(callBack, 0, "验证码错误", null);
            return;
        }
        Account account = byPhone.get(phone);
        if (account == null) {
            account = newAccount();
            account.phone = phone;
            byPhone.put(phone, account);
        }
        signIn(account, "登录成功", callBack);
    }

    public void getAccount(GetAccountCallBack callBack) {
        String user;
        do {
            user = "qc" + String.format(Locale.US, "%06d", random.nextInt(1000000));
        } while (byName.containsKey(user));
        String letters = "abcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder pwd = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            pwd.append(letters.charAt(random.nextInt(letters.length())));
        }
        final AccountInfo account = new AccountInfo(user, pwd.toString());
        final GetAccountCallBack cb = callBack;
        handler.post(new Runnable() {
            @Override
            public void run() {
                cb.result(1, "ok", account);
            }
        });
    }

    public void regist(String user, String pwd, LoginCallBack callBack) {
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(pwd)) {
            answer(callBack, 0, "账号和密码不能为空", null);
        } else if (byName.containsKey(user)) {
            answer(callBack, 0, "账号已存在", null);
        } else {
            Account account = newAccount();
            account.user = user;
            account.pwd = pwd;
            byName.put(user, account);
            signIn(account, "注册成功", callBack);
        }
    }

    public void login(String user, String pwd, LoginCallBack callBack) {
        Account account = byName.get(user);
        if (account == null || !account.pwd.equals(pwd)) {
            answer(callBack, 0, "账号或密码错误", null);
        } else {
            signIn(account, "登录成功", callBack);
        }
    }

    public void quickLogin(String token, LoginCallBack callBack) {
        Account account = token == null ? null : byToken.get(token);
        if (account == null) {
            answer(callBack, 401, "登录已失效，请重新登录", null);
        } else {
            signIn(account, "登录成功", callBack);
        }
    }

    /**
     * Verifies the session user: the level follows the age on the ID card's birth date (adult A, a
     * minor C under 8, D under 16, E under 18, with a daily limit).
     */
    public void realName(String idCard, String name, String phone, String code, LoginCallBack callBack) {
        Account account = userInfo == null ? null : byOpenid.get(userInfo.getOpenid());
        Date birth = birthDate(idCard);
        if (account == null) {
            answer(callBack, 0, "请先登录", null);
        } else if (TextUtils.isEmpty(name) || birth == null) {
            answer(callBack, 0, "请输入正确的姓名和身份证号码", null);
        } else if (!takeCode("realname", phone, code)) {
            answer(callBack, 0, "验证码错误", null);
        } else {
            int age = age(birth);
            account.level = age >= 18 ? "A" : age < 8 ? "C" : age < 16 ? "D" : "E";
            account.limit = age >= 18 ? 0 : MINOR_DAILY_SECONDS;
            account.day = today();
            answer(callBack, 1, "实名认证成功", info(account));
        }
    }

    /**
     * Heartbeat of the session user: charges the time played since the last one and answers the
     * seconds left; none left is not 1.
     */
    public void online(LoginCallBack callBack) {
        Account account = userInfo == null ? null : byOpenid.get(userInfo.getOpenid());
        if (account == null) {
            answer(callBack, 0, "请先登录", null);
            return;
        }
        renew(account);
        long now = SystemClock.elapsedRealtime() / 1000;
        account.limit = Math.max(0, account.limit - Math.min(now - account.lastOnline, HEARTBEAT_SECONDS));
        account.lastOnline = now;
        if (!account.level.equals("A") && !account.level.equals("F") && account.limit <= 0) {
            answer(callBack, 0, account.level.equals("B") ? "试玩时间已结束，请进行实名认证"
                    : "今日游戏时长已耗尽，次日刷新，请好好休息", info(account));
        } else {
            answer(callBack, 1, "ok", info(account));
        }
    }

    private static Account newAccount() {
        Account account = new Account();
        byOpenid.put(account.openid, account);
        return account;
    }

    private static boolean takeCode(String type, String phone, String code) {
        String sent = codes.get(type + ":" + phone);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        codes.remove(type + ":" + phone);
        return true;
    }

    /** A minor's daily time starts again on a new day. */
    private static void renew(Account account) {
        if (!account.day.equals(today())) {
            account.day = today();
            if (!account.level.equals("A") && !account.level.equals("B") && !account.level.equals("F")) {
                account.limit = MINOR_DAILY_SECONDS;
            }
        }
    }

    private static void signIn(Account account, String msg, LoginCallBack callBack) {
        renew(account);
        account.lastOnline = SystemClock.elapsedRealtime() / 1000;
        UserInfo info = info(account);
        info.setAuth_code(UUID.randomUUID().toString().replace("-", ""));
        byToken.put(info.getAuth_code(), account);
        Context context = SmallManager.getInstance().getContext();
        info.setNotice(context == null ? "" : SysTools.getMetaData(context, "QC_NOTICE"));
        info.setExpire_in(EXPIRE_IN);
        answer(callBack, 1, msg, info);
    }

    private static UserInfo info(Account account) {
        UserInfo info = new UserInfo();
        info.setOpenid(account.openid);
        info.setLevel(account.level);
        info.setLimit(account.limit);
        info.setUser_account(account.user);
        info.setPhone(account.phone);
        return info;
    }

    /** The birth date of an 18-character ID number (17 digits, then a digit or X), or null. */
    private static Date birthDate(String idCard) {
        if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        try {
            Date birth = format.parse(idCard.substring(6, 14));
            return birth.after(new Date()) ? null : birth;
        } catch (ParseException e) {
            return null;
        }
    }

    private static int age(Date birth) {
        Calendar born = Calendar.getInstance();
        born.setTime(birth);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                < born.get(Calendar.MONTH) * 100 + born.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return age;
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    private static void answer(GetCodeCallBack callBack, final int code, final String msg) {
        final GetCodeCallBack cb = callBack;
        handler.post(new Runnable() {
            @Override
            public void run() {
                cb.result(code, msg);
            }
        });
    }

    private static void answer(LoginCallBack callBack, final int code, final String msg, final UserInfo info) {
        final LoginCallBack cb = callBack;
        handler.post(new Runnable() {
            @Override
            public void run() {
                cb.result(code, msg, info);
            }
        });
    }
}
