// Plain stand-in for the Cocos2d-x engine's bridge to the game's JavaScript: the engine is not rebuilt here.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    // The engine runs the script in the game's JavaScript; the stand-in logs it.
    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
