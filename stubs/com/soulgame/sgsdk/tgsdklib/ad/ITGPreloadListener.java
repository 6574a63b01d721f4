// Plain stand-in for the TGSDK ad service's preload listener: TGSDK is not served by any registry.
package com.soulgame.sgsdk.tgsdklib.ad;

public interface ITGPreloadListener {
    void onPreloadSuccess(String msg);

    void onPreloadFailed(String msg, String error);

    void onCPADLoaded(String msg);

    void onVideoADLoaded(String msg);
}
