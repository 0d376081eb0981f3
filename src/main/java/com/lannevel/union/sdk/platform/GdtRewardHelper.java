/*
 * Loads gdt banners, interstitials, splash and reward videos, and shows splash and reward ads. gdt
 * reports events through the listener given at construction. Each loader therefore builds its
 * AdInfo or wrapper first, wires show, click and close reporting into that listener, and only then
 * starts the load. Splash and reward events go through PlatformAds; banner and interstitial events
 * go straight to AdEventReporter.
 */
package com.lannevel.union.sdk.platform;

import android.content.Context;
import android.view.ViewGroup;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.AdParams;
import com.lannevel.union.sdk.banner.SplashAdWrapper;
import com.lannevel.union.sdk.banner.UnionBannerAdImpl;
import com.lannevel.union.sdk.banner.UnionInteractionAdImpl;
import com.lannevel.union.sdk.banner.UnionRewardVideoAdImpl;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * gdt（优量汇）：各类广告的加载，开屏与激励视频的展示
 */
public final class GdtRewardHelper {

    /**
     * Returns the application context stored by AdUnionTool.init.
     */
    private static Context context() {
        return AdUnionTool.getAdTool().getContext();
    }

    public static void loadBanner(UnionAdSlot slot, final UnionBannerAd.UnionBannerAdListener listener,
                                  com.lannevel.union.sdk.strategy.AdInfo strategy, String failSdk, boolean enabled) {
        final AdInfo info = AdInfo.fromSlot(slot, "gdt");
        // A one-element array lets the anonymous listener reach the view, which is only assigned
        // after the constructor taking that listener returns.
        final UnifiedBannerView[] view = new UnifiedBannerView[1];
        view[0] = new UnifiedBannerView(context(), slot.getUnitId(), new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError error) {
                // No-ad errors go to the listener with gdt's code and message, and nothing is
                // retried here.
                listener.onError(error.getErrorCode(), error.getErrorMsg());
            }

            @Override
            public void onADReceive() {
                listener.onLoad(new UnionBannerAdImpl(view[0], info));
            }

            @Override
            public void onADExposure() {
                AdEventReporter.reportShow(info);
            }

            @Override
            public void onADClicked() {
                AdEventReporter.reportClick(info);
            }

            @Override
            public void onADClosed() {
                AdEventReporter.reportClose(info);
            }
        });
        // The load starts only after view[0] has been assigned, so onADReceive wraps the real
        // view.
        view[0].loadAD();
    }

    public static void loadInteraction(UnionAdSlot slot, final UnionInteractionAd.UnionInteractionAdListener listener,
                                       com.lannevel.union.sdk.strategy.AdInfo strategy, String failSdk, boolean enabled) {
        final AdInfo info = AdInfo.fromSlot(slot, "gdt");
        // Uses the same one-element array as the banner, for the same reason.
        final UnifiedInterstitialAD[] ad = new UnifiedInterstitialAD[1];
        ad[0] = new UnifiedInterstitialAD(context(), slot.getUnitId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                listener.onLoad(new UnionInteractionAdImpl(ad[0], info));
            }

            @Override
            public void onNoAD(AdError error) {
                listener.onError(error.getErrorCode(), error.getErrorMsg());
            }

            // Opening is not reported; exposure is what counts as the show.
            @Override
            public void onADOpened() {
            }

            @Override
            public void onADExposure() {
                AdEventReporter.reportShow(info);
            }

            @Override
            public void onADClicked() {
                AdEventReporter.reportClick(info);
            }

            @Override
            public void onADClosed() {
                AdEventReporter.reportClose(info);
            }
        });
        ad[0].loadAD();
    }

    public static void loadSplash(UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener,
                                  final com.lannevel.union.sdk.strategy.AdInfo strategy, String failSdk, long timeoutMs, boolean enabled) {
        // The wrapper is created before the SplashAD so the listener can pass it to PlatformAds,
        // and the SplashAD is attached to it after construction.
        final SplashAdWrapper wrapper = new SplashAdWrapper("gdt");
        wrapper.setAdInfo(AdInfo.fromSlot(slot, "gdt"));
        SplashAD splashAD = new SplashAD(context(), slot.getUnitId(), new SplashADListener() {
            // expireTimestamp is ignored here.
            @Override
            public void onADLoaded(long expireTimestamp) {
                listener.onLoad(wrapper);
            }

            @Override
            public void onNoAD(AdError error) {
                // Unlike banner and interstitial failures, splash failures pass the strategy to
                // PlatformAds.
                PlatformAds.splashFailed(listener, strategy, "gdt", error.getErrorCode(), error.getErrorMsg());
            }

            @Override
            public void onADPresent() {
            }

            @Override
            public void onADExposure() {
                PlatformAds.splashShown(wrapper);
            }

            @Override
            public void onADClicked() {
                PlatformAds.splashClicked(wrapper);
            }

            @Override
            public void onADDismissed() {
                // For splash, dismissal counts as close.
                PlatformAds.splashClosed(wrapper);
            }
        }, (int) timeoutMs);
        wrapper.setSplashAd(splashAD);
        // fetchAdOnly loads without showing; display happens later through renderSplash.
        splashAD.fetchAdOnly();
    }

    public static void loadReward(UnionAdSlot slot, final AdParams params) {
        // The wrapper is built first, and its gdtAd field is assigned before loadAD so that
        // showRewardVideoAd can use it later.
        final UnionRewardVideoAdImpl ad = new UnionRewardVideoAdImpl("gdt");
        ad.setAdInfo(AdInfo.fromSlot(slot, "gdt"));
        ad.gdtAd = new RewardVideoAD(context(), slot.getUnitId(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // The same wrapper created above is handed over, so later events report on the
                // object the app holds.
                params.rewardListener.onLoad(ad);
            }

            @Override
            public void onError(AdError error) {
                PlatformAds.rewardFailed(params, "gdt", error.getErrorCode(), error.getErrorMsg());
            }

            @Override
            public void onADShow() {
                PlatformAds.rewardShown(ad);
            }

            @Override
            public void onADClick() {
                PlatformAds.rewardClicked(ad);
            }

            @Override
            public void onReward(Map<String, Object> map) {
                // gdt's reward map is discarded; only the fact that the reward happened is passed
                // on.
                PlatformAds.rewardVerified(ad);
            }

            @Override
            public void onVideoComplete() {
                PlatformAds.rewardCompleted(ad);
            }

            @Override
            public void onADClose() {
                PlatformAds.rewardClosed(ad);
            }
        });
        ad.gdtAd.loadAD();
    }

    /**
     * 开屏展示：把广告放进容器，展示、点击、关闭经加载时的回调转给应用
     */
    public static void renderSplash(ViewGroup container, SplashAD splashAD, AdInfo adInfo) {
        splashAD.showAd(container);
    }

    /**
     * 激励视频展示：广告已失效时上报未展示
     */
    public static void showRewardVideoAd(RewardVideoAD rewardVideoAD, AdInfo adInfo) {
        // Uses gdt's own expiry check on the loaded ad.
        if (rewardVideoAD.isValid()) {
            rewardVideoAD.showAD();
        } else {
            // An expired ad is not played and is reported as not shown under gdt.
            AdEventReporter.reportNoShow(adInfo, "gdt");
        }
    }
}
