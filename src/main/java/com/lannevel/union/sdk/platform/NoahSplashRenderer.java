/*
 * Loads a noah splash ad with the SDK's static SplashAd.getAd and routes its load, error, show,
 * click and close callbacks through PlatformAds. The SplashAdWrapper is created before the
 * request, so the event callbacks can report with the slot's AdInfo. The loaded SDK ad is stored
 * in the wrapper before the listener sees it.
 */
package com.lannevel.union.sdk.platform;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.SplashAdWrapper;
import com.noah.api.SplashAd;

/**
 * noah：开屏的加载
 */
public final class NoahSplashRenderer {

    public static void loadSplash(UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener,
                                  final com.lannevel.union.sdk.strategy.AdInfo strategy, String failSdk, long timeoutMs, boolean enabled) {
        // One wrapper per load, shared by all five callbacks.
        final SplashAdWrapper wrapper = new SplashAdWrapper("noah");
        wrapper.setAdInfo(AdInfo.fromSlot(slot, "noah"));
        SplashAd.getAd(AdUnionTool.getAdTool().getContext(), slot.getUnitId(), new SplashAd.SplashAdListener() {
            @Override
            public void onAdLoaded(SplashAd ad) {
                // Stored before onLoad so the wrapper passed to the listener already holds the
                // loaded SDK ad.
                wrapper.setNoahSplashAd(ad);
                listener.onLoad(wrapper);
            }

            @Override
            public void onAdError(int code, String msg) {
                // The SDK's code and message are passed on unchanged.
                PlatformAds.splashFailed(listener, strategy, "noah", code, msg);
            }

            @Override
            public void onAdShown() {
                PlatformAds.splashShown(wrapper);
            }

            @Override
            public void onAdClicked() {
                PlatformAds.splashClicked(wrapper);
            }

            @Override
            public void onAdClosed() {
                PlatformAds.splashClosed(wrapper);
            }
        });
    }
}
