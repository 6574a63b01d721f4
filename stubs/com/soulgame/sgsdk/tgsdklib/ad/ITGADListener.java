// Plain stand-in for the TGSDK ad service's ad listener: TGSDK is not served by any registry.
package com.soulgame.sgsdk.tgsdklib.ad;

public interface ITGADListener {
    void onShowSuccess(String msg);

    void onShowFailed(String msg, String error);

    void onADComplete(String msg);

    void onADClick(String msg);

    void onADClose(String msg);
}
