/*
 * Interstitial ad shown over a given Activity, with a load listener that gets either an error or
 * the loaded ad.
 */
package com.lannevel.union.sdk;

import android.app.Activity;

/**
 * 插屏广告
 */
public interface UnionInteractionAd extends UnionAd {

    void showInteractionAd(Activity activity);

    /**
     * 插屏加载回调
     */
    interface UnionInteractionAdListener {
        void onError(int code, String msg);

        void onLoad(UnionInteractionAd ad);
    }
}
