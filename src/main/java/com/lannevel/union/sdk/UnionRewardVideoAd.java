/*
 * Rewarded video ad contract. The app receives the ad through the load listener, attaches an
 * interaction listener, then calls showRewardVideoAd with the current Activity. Show, playback,
 * reward and close events come back through that interaction listener.
 */
package com.lannevel.union.sdk;

import android.app.Activity;

import com.lannevel.union.sdk.banner.AdInfo;

/**
 * 激励视频广告
 */
public interface UnionRewardVideoAd extends UnionAd {

    int getAdIndex();

    UnionRewardAdInteractionListener getAdInteractionListener();

    String getCacheTime();

    String getId();

    int getProType();

    String getWfSort();

    boolean isApp();

    boolean isClose();

    void setAdInfo(AdInfo adInfo);

    void setUnionRewardAdInteractionListener(UnionRewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity);

    String source();

    /**
     * 激励视频加载回调
     */
    interface UnionRewardVideoAdListener {
        void onError(int code, String msg);

        void onLoad(UnionRewardVideoAd ad);
    }

    /**
     * 激励视频展示回调
     */
    interface UnionRewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        /**
         * rewardVerify says whether the platform confirmed the reward; the amount, code and
         * message are passed on as received.
         */
        void onRewardVerify(boolean rewardVerify, int rewardAmount, int code, String msg);

        void onSkippedVideo();
    }
}
