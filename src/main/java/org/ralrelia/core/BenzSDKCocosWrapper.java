/*
 * Bridges a Cocos2d-x activity to the ad layer in BenzAdSDK. onCreate must run first: it stores
 * the activity that InitializeAd later hands to the SDK and uses to post callbacks, and it records
 * the screen size into BenzGlobal.screen, which banner sizing reads. Initialize takes a JSON
 * config string and passes its "ad" object to BenzAdSDK.SetParametor together with a callback,
 * then starts the SDK. Each SDK event comes back as a code and a JSON string and is run on the GL
 * thread as a call to window.benz.ad.receiveJavaMessage. The lifecycle hooks forward start, stop,
 * pause, resume, destroy and activity results, and the rest do nothing.
 */
package org.ralrelia.core;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;

import org.ralrelia.libs.BenzGlobal;
import org.ralrelia.libs.IBenzCocosCallback;
import org.ralrelia.tgsdk.BenzAdSDK;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class BenzSDKCocosWrapper {



    /**
     * onCreate must run before Initialize, because this is the activity given to the SDK and the
     * one whose GL thread receives every ad event.
     */
    private static Cocos2dxActivity mCurrentActivity = null;
    
    public static Cocos2dxActivity GetCurrentActivity() {
        return mCurrentActivity;
    }

    public static void onCreate(Cocos2dxActivity activity) {
        BenzGlobal.log("onCreate: ");
        mCurrentActivity = activity;
        FetchSreenParameter(activity);
    }

    /**
     * Reads the default display's metrics in pixels; setBannerConfig later uses the width as the
     * banner width and the height to place a bottom banner.
     */
    public static void FetchSreenParameter(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        BenzGlobal.screen.heightPixels = dm.heightPixels;
        BenzGlobal.screen.widthPixels = dm.widthPixels;
        BenzGlobal.log(String.format("FetchSreenParameter: width=%d, height=%d ",
                BenzGlobal.screen.widthPixels, 
                BenzGlobal.screen.heightPixels));
    }


    /**
     * Parses the whole config string first; a malformed string is logged and printed, and nothing
     * is initialized.
     */
    public static void Initialize(final String data) {
        try {
            BenzGlobal.log("Join Initialize: " + data);
            JSONObject jsonObj = new JSONObject(data);
            InitializeAd(jsonObj);
        } catch (JSONException e) {
            BenzGlobal.error("Initialize: " + e + " ; " + data);
            e.printStackTrace();
        }
    }

    /**
     * Requires an "ad" object; if it is missing, getJSONObject throws, so neither SetParametor nor
     * BenzAdSDK.Initialize runs.
     */
    public static void InitializeAd(JSONObject data) {
        BenzGlobal.log("InitializeAd: " + data);
        try {
            JSONObject obj = data.getJSONObject("ad");
            BenzAdSDK.SetParametor(obj, new IBenzCocosCallback() {
                public void onCallbackCococsCreator(final String code, final String json) {
                    // Cocos2d-x evaluates script on its GL thread, so the evaluation is posted
                    // there instead of running on the thread that delivered the event.
                    mCurrentActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            // Double quotes in the payload become single quotes so it fits inside
                            // the double-quoted JS string literal; e.g. {"result":1} arrives as
                            // "{'result':1}".
                            Cocos2dxJavascriptJavaBridge.evalString(String.format(
                                "window.benz.ad.receiveJavaMessage(\"%s\", \"%s\")", code, json.replace("\"", "'")));
                        }
                    });
                }
            });
            BenzAdSDK.Initialize(mCurrentActivity);
        } catch (JSONException e) {
            BenzGlobal.error("InitializeAd: " + e);
            e.printStackTrace();
        }
    }


    /**
     * Empty hooks like this one let the activity forward every lifecycle event; only onStart,
     * onStop, onResume, onPause, onDestroy and onActivityResult pass anything on to BenzAdSDK.
     */
    public static void onNewIntent(Intent intent) {
    }

    public static void onRestart() {
    }
    public static void onStop() {
        BenzAdSDK.onStop();
    }
    public static void onBackPressed() {
    }
    public static void onConfigurationChanged(Configuration newConfig) {
    }
    public static void onRestoreInstanceState(Bundle savedInstanceState) {
    }
    public static void onSaveInstanceState(Bundle outState) {
    }
    public static void onStart() {
        BenzAdSDK.onStart();
    }
    public static void onResume() {
        BenzAdSDK.onResume();
    }
    public static void onPause() {
        BenzAdSDK.onPause();
    }
    public static void onDestroy() {
        BenzAdSDK.onDestroy();
    }
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded unchanged; BenzAdSDK drops it unless initialization has succeeded.
        BenzAdSDK.onActivityResult(requestCode, resultCode, data);
    }
}
