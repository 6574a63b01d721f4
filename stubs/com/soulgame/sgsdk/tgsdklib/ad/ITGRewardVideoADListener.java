// Plain stand-in for the TGSDK ad service's reward video listener: TGSDK is not served by any registry.
package com.soulgame.sgsdk.tgsdklib.ad;

public interface ITGRewardVideoADListener {
    void onADAwardSuccess(String msg);

    void onADAwardFailed(String msg, String error);
}
