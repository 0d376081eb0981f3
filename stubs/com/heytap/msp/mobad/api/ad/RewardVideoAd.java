// Stand-in for the op (OPPO / HeyTap) ad SDK's RewardVideoAd: a plain replacement so that the SDK's code runs under Robolectric.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardVideoAd {

    private final String posId;
    private final Listener listener;
    private boolean shown;

    public RewardVideoAd(Context context, String posId, Listener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (posId == null || posId.isEmpty()) {
                listener.onAdFailed(40001, "empty unit id");
            } else {
                listener.onAdSuccess();
            }
        });
    }

    /**
     * Plays no video, unlike the SDK: start, reward, completion and close arrive together in one
     * posted task, so the reward is never withheld.
     */
    public void showAd() {
        shown = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onVideoPlayStart();
                listener.onReward();
                listener.onVideoPlayComplete();
                listener.onAdClose();
            }
        });
    }

    public boolean isReady() {
        return !shown;
    }

    public interface Listener {
        void onAdSuccess();

        void onAdFailed(int code, String msg);

        void onVideoPlayStart();

        void onAdClick(long clickTime);

        void onReward();

        void onVideoPlayComplete();

        void onAdClose();
    }
}
