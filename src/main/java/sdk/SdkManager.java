/*
 * Bridges a Cocos2d-x game's script to native SDK objects: the sdk methods post a command string
 * to the UI thread, where the auth, pay or ad singleton's doCommand handles it, and callbackToGame
 * sends a code and result back through SdkHandler.callback on the GL thread.
 */
package sdk;

import android.util.Log;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class SdkManager {
	
	
	public static boolean hadInit = false;		// is init, 是否已经初始化了

	public static void callbackToGame(final int code, final String result) {
		// The script call is queued on the GL thread, so it returns at once and may be called from
		// any thread.
		Cocos2dxHelper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Log.i("SdkManager", "测试结果数据 " + result);
				// escape the result so it stays inside the single-quoted JS string literal
				String safeResult = result == null ? null : result.replace("\\", "\\\\").replace("'", "\\'")
						.replace("\n", "\\n").replace("\r", "\\r");
				// A null result becomes the quoted text null, e.g. code 1 gives
				// SdkHandler.callback(1,'null').
				Cocos2dxJavascriptJavaBridge.evalString("SdkHandler.callback(" + code + ",'" + safeResult + "')");
			}
		});
	}
	public static boolean getInit(){
		return LongRuiAuth.getInstance().isInit;
	}


	public static void sdkInit() {
		LongRuiAuth.getInstance().init();

	}
	
	public static void sdkAuth(final String data) {
		Log.i("3213", "sdkAuth: 33333333333"+data);
		// doCommand runs later on the UI thread, not before sdkAuth returns.
		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LongRuiAuth.getInstance().doCommand(data);
			}
		});
	}
	public static void sdkPay(final String data) {
		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LongRuiPay.getInstance().doCommand(data);
			}
		});
	}

	public static void sdkAd(final String data) {
		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LongRuiAd.getInstance().doCommand(data);
			}
		});
	}


}
