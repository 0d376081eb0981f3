/*
 * Loads tt ads of each type and hands them to the caller's listener, plus two helpers for download
 * ads. Each loader builds an AdInfo from the slot with source tt and sends the request through a
 * new TTAdNative on the stored application context. On success it wraps the first returned ad.
 * Banner and interstitial errors go straight to the listener, while splash and reward errors go
 * through PlatformAds.
 */
package com.lannevel.union.sdk.platform;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lannevel.adx.sdk.tracker.ReportHandler;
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

import java.util.List;
import java.util.Map;

/**
 * tt（穿山甲）：各类广告的加载，以及下载类广告的下载上报与安装
 */
public final class AdDownloadReporter {

    /**
     * Maps the slot's unit id and ad count onto a tt request; no other slot field is sent.
     */
    private static AdSlot ttSlot(UnionAdSlot slot) {
        return new AdSlot.Builder().setCodeId(slot.getUnitId()).setAdCount(slot.getAdCount()).build();
    }

    /**
     * Creates a new instance for each load, bound to the context from AdUnionTool.init.
     */
    private static TTAdNative adNative() {
        return new TTAdNative(AdUnionTool.getAdTool().getContext());
    }

    public static void loadBanner(UnionAdSlot slot, final UnionBannerAd.UnionBannerAdListener listener,
                                  com.lannevel.union.sdk.strategy.AdInfo strategy, String failSdk, boolean enabled) {
        // The info is built before the request, so the timestamp in its id is the request time.
        final AdInfo info = AdInfo.fromSlot(slot, "tt");
        adNative().loadBannerExpressAd(ttSlot(slot), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                listener.onError(code, msg);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first ad in the list is wrapped, even if the slot asked for more.
                listener.onLoad(new UnionBannerAdImpl(ads.get(0), info));
            }
        });
    }

    public static void loadInteraction(UnionAdSlot slot, final UnionInteractionAd.UnionInteractionAdListener listener,
                                       com.lannevel.union.sdk.strategy.AdInfo strategy, String failSdk, boolean enabled) {
        final AdInfo info = AdInfo.fromSlot(slot, "tt");
        adNative().loadInteractionExpressAd(ttSlot(slot), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                listener.onError(code, msg);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                listener.onLoad(new UnionInteractionAdImpl(ads.get(0), info));
            }
        });
    }

    public static void loadSplash(UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener,
                                  final com.lannevel.union.sdk.strategy.AdInfo strategy, String failSdk, long timeoutMs, boolean enabled) {
        final AdInfo info = AdInfo.fromSlot(slot, "tt");
        // The ad is delivered on render success rather than on load, so the caller receives an
        // already rendered splash. The timeout is narrowed to int for the call.
        adNative().loadSplashAd(ttSlot(slot), new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadFail(int code, String msg) {
                PlatformAds.splashFailed(listener, strategy, "tt", code, msg);
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                listener.onLoad(new SplashAdWrapper(ad, info));
            }
        }, (int) timeoutMs);
    }

    public static void loadReward(UnionAdSlot slot, final AdParams params) {
        final AdInfo info = AdInfo.fromSlot(slot, "tt");
        adNative().loadRewardVideoAd(ttSlot(slot), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // Failure goes to PlatformAds.rewardFailed under the name tt rather than straight
                // to the listener.
                PlatformAds.rewardFailed(params, "tt", code, msg);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Success skips PlatformAds and calls the reward listener held in params directly.
                params.rewardListener.onLoad(new UnionRewardVideoAdImpl(ad, info));
            }
        });
    }

    /**
     * 下载完成：上报下载地址与广告信息
     */
    public static void report(String downloadUrl, AdInfo adInfo) {
        // Starts from the shared ad parameters and adds the download URL before sending the
        // ad_download_report event.
        Map<String, String> params = AdEventReporter.buildParams(adInfo);
        params.put("downloadUrl", downloadUrl);
        ReportHandler.onEvent("ad_download_report", params);
    }

    /**
     * 下载完成后开始安装：打开应用商店中该包名的详情页
     */
    public static void startInstall(String packageName, AdInfo adInfo) {
        // A null or empty package name does nothing.
        if (packageName == null || packageName.isEmpty()) {
            return;
        }
        Context context = AdUnionTool.getAdTool().getContext();
        // Opens a market: URI; if no app can handle it, startActivity throws
        // ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // Needed because the activity is started from the application context rather than an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
