// Stand-in for the Cocos2d-x engine's JS bridge (org.cocos2dx.lib): there is no JS engine here, so the
// script the game would run is written to the log (tag JSBridge), where the game's answers can be read.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static int evalString(String value) {
        // Logs only; Cocos2d-x runs this JS.
        Log.i("JSBridge", value);
        return 0;
    }
}
