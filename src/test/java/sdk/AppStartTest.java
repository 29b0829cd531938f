/*
 * Starts the game, initialises the SDK and checks what the game is told. It also covers the
 * failure without an app id and the hidden battery level.
 */
package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qc.qcsmallsdk.small.SmallManager;

import ms.bd.battery.BatteryInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The start: the README's start command runs this and prints what the game receives. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends GameHost {

    @Test
    public void gameStartsAndInitsTheSdk() {
        // Sends log output to stdout so the start command prints it.
        ShadowLog.stream = System.out;
        SdkManager.sdkInit();
        idle();
        System.out.println("The game received: " + gameAnswers());
        assertEquals("SdkHandler.callback(200,'{\"functionName\":\"InitCallBack\"}')", lastGameAnswer());
        assertTrue(SdkManager.getInit());
        String uid = SmallManager.getInstance().getUid();
        assertFalse(uid.isEmpty());
        // The same uid is passed on to QcMedia.
        assertTrue(logs("QcMedia").contains("setUserUniqueId " + uid));
    }

    @Test
    public void initWithoutAnAppIdFails() {
        setMetaData("QC_APP_ID", null);
        // Reruns Application.onCreate so the missing app id is read again before init.
        RuntimeEnvironment.getApplication().onCreate();
        SdkManager.sdkInit();
        idle();
        assertTrue(gameAnswers().isEmpty());
        assertFalse(SdkManager.getInit());
    }

    @Test
    public void batteryLevelStaysHidden() {
        // The level string is -1, not a real battery level.
        assertEquals("-1", BatteryInfo.getInstance(activity).getLevelString());
    }
}
