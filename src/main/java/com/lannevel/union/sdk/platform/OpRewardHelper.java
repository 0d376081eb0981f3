/*
 * Loads an op reward video and shows it once it is ready. loadReward creates the
 * UnionRewardVideoAdImpl first, stores the SDK RewardVideoAd in its opAd field, then starts
 * loading. Every SDK callback is forwarded to PlatformAds with that same wrapper, so reports and
 * the app's interaction listener stay tied to the slot's AdInfo. showRewardVideoAd is the show
 * step and takes the stored SDK ad.
 */
package com.lannevel.union.sdk.platform;

import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.AdParams;
import com.lannevel.union.sdk.banner.UnionRewardVideoAdImpl;
import com.lannevel.union.sdk.report.AdEventReporter;

/**
 * op（OPPO）：激励视频的加载与展示
 */
public final class OpRewardHelper {

    public static void loadReward(UnionAdSlot slot, final AdParams params) {
        final UnionRewardVideoAdImpl ad = new UnionRewardVideoAdImpl("op");
        ad.setAdInfo(AdInfo.fromSlot(slot, "op"));
        // Assigned before loadAd, so opAd is set by the time any callback hands the wrapper to the
        // app.
        ad.opAd = new RewardVideoAd(AdUnionTool.getAdTool().getContext(), slot.getUnitId(), new RewardVideoAd.Listener() {
            @Override
            public void onAdSuccess() {
                // The app gets the wrapper, not the SDK ad; the wrapper already holds opAd.
                params.rewardListener.onLoad(ad);
            }

            @Override
            public void onAdFailed(int code, String msg) {
                PlatformAds.rewardFailed(params, "op", code, msg);
            }

            @Override
            public void onVideoPlayStart() {
                PlatformAds.rewardShown(ad);
            }

            @Override
            public void onAdClick(long clickTime) {
                PlatformAds.rewardClicked(ad);
            }

            @Override
            public void onReward() {
                PlatformAds.rewardVerified(ad);
            }

            @Override
            public void onVideoPlayComplete() {
                PlatformAds.rewardCompleted(ad);
            }

            @Override
            public void onAdClose() {
                PlatformAds.rewardClosed(ad);
            }
        });
        // Loading starts only after the listener and the field are wired.
        ad.opAd.loadAd();
    }

    /**
     * 激励视频展示：广告已失效时上报未展示
     */
    public static void showRewardVideoAd(RewardVideoAd rewardVideoAd) {
        // An ad that is no longer ready is not shown; a no-show event is reported instead.
        if (rewardVideoAd.isReady()) {
            rewardVideoAd.showAd();
        } else {
            // No AdInfo is passed, so the report's map holds only the platform key.
            AdEventReporter.reportNoShow(null, "op");
        }
    }
}
