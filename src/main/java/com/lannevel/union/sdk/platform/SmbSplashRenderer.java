/*
 * Loads and shows an smb splash ad. loadSplash builds the wrapper with the slot's AdInfo, stores
 * the WindSplashAD in its sigmobSplashAd field and starts the load. Load success hands the wrapper
 * to the app, and failure goes to PlatformAds.splashFailed. Show, click and close events are
 * reported through PlatformAds. render is the separate show step and takes the stored WindSplashAD
 * plus the container to draw into.
 */
package com.lannevel.union.sdk.platform;

import android.view.ViewGroup;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.SplashAdWrapper;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;

/**
 * smb（Sigmob）：开屏的加载与展示
 */
public final class SmbSplashRenderer {

    public static void loadSplash(UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener,
                                  final com.lannevel.union.sdk.strategy.AdInfo strategy, String failSdk, long timeoutMs, boolean enabled) {
        final SplashAdWrapper wrapper = new SplashAdWrapper("smb");
        wrapper.setAdInfo(AdInfo.fromSlot(slot, "smb"));
        // The field is set before loadAd, so the wrapper handed out on success already holds the
        // ad that render needs.
        wrapper.sigmobSplashAd = new WindSplashAD(AdUnionTool.getAdTool().getContext(), slot.getUnitId(), new WindSplashADListener() {
            @Override
            public void onSplashAdSuccessLoad(String placementId) {
                // placementId is not checked; the wrapper captured at creation is the one
                // delivered.
                listener.onLoad(wrapper);
            }

            @Override
            public void onSplashAdFailToLoad(int code, String msg) {
                PlatformAds.splashFailed(listener, strategy, "smb", code, msg);
            }

            @Override
            public void onSplashAdShow(String placementId) {
                PlatformAds.splashShown(wrapper);
            }

            @Override
            public void onSplashAdClick(String placementId) {
                PlatformAds.splashClicked(wrapper);
            }

            @Override
            public void onSplashAdClose(String placementId) {
                PlatformAds.splashClosed(wrapper);
            }
        });
        // The load starts only after the listener and the field are in place.
        wrapper.sigmobSplashAd.loadAd();
    }

    public static void render(WindSplashAD splashAD, ViewGroup container) {
        // The WindSplashAD passed in is the one held in a wrapper's sigmobSplashAd field; the ad
        // draws itself into the given container.
        splashAD.show(container);
    }
}
