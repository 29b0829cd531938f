/*
 * Exercises the channel after init: pay through SdkManager, repair of orders paid but never
 * confirmed, reward video, native and interstitial ads, events, exit and lifecycle. Answers to the
 * game are read through gameAnswers. Direct channel calls report into answers through record, as
 * the code, a space and the JSON data. QdSDK.payNextOrder lets the next purchase succeed; without
 * it, payment fails.
 */
package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.qc.qcsmallsdk.QcSmallApi;
import com.qc.qcsmallsdk.buy.entity.PayOrderInfo;
import com.qc.qcsmallsdk.channel.BaseChannel;
import com.qc.qcsmallsdk.inter.IQcCallback;
import com.qc.qcsmallsdk.sdk.QdSDK;
import com.qc.qcsmallsdk.small.ICallBack;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The game's calls through SdkManager and the channel, after the game has initialised the SDK. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest extends GameHost {
    /**
     * A pay request for a charge of 600 with one gem60 item; the product, name, count and charge
     * come back in the media log.
     */
    private static final String ORDER = "{\"function\":\"pay\",\"\":\"order-1\",\"totalCharge\":600,"
            + "\"productId\":\"gem60\",\"productName\":\"60 gems\",\"productAmount\":1,\"productDesc\":\"gems\","
            + "\"roleId\":\"r1\",\"roleName\":\"hero\",\"roleLevel\":\"12\",\"vipLevel\":\"2\",\"serverId\":\"s1\","
            + "\"serverName\":\"one\",\"unionName\":\"guild\",\"balance\":0,\"asyncCallbackUrl\":\"\",\"extend\":\"x\"}";

    private final List<String> answers = new ArrayList<>();
    private BaseChannel channel;

    /**
     * Records each channel answer as its code, a space and the JSON data, for example -1 followed
     * by the message object.
     */
    private final IQcCallback record = new IQcCallback() {
        @Override
        public void callback(int code, JSONObject data) {
            answers.add(code + " " + data);
        }
    };

    @Before
    public void initSdk() {
        SdkManager.sdkInit();
        idle();
        // Taken after init, so this is the channel that init set up.
        channel = QcSmallApi.getChannel();
    }

    @Test
    public void unpaidOrderFailsWithTheBillingMessage() {
        SdkManager.sdkPay(ORDER);
        idle();
        // With no payNextOrder, the purchase fails with the billing toast and a 500 PayCallBack.
        assertEquals("支付服务不可用，订单未支付", ShadowToast.getTextOfLatestToast());
        assertTrue(lastGameAnswer().startsWith("SdkHandler.callback(500,'{\"functionName\":\"PayCallBack\""));
    }

    @Test
    public void paidOrderIsDeliveredAndRecorded() {
        QdSDK.getInstance().payNextOrder();
        SdkManager.sdkPay(ORDER);
        idle();
        assertTrue(lastGameAnswer().startsWith("SdkHandler.callback(200,'{\"functionName\":\"PayCallBack\""));
        // The media log gets id, name, count and charge: onPurchase gem60 60 gems x1 600.
        assertTrue(logs("QcMedia").contains("onPurchase gem60 60 gems x1 600"));
        assertTrue(logs("QcSdk").stream().anyMatch(line -> line.startsWith("sendProduct QC")));
    }

    @Test
    public void paidOrderNotDeliveredIsRepairedAtTheNextInit() {
        PayOrderInfo order = new PayOrderInfo();
        order.setCpOrderID("order-2");
        order.setProductID("gem60");
        order.setAmount("600");
        QdSDK.getInstance().payNextOrder();
        // Buys through QdSDK directly, so the order is paid but the game never confirms it.
        QdSDK.getInstance().buy(activity, order, new ICallBack() {
            @Override
            public void result(int flag, JSONObject data) {
                // the game stopped before it confirmed the order
            }
        });
        // The listener must be set before the next init, because that is when unconfirmed orders
        // are reported.
        channel.setOnRepairListener(activity, record);
        SdkManager.sdkInit();
        idle();
        assertEquals(1, answers.size());
        // Code 0 carries the channel order id, the game's order id, the product and money 600.
        assertTrue(answers.get(0).startsWith("0 {\"pay_oid\":\"QC"));
        assertTrue(answers.get(0).endsWith("\"pay_cp_oid\":\"order-2\",\"pay_pid\":\"gem60\",\"money\":600}"));
        SdkManager.sdkInit();
        idle();
        // The first repair confirmed the order, so a second init reports nothing new.
        assertEquals("confirmed orders are not repaired again", 1, answers.size());
        order.setCpOrderID("order-3");
        // 6.00 is not a whole number, so the report leaves money out.
        order.setAmount("6.00");
        QdSDK.getInstance().payNextOrder();
        QdSDK.getInstance().buy(activity, order, new ICallBack() {
            @Override
            public void result(int flag, JSONObject data) {
            }
        });
        SdkManager.sdkInit();
        idle();
        assertTrue("money that is no whole number still names the order",
                answers.get(1).endsWith("\"pay_cp_oid\":\"order-3\",\"pay_pid\":\"gem60\"}"));
    }

    @Test
    public void rewardVideoIsLoadedShownAndRewarded() {
        SdkManager.sdkAd("{\"function\":\"videoAd\",\"\":\"945001\"}");
        idle();
        List<String> answers = gameAnswers();
        // The init answer plus three ad answers, with codes 4, 3 and 1 in that order.
        assertEquals(4, answers.size());
        assertTrue(answers.get(1).startsWith("SdkHandler.callback(4,'{\"sdkType\":5,\"functionName\":\"AdCallBack\""));
        assertTrue(answers.get(2).startsWith("SdkHandler.callback(3,"));
        assertTrue(answers.get(3).startsWith("SdkHandler.callback(1,"));
        // shown (1), playing (4) and rewarded (2) are recorded
        List<String> records = logs("LogModel");
        assertEquals(3, records.size());
        // The third record is the reward, kind 2, with the ad's code_id.
        assertTrue(records.get(2).contains("\"kind\":2,\"platform\":1,\"type\":\"RewardedVideo\",\"code_id\":\"945001\""));
        assertTrue(logs("QcMedia").contains("onAdReward"));
    }

    @Test
    public void adsThatAreNotLoadedDoNotShow() {
        SdkManager.sdkAd("{\"function\":\"videoAd\",\"\":\"\"}");
        idle();
        // A load that fails answers the game with code 0.
        assertTrue("a failed load answers the game", lastGameAnswer().startsWith("SdkHandler.callback(0,"));
        channel.showRewardVideoAd(activity, "945001", "", record);
        // Showing an ad that was never loaded fails at once with -1.
        assertEquals("-1 {\"msg\":\"广告未加载\"}", answers.get(0));
        SdkManager.sdkAd("{\"function\":\"loadVideoAd\",\"\":\"945001\"}");
        idle();
        // Still two answers, init and the failed load; a successful load alone adds none.
        assertEquals("loading alone tells the game nothing", 2, gameAnswers().size());
        channel.showRewardVideoAd(activity, "945001", "", record);
        // Showing the loaded ad adds four answers after the earlier -1.
        assertEquals(5, answers.size());
    }

    @Test
    public void nativeAndInterstitialAdsAreShownOnce() {
        channel.loadInfoNativeAd(activity, "n1", "", 600, 150, record);
        channel.showInfoNativeAd(activity, "n1", "", 600, 150, 0, 0, record);
        channel.closeInfoStreamAd(activity);
        channel.showInfoNativeAd(activity, "n1", "", 600, 150, 0, 0, record);
        channel.loadInterstitialAd(activity, "i1", "", record);
        channel.showInterstitialAd(activity, "i1", "", record);
        List<String> codes = new ArrayList<>();
        for (String answer : answers) {
            codes.add(answer.substring(0, answer.indexOf(' ')));
        }
        // Native: 200 on load, 207 and 203 around show and close, then -1 for a second show after
        // closing. Interstitial: 200, 207 and 201.
        assertEquals(List.of("200", "207", "203", "-1", "200", "207", "201"), codes);
        // each shown ad is recorded as shown (1) and finished (2)
        assertEquals(4, logs("LogModel").size());
    }

    @Test
    public void eventsAreRecordedForTheGameLogAndMedia() {
        channel.postEvent(activity, "level_up", "12");
        QcSmallApi.postEvent(activity, "2");
        List<String> records = logs("LogModel");
        // A channel event wraps its value as value 12, while the API event arrives with empty
        // params.
        assertTrue(records.get(0).contains("\"event_code\":\"level_up\",\"event_params\":{\"value\":\"12\"}"));
        assertTrue(records.get(1).contains("\"event_code\":\"2\",\"event_params\":{}"));
        // The record carries app id 10001.
        assertTrue(records.get(0).contains("\"app_id\":\"10001\""));
        assertTrue(logs("QcMedia").contains("onLogEvent level_up {\"value\":\"12\"}"));
    }

    @Test
    public void exitAsksThePlayer() {
        channel.exit(activity, record);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        channel.exit(activity, record);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(List.of("100 null", "0 null"), answers);
    }

    @Test
    public void lifecycleReachesTheChannel() {
        setMetaData("QC_NOTICE", "停服维护公告");
        SdkManager.sdkInit();
        idle();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertNotNull(notice);
        controller.pause().resume();
        List<String> media = logs("QcMedia");
        // Pause and resume reach the media log in that order.
        assertEquals(List.of("onPause", "onResume"), media.subList(media.size() - 2, media.size()));
        controller.pause().stop().destroy();
        // Destroying the activity dismisses the notice dialog.
        assertFalse(notice.isShowing());
    }
}
