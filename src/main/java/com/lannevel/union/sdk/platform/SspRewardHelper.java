/*
 * Loads ssp interstitial, splash and reward-video ads, and shows loaded reward videos. Each loader
 * tags a banner AdInfo with "ssp", creates the SDK ad with AdUnionTool's context and the slot's
 * unit id, and calls load only after the listener is attached. Splash and reward events go through
 * PlatformAds, so their failures can fall back to another platform. Interstitial events are
 * reported straight through AdEventReporter. The splash and reward failure callbacks give only a
 * reason string, so LOAD_ERROR_CODE fills in the code.
 */
package com.lannevel.union.sdk.platform;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.AdParams;
import com.lannevel.union.sdk.banner.SplashAdWrapper;
import com.lannevel.union.sdk.banner.UnionInteractionAdImpl;
import com.lannevel.union.sdk.banner.UnionRewardVideoAdImpl;
import com.lannevel.union.sdk.report.AdEventReporter;

/**
 * ssp（百度）：插屏、开屏、激励视频的加载与激励视频的展示
 */
public final class SspRewardHelper {
    // 百度的失败回调不带错误码
    static final int LOAD_ERROR_CODE = -1;

    public static void loadInteraction(UnionAdSlot slot, final UnionInteractionAd.UnionInteractionAdListener listener,
                                       com.lannevel.union.sdk.strategy.AdInfo strategy, String failSdk, boolean enabled) {
        final AdInfo info = AdInfo.fromSlot(slot, "ssp");
        // The one-element array lets the anonymous listener reach the ad being constructed. A
        // variable cannot be read inside its own initializer, and a captured local must be
        // effectively final.
        final ExpressInterstitialAd[] ad = new ExpressInterstitialAd[1];
        ad[0] = new ExpressInterstitialAd(AdUnionTool.getAdTool().getContext(), slot.getUnitId(), new ExpressInterstitialAd.Listener() {
            @Override
            public void onADLoaded() {
                // ad[0] is assigned before load() starts, so it is filled by the time this runs.
                listener.onLoad(new UnionInteractionAdImpl(ad[0], info));
            }

            @Override
            public void onNoAd(int code, String msg) {
                // Unlike splash and reward, a failed interstitial load goes straight to the app's
                // listener without any platform fallback.
                listener.onError(code, msg);
            }

            @Override
            public void onADExposed() {
                // Interstitial events are only reported here; no app interaction listener is
                // called.
                AdEventReporter.reportShow(info);
            }

            @Override
            public void onAdClick() {
                AdEventReporter.reportClick(info);
            }

            @Override
            public void onAdClose() {
                AdEventReporter.reportClose(info);
            }
        });
        ad[0].load();
    }

    public static void loadSplash(UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener,
                                  final com.lannevel.union.sdk.strategy.AdInfo strategy, String failSdk, long timeoutMs, boolean enabled) {
        // Created before the request so every callback below shares this wrapper and its AdInfo.
        final SplashAdWrapper wrapper = new SplashAdWrapper("ssp");
        wrapper.setAdInfo(AdInfo.fromSlot(slot, "ssp"));
        SplashAd splashAd = new SplashAd(AdUnionTool.getAdTool().getContext(), slot.getUnitId(), new SplashAd.SplashAdListener() {
            @Override
            public void onADLoaded() {
                listener.onLoad(wrapper);
            }

            @Override
            public void onAdFailed(String reason) {
                // The SDK gives only a reason, so the fixed code -1 travels with it.
                PlatformAds.splashFailed(listener, strategy, "ssp", LOAD_ERROR_CODE, reason);
            }

            @Override
            public void onAdPresent() {
                PlatformAds.splashShown(wrapper);
            }

            @Override
            public void onAdClick() {
                PlatformAds.splashClicked(wrapper);
            }

            @Override
            public void onAdDismissed() {
                PlatformAds.splashClosed(wrapper);
            }
        });
        // Stored before load() so the wrapper delivered by onADLoaded already holds the SDK ad.
        wrapper.setBdSplashAd(splashAd);
        splashAd.load();
    }

    public static void loadReward(UnionAdSlot slot, final AdParams params) {
        final UnionRewardVideoAdImpl ad = new UnionRewardVideoAdImpl("ssp");
        ad.setAdInfo(AdInfo.fromSlot(slot, "ssp"));
        // Assigned before load(), so sspAd is set when the wrapper reaches the app in onAdLoaded.
        ad.sspAd = new RewardVideoAd(AdUnionTool.getAdTool().getContext(), slot.getUnitId(), new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdLoaded() {
                params.rewardListener.onLoad(ad);
            }

            @Override
            public void onAdFailed(String reason) {
                PlatformAds.rewardFailed(params, "ssp", LOAD_ERROR_CODE, reason);
            }

            @Override
            public void onAdShow() {
                PlatformAds.rewardShown(ad);
            }

            @Override
            public void onAdClick() {
                PlatformAds.rewardClicked(ad);
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
                // rewardVerified is called whatever value the rewardVerify flag carries.
                PlatformAds.rewardVerified(ad);
            }

            @Override
            public void onPlayCompletion() {
                PlatformAds.rewardCompleted(ad);
            }

            @Override
            public void onAdClose(float playScale) {
                PlatformAds.rewardClosed(ad);
            }
        });
        ad.sspAd.load();
    }

    /**
     * 激励视频展示：没有广告或广告已失效时上报未展示
     */
    public static void showRewardVideoAd(RewardVideoAd rewardVideoAd, AdInfo adInfo) {
        // A null ad, or one that is no longer ready, is reported as a no-show with this AdInfo
        // instead of being shown.
        if (rewardVideoAd != null && rewardVideoAd.isReady()) {
            rewardVideoAd.show();
        } else {
            AdEventReporter.reportNoShow(adInfo, "ssp");
        }
    }
}
