/*
 * Wraps the TGSDK ad library behind static methods that the Cocos wrapper drives. SetParametor
 * must come first: it stores the callback and overrides the app id, scene keys and autopreload
 * flag from the config. Initialize starts the SDK once; on success it installs banner, reward and
 * general ad listeners, optionally preloads, and reports "initialize"; on failure it reports the
 * error and retries after five seconds. All calls except closeBanner are gated on
 * mInitializeSuccess through assertInitializeResult. Reported events reach the script side through
 * onCallback as an action code plus a JSON string carrying "result" or "action".
 */
package org.ralrelia.tgsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.soulgame.sgsdk.tgsdklib.TGSDK;
import com.soulgame.sgsdk.tgsdklib.TGSDKServiceResultCallBack;
import com.soulgame.sgsdk.tgsdklib.ad.ITGADListener;
import com.soulgame.sgsdk.tgsdklib.ad.ITGBannerADListener;
import com.soulgame.sgsdk.tgsdklib.ad.ITGPreloadListener;
import com.soulgame.sgsdk.tgsdklib.ad.ITGRewardVideoADListener;
import com.soulgame.sgsdk.tgsdklib.ad.TGBannerType;

import java.util.Map;

import org.ralrelia.libs.BenzGlobal;
import org.ralrelia.libs.IBenzCocosCallback;
import org.json.JSONException;
import org.json.JSONObject;

public class BenzAdSDK {

	/**
	 * Set only by the SDK's success and failure callbacks; while it is false, every gated call
	 * below does nothing but log.
	 */
	static boolean mInitializeSuccess = false;
	/**
	 * Null until SetParametor runs; onCallback skips events while it is null.
	 */
	static IBenzCocosCallback mCallback;
	/**
	 * Replaced on each Initialize call and reused by all later SDK calls and by the retry.
	 */
	static Activity mainActivity;
	/**
	 * When true, a successful initialization immediately calls preloadAd.
	 */
	static boolean mAutopreloadAd = true;
	/**
	 * These defaults stay in place unless SetParametor receives a non-empty value for the matching
	 * config key.
	 */
	static String mAppid = "YOUR_TGSDK_APP_ID";
	static String mAwardVideoADKey = "YOUR_PIC_AD_SCENE_ID";
	static String mPicAdKey = "YOUR_PIC_AD_SCENE_ID";
	static String mVideoADKey = "YOUR_VIDEO_AD_SCENE_ID";
	static String mBannerADKey = "YOUR_BANNER_AD_SCENE_ID";

	/**
	 * Event codes passed as the first argument of onCallback; of these, only initialize,
	 * preloadAd, onADListener, onRewardVideoADListener and onBannerADListener are sent by this
	 * class.
	 */
	public class ActionCode {
		public static final String onRequestPermissionsResult = "onRequestPermissionsResult";
		public static final String onActivityResult = "onActivityResult";
		public static final String onDestroy = "onDestroy";
		public static final String onRewardVideoADListener = "onRewardVideoADListener";
		public static final String onStart = "onStart";
		public static final String onResume = "onResume";
		public static final String onPause = "onPause";
		public static final String onStop = "onStop";
		public static final String onADListener = "onADListener";
		public static final String preloadAd = "preloadAd";
		public static final String initialize = "initialize";
		public static final String onBannerADListener = "onBannerADListener";
		public static final String onCPADLoaded = "onCPADLoaded";
		public static final String onVideoADLoaded = "onVideoADLoaded";
	}
	/**
	 * Values of the "result" field in payloads.
	 */
	private static final int SUCCESS = 1;
	private static final int FAILED = 0;

	/**
	 * Values of the "action" field in onADListener payloads; this class sends ShowFailed, ADClick,
	 * ADClose and CouldNotShow.
	 */
	public class ADAction {
		public static final int ShowSuccess = 1;
		public static final int ShowFailed = 2;
		public static final int ADComplete = 3;
		public static final int ADClick = 4;
		public static final int ADClose = 5;
		public static final int CouldNotShow = 6;
	}


