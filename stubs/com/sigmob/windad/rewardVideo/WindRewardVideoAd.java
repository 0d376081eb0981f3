// Stand-in for the smb (Sigmob) ad SDK's WindRewardVideoAd: a plain replacement so that the SDK's code runs under Robolectric.
package com.sigmob.windad.rewardVideo;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * show ignores its options and posts start, reward, end and close together, rather than after real
 * playback.
 */
public class WindRewardVideoAd {

    private final String placementId;
    private final Listener listener;
    private boolean shown;

    public WindRewardVideoAd(String placementId, Listener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public boolean isReady() {
        return !shown;
    }

    public void show(HashMap<String, String> options) {
        shown = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onVideoAdPlayStart();
                listener.onVideoAdRewarded();
                listener.onVideoAdPlayEnd();
                listener.onVideoAdClosed();
            }
        });
    }

    public interface Listener {
        void onVideoAdPlayStart();

        void onVideoAdRewarded();

        void onVideoAdPlayEnd();

        void onVideoAdClosed();
    }
}
