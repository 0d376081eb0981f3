// Stand-in for the ssp (Baidu) ad SDK's RewardVideoAd: a plain replacement so that the SDK's code runs under Robolectric.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardVideoAd {

    private final String adPlaceId;
    private final RewardVideoAdListener listener;
    private boolean shown;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (adPlaceId == null || adPlaceId.isEmpty()) {
                listener.onAdFailed("empty unit id");
            } else {
                listener.onAdLoaded();
            }
        });
    }

    /**
     * Plays nothing: it posts show, a granted reward, completion and a full play scale at once,
     * where the real SDK plays a video first.
     */
    public void show() {
        shown = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdShow();
                listener.onRewardVerify(true);
                listener.onPlayCompletion();
                listener.onAdClose(1f);
            }
        });
    }

    public boolean isReady() {
        return !shown;
    }

    public interface RewardVideoAdListener {
        void onAdLoaded();

        void onAdFailed(String reason);

        void onAdShow();

        void onAdClick();

        void onRewardVerify(boolean rewardVerify);

        void onPlayCompletion();

        void onAdClose(float playScale);
    }
}
