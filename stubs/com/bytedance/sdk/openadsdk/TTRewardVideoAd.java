// Stand-in for the tt (Pangle) ad SDK's TTRewardVideoAd (its rewarded video ad): a plain replacement so that the SDK's code runs under Robolectric.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class TTRewardVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String unitId;
    private RewardAdInteractionListener rewardAdInteractionListener;
    private TTAppDownloadListener downloadListener;

    public TTRewardVideoAd(String unitId) {
        this.unitId = unitId;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.rewardAdInteractionListener = listener;
    }

    /**
     * 4 (app download) for a unit id ending in "_app", else 3 (landing page).
     */
    public int getInteractionType() {
        return unitId != null && unitId.endsWith("_app") ? 4 : 3;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    /**
     * Posts onAdShow, onRewardVerify, onRewardArrived, onVideoComplete, then onAdClose.
     */
    public void showRewardVideoAd(Activity activity) {
        // The activity is ignored and no video plays; the real SDK opens a full-screen player and
        // closes on the user's action.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (rewardAdInteractionListener != null) {
                    rewardAdInteractionListener.onAdShow();
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (rewardAdInteractionListener != null) {
                    // This stub always grants a fixed reward of 1 named "reward"; the real SDK
                    // reports the reward set for the ad unit.
                    rewardAdInteractionListener.onRewardVerify(true, 1, "reward", 0, "");
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (rewardAdInteractionListener != null) {
                    rewardAdInteractionListener.onRewardArrived(true, 0, new Bundle());
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (rewardAdInteractionListener != null) {
                    rewardAdInteractionListener.onVideoComplete();
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (rewardAdInteractionListener != null) {
                    rewardAdInteractionListener.onAdClose();
                }
            }
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }
}
