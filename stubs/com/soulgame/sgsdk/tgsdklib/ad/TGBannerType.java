// Plain stand-in for the TGSDK ad service's banner types: TGSDK is not served by any registry.
package com.soulgame.sgsdk.tgsdklib.ad;

public enum TGBannerType {
    TGBannerNormal, TGBannerLarge, TGBannerMediumRectangle
}
