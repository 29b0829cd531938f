// Stand-in for the platform SDK's (com.qc.qcsmallsdk) façade: the SDK is outside code, not here.
// It creates the channel (com.qc.channel.ChannelApi, found by name as the SDK finds its channel) once, and
// hands each call to it.
package com.qc.qcsmallsdk;

import android.app.Activity;

import com.qc.qcsmallsdk.channel.BaseChannel;
import com.qc.qcsmallsdk.inter.IQcCallback;

public class QcSmallApi {
    private static BaseChannel channel;

    public static BaseChannel getChannel() {
        if (channel == null) {
            try {
                channel = (BaseChannel) Class.forName("com.qc.channel.ChannelApi").getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no channel", e);
            }
        }
        return channel;
    }

    public static void init(Activity activity, IQcCallback callback) {
        getChannel().init(activity, callback);
    }

    public static void login(Activity activity, IQcCallback callback, IQcCallback logoutCallback) {
        getChannel().login(activity, callback, logoutCallback);
    }

    public static void logout(Activity activity) {
        getChannel().logout(activity);
    }

    public static void onLoginRsp(Activity activity, String resultString) {
        getChannel().onLoginRsp(activity, resultString);
    }

    public static void loadRewardVideoAd(Activity activity, String codeId, String extra, IQcCallback callback) {
        getChannel().loadRewardVideoAd(activity, codeId, extra, callback);
    }

    public static void showRewardVideoAd(Activity activity, String codeId, String extra, IQcCallback callback) {
        getChannel().showRewardVideoAd(activity, codeId, extra, callback);
    }

    public static void buy(Activity activity, String cpOrderNo, int totalCharge, String productId, String productName,
                           int productAmount, String productDesc, String roleId, String roleName, String roleLevel,
                           String vipLevel, String serverName, String serverId, String unionName, int balance,
                           String asyncCallbackUrl, String extend, IQcCallback callback) {
        getChannel().buy(activity, cpOrderNo, totalCharge, productId, productName, productAmount, productDesc, roleId,
                roleName, roleLevel, vipLevel, serverName, serverId, unionName, balance, asyncCallbackUrl, extend,
                callback);
    }

    /** The login SDK's funnel events ("2" panel, "3" signed in, "4" game login response). */
    public static void postEvent(Activity activity, String code) {
        getChannel().postEvent(activity, code, (String) null);
    }
}
