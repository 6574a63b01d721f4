// Plain stand-in for the TGSDK ad service's banner listener: TGSDK is not served by any registry.
package com.soulgame.sgsdk.tgsdklib.ad;

public interface ITGBannerADListener {
    void onBannerLoaded(String msg, String extra);

    void onBannerFailed(String msg, String error, String key);

    void onBannerClick(String msg, String extra);

    void onBannerClose(String msg, String extra);
}
