/*
 * Loads ks splash and reward-video ads through KsAdSDK's load manager, and opens or installs the
 * app behind a clicked app ad. Each loader builds a banner AdInfo from the slot tagged "ks" and
 * requests the slot's unit id. On success it wraps the SDK ad together with that info for the
 * app's listener. Load errors go to PlatformAds, which chooses between the fallback strategy and
 * the app. handleDownload takes its context from AdUnionTool and hands packages that cannot be
 * launched to AdDownloadReporter.
 */
package com.lannevel.union.sdk.platform;

import android.content.Context;
import android.content.Intent;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.AdParams;
import com.lannevel.union.sdk.banner.SplashAdWrapper;
import com.lannevel.union.sdk.banner.UnionRewardVideoAdImpl;

import java.util.List;

/**
 * ks（快手）：开屏、激励视频的加载，以及应用类广告点击后的下载处理
 */
public final class KsAppHelper {

    public static void loadSplash(UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener,
                                  final com.lannevel.union.sdk.strategy.AdInfo strategy, String failSdk, boolean enabled) {
        // Built before the request and captured by the callback, so the wrapped ad handed to the
        // listener carries the slot's ids under platform "ks".
        final AdInfo info = AdInfo.fromSlot(slot, "ks");
        KsAdSDK.getLoadManager().loadSplashScreenAd(new KsScene.Builder(slot.getUnitId()).build(), new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                // With a strategy that is not exhausted, the failure moves on to the next platform
                // and the listener is not called yet; see PlatformAds.splashFailed.
                PlatformAds.splashFailed(listener, strategy, "ks", code, msg);
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
                // Here the SDK ad only arrives in the callback, so the wrapper is built on success
                // rather than before the request as the other splash loaders do.
                listener.onLoad(new SplashAdWrapper(ad, info));
            }
        });
    }

    public static void loadReward(UnionAdSlot slot, final AdParams params) {
        final AdInfo info = AdInfo.fromSlot(slot, "ks");
        KsAdSDK.getLoadManager().loadRewardVideoAd(new KsScene.Builder(slot.getUnitId()).build(), new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // When params carries no strategy, the app's reward listener hears the error
                // directly.
                PlatformAds.rewardFailed(params, "ks", code, msg);
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> ads) {
                // Only the first returned ad is wrapped; any further ads in the list are dropped.
                params.rewardListener.onLoad(new UnionRewardVideoAdImpl(ads.get(0), info));
            }
        });
    }

    /**
     * 应用类广告被点击：已安装就打开应用，否则去安装
     */
    public static void handleDownload(String packageName, AdInfo adInfo) {
        // A null or empty package name leaves nothing to open or install, so the click is ignored.
        if (packageName == null || packageName.isEmpty()) {
            return;
        }
        Context context = AdUnionTool.getAdTool().getContext();
        // PackageManager returns null when the package is not installed or has no launcher
        // activity, and that null is taken to mean it needs installing.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch == null) {
            AdDownloadReporter.startInstall(packageName, adInfo);
        } else {
            // NEW_TASK lets startActivity work from a context that is not an Activity, such as an
            // application context.
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        }
    }
}
