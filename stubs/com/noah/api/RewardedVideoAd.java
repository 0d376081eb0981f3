// Stand-in for the noah ad SDK's RewardedVideoAd: a plain replacement so that the SDK's code runs under Robolectric.
package com.noah.api;

import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd {

    private final String slotKey;
    private final Listener listener;
    private boolean shown;

    public RewardedVideoAd(String slotKey, Listener listener) {
        this.slotKey = slotKey;
        this.listener = listener;
    }

    public boolean isValid() {
        return !shown;
    }

    /**
     * Plays no video, unlike the SDK: shown, rewarded, video end and close arrive together.
     */
    public void show() {
        shown = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdShown();
                listener.onRewarded();
                listener.onVideoEnd();
                listener.onAdClosed();
            }
        });
    }

    public interface Listener {
        void onAdShown();

        void onRewarded();

        void onVideoEnd();

        void onAdClosed();
    }
}
