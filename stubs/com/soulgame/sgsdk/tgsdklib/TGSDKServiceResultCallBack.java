// Plain stand-in for the TGSDK ad service's initialize callback: TGSDK is not served by any registry.
package com.soulgame.sgsdk.tgsdklib;

import java.util.Map;

public interface TGSDKServiceResultCallBack {
    void onSuccess(Object domain, Map<String, String> extras);

    void onFailure(Object domain, String error);
}
