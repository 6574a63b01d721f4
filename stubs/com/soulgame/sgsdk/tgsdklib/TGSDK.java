// Plain stand-in for the TGSDK ad service, which is not rebuilt here: no network, every ad is there and plays
// to its end. The listeners and the initialize callback it was handed stay in public fields, so that a test
// can play the ad network's other answers (failures, clicks) through them.
package com.soulgame.sgsdk.tgsdklib;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.soulgame.sgsdk.tgsdklib.ad.ITGADListener;
import com.soulgame.sgsdk.tgsdklib.ad.ITGBannerADListener;
import com.soulgame.sgsdk.tgsdklib.ad.ITGPreloadListener;
import com.soulgame.sgsdk.tgsdklib.ad.ITGRewardVideoADListener;
import com.soulgame.sgsdk.tgsdklib.ad.TGBannerType;

import java.util.Arrays;
import java.util.Collections;

public class TGSDK {
    public static final String TAG = "TGSDK";
    public static TGSDKServiceResultCallBack initializeCallBack;
    public static ITGPreloadListener preloadListener;
    public static ITGADListener adListener;
    public static ITGBannerADListener bannerADListener;
    public static ITGRewardVideoADListener rewardVideoADListener;
    private static boolean preloaded = false;

    public static void initialize(Activity activity, String appid, TGSDKServiceResultCallBack callBack) {
        Log.i(TAG, "initialize " + appid);
        initializeCallBack = callBack;
        callBack.onSuccess(null, Collections.singletonMap("appid", appid));
    }

    public static void setADListener(ITGADListener listener) {
        adListener = listener;
    }

    public static void setBannerADListener(ITGBannerADListener listener) {
        bannerADListener = listener;
    }

    public static void setRewardVideoADListener(ITGRewardVideoADListener listener) {
        rewardVideoADListener = listener;
    }

    public static void preloadAd(Activity activity, ITGPreloadListener listener) {
        Log.i(TAG, "preloadAd");
        preloadListener = listener;
        preloaded = true;
        listener.onPreloadSuccess("preloadAd");
        listener.onCPADLoaded("preloadAd");
        listener.onVideoADLoaded("preloadAd");
    }

    public static boolean couldShowAd(String sceneId) {
        return preloaded;
    }

    public static void showAd(Activity activity, String sceneId) {
        Log.i(TAG, "showAd " + sceneId);
        if (adListener != null) {
            adListener.onShowSuccess(sceneId);
            adListener.onADComplete(sceneId);
        }
        if (rewardVideoADListener != null) {
            rewardVideoADListener.onADAwardSuccess(sceneId);
        }
        if (adListener != null) {
            adListener.onADClose(sceneId);
        }
    }

    public static void setBannerConfig(String sceneId, TGBannerType type, int x, int y, int width, int height, int interval) {
        Log.i(TAG, "setBannerConfig " + sceneId + " " + type + " " + x + " " + y + " " + width + " " + height + " " + interval);
    }

    public static void closeBanner(Activity activity, String sceneId) {
        Log.i(TAG, "closeBanner " + sceneId);
    }

    public static void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public static void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
    }
}
