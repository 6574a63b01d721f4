/*
 * Runs the ad bridge on Robolectric. Each test builds and starts a fresh AppActivity, then calls
 * BenzAdSDK or BenzSDKCocosWrapper. What reached the ad service is read back from the TGSDK log
 * tag, and what reached the game's JavaScript from the bridge's log tag. Logs start empty in each
 * test, but ad state does not: b1 sets app id app1 and the scene keys that the later tests expect.
 */
package org.ralrelia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.soulgame.sgsdk.tgsdklib.TGSDK;

import java.time.Duration;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.ralrelia.libs.BenzGlobal;
import org.ralrelia.tgsdk.BenzAdSDK;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

// BenzAdSDK keeps its state in static fields for the whole run: the methods run in name order,
// the ones before initialize first.
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BenzSDKCocosWrapperTest {
    private ActivityController<AppActivity> controller;

    @Before
    public void start() {
        // setup() runs create, start and resume, so once the SDK is initialized each test's TGSDK
        // log begins with onStart and onResume.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
    }

    /**
     * Each message is followed by a newline; a tag with no messages gives an empty string, which
     * a2 relies on.
     */
    private static String logs(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    private static String sent() {
        return logs(Cocos2dxJavascriptJavaBridge.TAG);
    }

    /**
     * Builds the exact script the JavaScript receives: for example, message("preloadAd",
     * "{'result':1}") gives window.benz.ad.receiveJavaMessage("preloadAd", "{'result':1}") and a
     * newline.
     */
    private static String message(String code, String json) {
        return "window.benz.ad.receiveJavaMessage(\"" + code + "\", \"" + json + "\")\n";
    }

    @Test
    public void a1_startKeepsActivityAndScreen() {
        assertSame(controller.get(), BenzSDKCocosWrapper.GetCurrentActivity());
        // Robolectric's default screen is 320 by 470 at mdpi, so pixels equal dp here.
        assertEquals(320, BenzGlobal.screen.widthPixels);
        assertEquals(470, BenzGlobal.screen.heightPixels);
    }

    @Test
    public void a2_nothingIsDoneBeforeInitialize() {
        // Neither malformed JSON nor JSON without an ad object initializes the SDK.
        BenzSDKCocosWrapper.Initialize("{\"ad\":");
        BenzSDKCocosWrapper.Initialize("{\"game\":{}}");
        BenzAdSDK.preloadAd();
        BenzAdSDK.setBannerConfig("{\"position\":\"top\"}");
        BenzAdSDK.showAwardVideoAd();
        // The TGSDK log stays empty even though setup ran start and resume, so lifecycle events
        // reach TGSDK only after initialize.
        controller.pause().stop().destroy();
        assertFalse(BenzAdSDK.isInitializeSuccess());
        assertEquals("", logs(TGSDK.TAG) + sent());
    }

    @Test
    public void b1_initialize() {
        // autopreload false means only the initialize message is sent, with no preloadAd message
        // after it.
        BenzSDKCocosWrapper.Initialize("{\"ad\":{\"appid\":\"app1\",\"awardAdKey\":\"\",\"picAdKey\":\"pic\","
                + "\"videoAdKey\":\"video\",\"bannerAdKey\":\"banner\",\"autopreload\":false}}");
        assertTrue(BenzAdSDK.isInitializeSuccess());
        assertEquals(message("initialize", "{'appid':'app1','result':1}"), sent());
    }

    @Test
    public void b2_showThatCannotBeMadeSendsCouldNotShow() {
        // Nothing is preloaded yet, so TGSDK.couldShowAd is false and each of the three shows
        // sends action 6 instead of playing.
        BenzAdSDK.showInsertVideoAd();
        BenzAdSDK.showAwardVideoAd();
        BenzAdSDK.showCustomAd("{}");
        String log = logs(BenzGlobal.LOG_TAG);
        assertTrue(log.contains("[showAd: video]\n>> java [java onCallback code: onADListener ; "
                + "json: {\"action\":6}]\n>> java [showAd: pic]\n"));
        assertTrue(log.contains("[showAd: YOUR_PIC_AD_SCENE_ID]"));
        assertEquals(message("onADListener", "{'action':6}").repeat(3), sent());
    }

    @Test
    public void c1_preloadAd() {
        BenzAdSDK.preloadAd();
        // The preload's three success callbacks yield a single result 1 message; the failure
        // played afterwards yields result 0.
        TGSDK.preloadListener.onPreloadFailed("preloadAd", "timeout");
        assertEquals(message("preloadAd", "{'result':1}") + message("preloadAd", "{'result':0}"), sent());
    }

    @Test
    public void c2_initializeFailureSendsErrorAndRetries() {
        BenzSDKCocosWrapper.Initialize("{\"ad\":{\"autopreload\":true}}");
        // Only the failure is sent at once. Within five seconds of main-looper time, a retry sends
        // preloadAd (autopreload is now true) and then success, keeping app1 because this JSON
        // gives no appid.
        TGSDK.initializeCallBack.onFailure(null, "timeout");
        assertEquals(message("initialize", "{'result':0,'error':'timeout'}"), sent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(message("initialize", "{'result':0,'error':'timeout'}") + message("preloadAd", "{'result':1}")
                + message("initialize", "{'appid':'app1','result':1}"), sent());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void d_setBannerConfig() {
        // null and empty configs produce no TGSDK call.
        BenzAdSDK.setBannerConfig(null);
        BenzAdSDK.setBannerConfig("");
        BenzAdSDK.setBannerConfig("{\"position\":\"top\",\"type\":\"Normal\"}");
        BenzAdSDK.setBannerConfig("{\"position\":\"bottom\",\"type\":\"Large\",\"interval\":60}");
        BenzAdSDK.setBannerConfig("{\"position\":\"bottom\",\"type\":\"Rectangle\",\"maxHeight\":330}");
        assertEquals("onStart\nonResume\nsetBannerConfig banner TGBannerNormal 0 0 640 100 30\n"
                + "setBannerConfig banner TGBannerLarge 0 760 640 180 60\n"
                + "setBannerConfig banner TGBannerMediumRectangle 0 610 640 330 30\n", logs(TGSDK.TAG));
    }

    @Test
    public void e_showAds() {
        // Every ad, banners included, plays through to its award here, so each key sends a reward
        // result 1 followed directly by action 5.
        BenzAdSDK.showBannerAd();
        BenzAdSDK.showInsertAd();
        BenzAdSDK.showInsertVideoAd();
        BenzAdSDK.showAwardVideoAd();
        BenzAdSDK.showCustomAd("{\"key\":\"custom\"}");
        String sent = sent();
        for (String key : new String[] {"banner", "pic", "video", "YOUR_PIC_AD_SCENE_ID", "custom"}) {
            assertTrue(sent.contains(message("onRewardVideoADListener", "{'msg':'" + key + "','result':1}")
                    + message("onADListener", "{'msg':'" + key + "','action':5}")));
        }
    }

    @Test
    public void f_closeBanner() {
        // Closes the banner scene key given in b1.
        BenzAdSDK.closeBanner();
        assertTrue(logs(TGSDK.TAG).endsWith("closeBanner banner\n"));
    }

    @Test
    public void g_adEvents() {
        // Failures are passed on with their error text: reward failure as result 0, show failure
        // as action 2, click as action 4. The banner failure becomes result 0 with neither scene
        // nor error.
        TGSDK.rewardVideoADListener.onADAwardFailed("award", "skipped");
        TGSDK.adListener.onShowFailed("pic", "no fill");
        TGSDK.adListener.onADClick("pic");
        TGSDK.bannerADListener.onBannerFailed("banner", "no fill", "banner");
        assertEquals(message("onRewardVideoADListener", "{'msg':'award','result':0,'error':'skipped'}")
                + message("onADListener", "{'msg':'pic','action':2,'error':'no fill'}")
                + message("onADListener", "{'msg':'pic','action':4}")
                + message("onBannerADListener", "{'result':0}"), sent());
    }

    @Test
    public void h_lifecycle() {
        // onRestart and onCreate leave no TGSDK entry; these two calls and the teardown are logged
        // in the order made.
        controller.get().onActivityResult(1, 2, null);
        controller.get().onRequestPermissionsResult(3, new String[] {"p"}, new int[] {0});
        controller.pause().stop().destroy();
        assertEquals("onStart\nonResume\nonActivityResult 1 2\nonRequestPermissionsResult 3 [p] [0]\n"
                + "onPause\nonStop\nonDestroy\n", logs(TGSDK.TAG));
    }
}
