/*
 * Base class for the Robolectric tests: before each test it resets the program's static state,
 * then drives AppActivity through its lifecycle and keeps the controller and activity for the test
 * to use. Tests then change manifest meta-data with setMetaData, run work posted to the main
 * looper with idle, and read what was logged with logs or gameAnswers. Answers posted to the main
 * looper, such as LoginModel's, reach the log only after idle, so a test idles before it checks
 * them.
 */
package sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.qc.qcloginsdk.INAPI;
import com.qc.qcloginsdk.db.UserDao;
import com.qc.qcloginsdk.dialog.DialogStack;
import com.qc.qcloginsdk.utils.BaseUtil;
import com.qc.qcsmallsdk.QcSmallApi;
import com.qc.qcsmallsdk.login.LoginModel;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the game as the device does: the application, then AppActivity through its lifecycle. The
 * program's singletons outlive a test in Robolectric, so each start clears them first.
 */
public abstract class GameHost {
    /**
     * Kept so that a test can take the activity on through pause, stop or destroy.
     */
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void startGame() throws Exception {
        // These resets come before buildActivity below, because the activity's creation would
        // otherwise reuse the objects left by the previous test.
        LongRuiAuth.getInstance().isInit = false;
        INAPI.instance = null;
        LoginModel.userInfo = null;
        set(DialogStack.class, "instance", null);
        set(QcSmallApi.class, "channel", null);
        set(UserDao.class, "instance", null);
        // each test's clock starts again near 0: no click of an earlier test is a recent one
        set(BaseUtil.class, "lastClickTime", -1000L);
        // setup() takes the activity through create, start, resume and becoming visible.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Writes a static field, private or not. A null value clears a lazily created singleton such
     * as QcSmallApi.channel, so the next getChannel builds a new one.
     */
    private static void set(Class<?> owner, String name, Object value) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Sets a manifest meta-data value, or removes it for null, as a build of the game would. */
    protected static void setMetaData(String key, String value) {
        // Changes the installed package's info in place, so later reads of the meta-data see the
        // new value, such as the QC_NOTICE read at each LoginModel sign-in.
        Bundle metaData = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData;
        if (value == null) {
            metaData.remove(key);
        } else {
            metaData.putString(key, value);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The messages logged under the tag, in the order they were logged.
     */
    protected static List<String> logs(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** The scripts the game was handed: SdkHandler.callback(code,'json'). */
    protected static List<String> gameAnswers() {
        return logs("JSBridge");
    }

    protected static String lastGameAnswer() {
        List<String> answers = gameAnswers();
        // Null when nothing has been handed to the game yet; with answers [a, b] it gives b.
        return answers.isEmpty() ? null : answers.get(answers.size() - 1);
    }
}