	/**
	 * The callback is stored before any parsing, so it is kept even if a key fails. A key that is
	 * present but empty keeps its default; e.g. {"appid":""} leaves mAppid unchanged. A
	 * non-boolean autopreload throws and is printed, but every key before it has already been
	 * applied.
	 */
	public static void SetParametor(JSONObject obj, IBenzCocosCallback callback) {
		try {
			mCallback = callback;
			if (obj.has("appid") && !obj.getString("appid").isEmpty()) {
				mAppid = obj.getString("appid");
			}
			if (obj.has("awardAdKey") && !obj.getString("awardAdKey").isEmpty()) {
				mAwardVideoADKey = obj.getString("awardAdKey");
			}
			if (obj.has("picAdKey") && !obj.getString("picAdKey").isEmpty()) {
				mPicAdKey = obj.getString("picAdKey");
			}
			if (obj.has("videoAdKey") && !obj.getString("videoAdKey").isEmpty()) {
				mVideoADKey = obj.getString("videoAdKey");
			}
			if (obj.has("bannerAdKey") && !obj.getString("bannerAdKey").isEmpty()) {
				mBannerADKey = obj.getString("bannerAdKey");
			}
			BenzGlobal.log(mBannerADKey + " ; " + mVideoADKey + " ; " + mPicAdKey + " ; " + mAwardVideoADKey);

			if (obj.has("autopreload")) {
				mAutopreloadAd = obj.getBoolean("autopreload");
			}
		} catch(JSONException e) {
			e.printStackTrace();
		}
	}


