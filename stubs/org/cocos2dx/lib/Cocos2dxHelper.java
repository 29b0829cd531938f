// Stand-in for the Cocos2d-x engine's helper (org.cocos2dx.lib): the engine is not rebuilt here.
// There is no GL thread: work for it runs on the main looper.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxHelper {
    private static Activity sActivity;

    static void init(Activity activity) {
        sActivity = activity;
    }

    public static Activity getActivity() {
        return sActivity;
    }

    public static void runOnGLThread(Runnable runnable) {
        // Runs on the main looper, not Cocos2d-x's GL thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
