// Plain stand-in for the Cocos2d-x engine's activity: the engine is not rebuilt here.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    // The engine runs this on its GL thread; the stand-in has none, so it runs on the UI thread.
    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