	/**
	 * The activity is updated on every call, but TGSDK.initialize is skipped once success is
	 * recorded, so later calls only swap the activity.
	 */
	public static void Initialize(Activity activity) {
		mainActivity = activity;
		if (!mInitializeSuccess) {
			TGSDK.initialize(mainActivity, mAppid, new TGSDKServiceResultCallBack() {
				@Override
				public void onSuccess(Object domain, Map<String, String> extras) {
					// Set before the listeners are installed so that preloadAd below passes its
					// initialization check.
					mInitializeSuccess =true;
					// Banner广告监听
					TGSDK.setBannerADListener(new ITGBannerADListener() {
						// Only a banner failure is reported to script, as result 0; load, click
						// and close are just logged.
						@Override
						public void onBannerLoaded(String msg, String extra) {
							BenzGlobal.log("onBannerLoaded: TGSDK setBannerADListener msg:" + msg);
						}
						@Override
						public void onBannerFailed(String msg, String error, String key) {
							BenzAdSDK.onCallback(ActionCode.onBannerADListener, String.format("{\"result\":%d}", FAILED));
							BenzGlobal.log("onBannerFailed: TGSDK setBannerADListener msg:" + msg);

						}

						@Override
						public void onBannerClick(String msg, String extra) {
							BenzGlobal.log("onBannerClick: TGSDK setBannerADListener msg:" + msg);
						}

						@Override
						public void onBannerClose(String msg, String extra) {
							BenzGlobal.log("onBannerClose: TGSDK setBannerADListener msg:" + msg);
						}
					});
					// 激励视频广告监听
					TGSDK.setRewardVideoADListener(new ITGRewardVideoADListener() {
						// The award outcome is sent as msg with result 1 on success, or msg with
						// result 0 plus "error" on failure.
						@Override
						public void onADAwardSuccess(String msg) {
							BenzGlobal.log("onADAwardSuccess: TGSDK 奖励广告条件达成，可以向用户发放奖励 msg:" + msg);
							JSONObject json = BenzGlobal.Map2JsonObject(null, msg);
							try {
								json.put("result",SUCCESS);
								BenzAdSDK.onCallback(ActionCode.onRewardVideoADListener, json.toString());
							} catch (JSONException e) {
								BenzGlobal.error("setRewardVideoADListener: TGSDK onADAwardSuccess msg:" + e);
								e.printStackTrace();
							}
						}

						@Override
						public void onADAwardFailed(String msg, String error) {
							BenzGlobal.log("onADAwardFailed: TGSDK 奖励广告条件未达成，无法向用户发放奖励 msg:" + msg);
							JSONObject json = BenzGlobal.Map2JsonObject(null, msg);
							try {
								json.put("result",FAILED);
								json.put("error",error);
								BenzAdSDK.onCallback(ActionCode.onRewardVideoADListener, json.toString());
							} catch (JSONException e) {
								BenzGlobal.error("setRewardVideoADListener: TGSDK onADAwardFailed msg:" + e);
								e.printStackTrace();
							}
						}
					});
					// 广告监听
					TGSDK.setADListener(new ITGADListener() {
						// Show failure, click and close are forwarded under onADListener with an
						// action value; show success and completion are only logged.
						@Override
						public void onShowSuccess(String msg) {
							BenzGlobal.log("onShowSuccess: TGSDK setADListener msg:" + msg);
						}
						@Override
						public void onShowFailed(String msg, String error) {
							BenzGlobal.log("onShowFailed: TGSDK setADListener msg:" + msg + "; error:" + error);
							JSONObject json = BenzGlobal.Map2JsonObject(null, msg);
							try {
								json.put("action",ADAction.ShowFailed);
								json.put("error",error);
								BenzAdSDK.onCallback(ActionCode.onADListener, json.toString());
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onADComplete(String msg) {
							BenzGlobal.log("onADComplete: TGSDK setADListener msg:" + msg);
						}

						@Override
						public void onADClick(String msg) {
							BenzGlobal.log("onADClick: TGSDK setADListener msg:" + msg);
							JSONObject json = BenzGlobal.Map2JsonObject(null, msg);
							try {
								json.put("action",ADAction.ADClick);
								BenzAdSDK.onCallback(ActionCode.onADListener, json.toString());
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onADClose(String msg) {
							BenzGlobal.log("onADClose: TGSDK setADListener msg:" + msg);
							JSONObject json = BenzGlobal.Map2JsonObject(null, msg);
							try {
								json.put("action",ADAction.ADClose);
								BenzAdSDK.onCallback(ActionCode.onADListener, json.toString());
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
					// The SDK's extras become the initialize payload with result 1 added; e.g.
					// extras {"k":"v"} give {"k":"v","result":1}. Preloading starts before this
					// event is sent.
					JSONObject json = BenzGlobal.Map2JsonObject(extras, null);
					try {
						if (mAutopreloadAd) {
							preloadAd();
						}

						json.put("result",SUCCESS);
						BenzAdSDK.onCallback(ActionCode.initialize, json.toString());
						BenzGlobal.log("onSuccess: TGSDK Initialize Success" + extras);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

				@Override
				public void onFailure(Object domain, String error) {
					BenzGlobal.error("onFailure:  TGSDK Initialize Failure <error:" + error + ">");
					// Keeping this false leaves all gated calls inert until a retry succeeds.
					mInitializeSuccess =false;
					JSONObject json = BenzGlobal.Map2JsonObject(null, null);
					try {
						json.put("result", FAILED);
						json.put("error", error);
						// After the failure is reported, a main-looper handler calls Initialize
						// again five seconds later; this repeats after every failure.
						BenzAdSDK.onCallback(ActionCode.initialize, json.toString());
						// 初始化失败时 5 秒后重新调用 initialize
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								// Uses mainActivity as it is at that moment, which a later
								// Initialize call may have replaced.
								Initialize(mainActivity);
							}
						}, 5000);
					} catch (JSONException e) {
						BenzGlobal.log("onSuccess: TGSDK Initialize Fail" + e.toString());
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * 广告预加载方案
	 */
	public static void preloadAd() {
		// Asks the SDK to fetch ad configuration; only overall success or failure is sent, as a
		// preloadAd event with result 1 or 0, while readiness of interstitial and video ads is
		// only logged.
		BenzGlobal.log("preloadAd");
		if (assertInitializeResult()) {
			TGSDK.preloadAd(mainActivity, new ITGPreloadListener() {
				@Override
				public void onPreloadSuccess(String msg) {
					BenzGlobal.log("onPreloadSuccess:  TGSDK  广告配置获取成功 <msg:" + msg + ">");
					JSONObject json = BenzGlobal.Map2JsonObject(null, null);
					try {
						json.put("result",SUCCESS);
						BenzAdSDK.onCallback(ActionCode.preloadAd, json.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onPreloadFailed(String msg, String error) {
					BenzGlobal.error("onPreloadSuccess:  TGSDK 广告配置获取失败 <error:" + error + ">");
					JSONObject json = BenzGlobal.Map2JsonObject(null, null);
					try {
						json.put("result",FAILED);
						BenzAdSDK.onCallback(ActionCode.preloadAd, json.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onCPADLoaded(String msg) {
					BenzGlobal.log("onCPADLoaded:  TGSDK 静态插屏广告已就绪 <" + msg + ">");
				}

				@Override
				public void onVideoADLoaded(String msg) {
					BenzGlobal.log("onVideoADLoaded:  TGSDK 视频广告已就绪 <" + msg + ">");
				}
			});
		}
	}

	/**
	 * 配置sdk Banner广告的尺寸
	 * {"position":"top", "type":"Normal", "maxHeight":330, "interval":30} 
	 */
	public static void setBannerConfig(String json) {
		BenzGlobal.log("setBannerConfig");
		// Needs initialization and a non-empty string; otherwise nothing happens beyond the log
		// line.
		if (assertInitializeResult() && (json!=null) && !json.isEmpty()) {
			try {
				JSONObject obj = new JSONObject(json);
				// Banner位置, 大小, 自动刷新时间
				TGBannerType type = TGBannerType.TGBannerNormal;
				// position is required: a missing key throws, so the banner is not configured.
				String position = obj.getString("position"); 
				// The banner spans the full screen width from the left edge; 50 is the base height
				// for the Normal type.
				int x=0,y=0,width=BenzGlobal.screen.widthPixels,height=50,interval = 30;
				interval = obj.has("interval") ? obj.getInt("interval") : 30;
				// Any type other than Normal or Large picks the medium rectangle with a base
				// height of 250.
				if (obj.has("type") && !obj.getString("type").equals("Normal")) {
					if (obj.getString("type").equals("Large")) {
						type = TGBannerType.TGBannerLarge;
						height = 90;
					} else  {
						type = TGBannerType.TGBannerMediumRectangle;
						height = 250;
					}
				}
				// 按屏幕宽度相对 320 的比例缩放高度
				height =(int)(1.0f*width/320.0f*height);
				if (obj.has("maxHeight")) {
					height = Math.min(height, obj.getInt("maxHeight")); 
				}

				// Any position other than "bottom" keeps y at 0, the top; bottom subtracts from
				// the stored screen height, e.g. 1920 - 303 = 1617.
				if ("bottom".equals(position)) {
					y = BenzGlobal.screen.heightPixels - height;
				}
				BenzGlobal.log("setBannerConfig" + x + " ; " + y + " ; " + width+ " ; " + height+ " ; " + interval);
				TGSDK.setBannerConfig(mBannerADKey,type,x,y,width,height,interval);
			} catch (JSONException e) {
				BenzGlobal.error("Initialize: " + e +  " ; " + json);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Unlike the other SDK calls, this is not gated on initialization.
	 */
	public static void closeBanner() {
		TGSDK.closeBanner(mainActivity, mBannerADKey);
	}

	/**
	 * 广告展示方案
	 */
	public static void showBannerAd() {
		showAd(mBannerADKey);
	}

	public static void showInsertAd() {
		showAd(mPicAdKey);
	}

	/**
	 * Falls back to the interstitial picture scene when the video scene cannot show; once
	 * initialized, if neither can show, two CouldNotShow events are sent.
	 */
	public static void showInsertVideoAd() {
		boolean isCanShow = showAd(mVideoADKey);
		if (!isCanShow) {
			showInsertAd(); // 再次尝试看能否显示图片广告
		}

	}

	public static void showAwardVideoAd() {
		showAd(mAwardVideoADKey);
	}

	/**
	 * Shows a caller-chosen scene given as {"key":...}; without the key nothing happens, and a
	 * malformed string is only printed.
	 */
	public static void showCustomAd(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			if (obj.has("key")) {
				showAd(obj.getString("key"));
			}
		} catch(JSONException e) {
			e.printStackTrace();
		}
	}

	// 如果显示了就返回true, 没有显示就返回false
	private static boolean showAd(String sceneID) {
		BenzGlobal.log("showAd: " + sceneID);
		boolean bResult = false;
		// Before initialization this returns false and sends no event; when the SDK says the scene
		// cannot show, a CouldNotShow action is sent instead.
		if (assertInitializeResult()) {
			boolean isCanDisplay = TGSDK.couldShowAd(sceneID);
			if (isCanDisplay) {
				bResult = true;
				TGSDK.showAd(mainActivity, sceneID);
			} else {
				JSONObject json = BenzGlobal.Map2JsonObject(null, null);
				try {
					json.put("action", ADAction.CouldNotShow);
					onCallback(ActionCode.onADListener, json.toString());
				} catch (JSONException e) {
					BenzGlobal.error("showAd: " + e +  " ; " + json.toString());
					e.printStackTrace();
				}
			}
		}
		return bResult;
	}

	
	/**
	 * SDK其他所需方法
	 */
	public static void onStart() {
		// Lifecycle calls reach the SDK only after initialization has succeeded, so earlier events
		// are dropped, not queued.
		if (assertInitializeResult()) {
			TGSDK.onStart(mainActivity);
		}
	}

	public static void onStop() {
		if (assertInitializeResult()) {
			TGSDK.onStop(mainActivity);
		}
	}

	public static void onPause() {
		if (assertInitializeResult()) {
			TGSDK.onPause(mainActivity);
		}
	}

	public static void onResume() {
		if (assertInitializeResult()) {
			TGSDK.onResume(mainActivity);
		}
	}

	/**
	 * 退出sdk，释放资源
	 */
	public static void onDestroy() {
		if (assertInitializeResult()) {
			TGSDK.onDestroy(mainActivity);
		}
	}

	public static void onActivityResult(int reqCode, int resCode, Intent data) {
		if (assertInitializeResult()) {
			TGSDK.onActivityResult(mainActivity,reqCode,resCode,data);
		}
	}

	public static void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults) {
		if (assertInitializeResult()) {
			TGSDK.onRequestPermissionsResult(mainActivity,requestCode,permissions,grantResults);
		}
	}

	/**
	 * Boxes the current flag on each call.
	 */
	public static Boolean isInitializeSuccess() {
		return mInitializeSuccess;
	}

	/**
	 * Logs on each failed check, so every call made before initialization leaves its own log line.
	 */
	private static boolean assertInitializeResult() {
		if (!mInitializeSuccess) {
			BenzGlobal.log("Assert Initialize Result: "+" TGSDK 未初始化 ");
		}
		return mInitializeSuccess;
	}

	/**
	 * Single exit for all events: it logs each payload and hands it to the callback on the calling
	 * thread, and the Cocos wrapper then posts it to the GL thread.
	 */
	private static void onCallback(String code, String json) {
		BenzGlobal.log("java onCallback code: " + code + " ; json: " + json);
		if (mCallback != null)
		{
			mCallback.onCallbackCococsCreator(code, json);
		}
	}
}
