/*
 * Shared routing for the platform helpers. Load failures go either to the fallback strategy or to
 * the app. Show, click, reward, completion and close events from platform callbacks are first
 * reported through AdEventReporter, then passed to the ad's interaction listener when one is set.
 * The helpers in this package call these methods with the wrapper they created, so each event is
 * reported with the AdInfo that wrapper holds.
 */
package com.lannevel.union.sdk.platform;

import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.AdParams;
import com.lannevel.union.sdk.banner.SplashAdWrapper;
import com.lannevel.union.sdk.cache.RewardAdStateHelper;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.strategy.AdInfo;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

/**
 * 各平台加载失败的去向，以及经平台自己的回调展示的广告（gdt、ssp、op 激励视频，gdt、ssp、noah、smb 开屏）
 * 把展示事件转给应用的回调与上报。
 */
final class PlatformAds {

    /**
     * 激励视频加载失败：策略还有补余就换下一个平台，没有了由策略告诉应用；没有策略时直接告诉应用
     */
    static void rewardFailed(AdParams params, String platform, int code, String msg) {
        // Without a strategy there is nothing to fall back to, so the error goes straight to the
        // listener if the app registered one.
        if (params.adInfo == null) {
            if (params.rewardListener != null) {
                params.rewardListener.onError(code, msg);
            }
        } else if (!params.adInfo.onLoadError(code, msg)) {
            // Reached only when onLoadError returned false; a true result ends the handling. The
            // failing platform name lets the strategy pick what comes next.
            params.adInfo.tryNextSdk(platform);
        }
    }

    /**
     * 开屏加载失败：串行策略还有平台时交给策略，否则告诉应用
     */
    static void splashFailed(UnionSplashAd.UnionSplashAdListener listener, AdInfo strategy, String platform, int code, String msg) {
        // A null or exhausted strategy sends the error to the app's splash listener. Otherwise the
        // strategy is told which platform failed, and the app hears nothing yet.
        if (strategy != null && !strategy.isExhausted()) {
            strategy.onSdkFailed(platform);
        } else {
            listener.onError(code, msg);
        }
    }

    static void rewardShown(UnionRewardVideoAd ad) {
        // Reported before the listener runs, so the event is recorded even when the app set no
        // listener.
        AdEventReporter.reportShow(ad.getAdInfo());
        if (ad.getAdInteractionListener() != null) {
            ad.getAdInteractionListener().onAdShow();
        }
    }

    static void rewardClicked(UnionRewardVideoAd ad) {
        AdEventReporter.reportClick(ad.getAdInfo());
        if (ad.getAdInteractionListener() != null) {
            // The platform's click reaches the app as a video-bar click.
            ad.getAdInteractionListener().onAdVideoBarClick();
        }
    }

    static void rewardVerified(UnionRewardVideoAd ad) {
        AdEventReporter.reportVerify(ad.getAdInfo());
        if (ad.getAdInteractionListener() != null) {
            // The first argument is fixed to true and the last two to 0 and an empty string; only
            // the ad index comes from the ad.
            ad.getAdInteractionListener().onRewardVerify(true, ad.getAdIndex(), 0, "");
        }
    }

    static void rewardCompleted(UnionRewardVideoAd ad) {
        AdEventReporter.reportComplete(ad.getAdInfo());
        if (ad.getAdInteractionListener() != null) {
            ad.getAdInteractionListener().onVideoComplete();
        }
    }

    static void rewardClosed(UnionRewardVideoAd ad) {
        AdEventReporter.reportClose(ad.getAdInfo());
        // Unlike the other reward events, the close reaches the app through FeedDialogUtils, which
        // checks the listener for null itself.
        FeedDialogUtils.showAgainDialog(ad.getAdInteractionListener(), ad.getAdInfo());
        RewardAdStateHelper.onAdClosed(ad.getAdInfo());
    }

    static void splashShown(SplashAdWrapper ad) {
        AdEventReporter.reportShowStart(ad.getAdInfo());
        if (ad.getInteractionListener() != null) {
            // These platform callbacks give no view, so null is passed.
            ad.getInteractionListener().onAdShow(null);
        }
    }

    static void splashClicked(SplashAdWrapper ad) {
        AdEventReporter.reportClick(ad.getAdInfo());
        if (ad.getInteractionListener() != null) {
            ad.getInteractionListener().onAdClick(null);
        }
    }

    static void splashClosed(SplashAdWrapper ad) {
        AdEventReporter.reportShowEnd(ad.getAdInfo());
        if (ad.getInteractionListener() != null) {
            // Each splash close is reported as show end and surfaced to the app as onAdTimeOver;
            // no separate skip event is sent.
            ad.getInteractionListener().onAdTimeOver();
        }
    }
}
