// Stand-in for the ks (Kuaishou) ad SDK's KsRewardVideoAd: a plain replacement so that the SDK's code runs under Robolectric.
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class KsRewardVideoAd {

    private final String posId;
    private RewardAdInteractionListener listener;
    private boolean shown;

    public KsRewardVideoAd(String posId) {
        this.posId = posId;
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the activity and config and plays no video, unlike the SDK: start, reward, end and
     * dismiss arrive together in one posted task.
     */
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            RewardAdInteractionListener l = listener;
            if (l != null) {
                l.onVideoPlayStart();
                l.onRewardVerify();
                l.onVideoPlayEnd();
                l.onPageDismiss();
            }
        });
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onExtraRewardVerify(int extraRewardType);

        void onPageDismiss();

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onRewardVerify();

        void onRewardVerify(Map<String, Object> extraInfo);

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();

        void onVideoSkipToEnd(long playDuration);
    }
}
