/*
 * Banner ad rendered into a container supplied by the app, with a listener that receives either
 * the load error or the loaded ad.
 */
package com.lannevel.union.sdk;

import android.view.ViewGroup;

/**
 * banner广告
 */
public interface UnionBannerAd extends UnionAd {

    boolean render(ViewGroup container);

    /**
     * banner加载回调
     */
    interface UnionBannerAdListener {
        void onError(int code, String msg);

        void onLoad(UnionBannerAd ad);
    }
}
