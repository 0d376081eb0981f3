/*
 * Passes a rewarded video's close on to the app's listener, and shows no dialog of its own.
 */
package com.lannevel.union.sdk.ui;

import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.banner.AdInfo;

/**
 * 激励视频关闭时调用：把关闭告诉应用的回调
 */
public final class FeedDialogUtils {

    public static void showAgainDialog(UnionRewardVideoAd.UnionRewardAdInteractionListener listener, AdInfo adInfo) {
        // With a null listener the call does nothing, and adInfo is never read.
        if (listener != null) {
            listener.onAdClose();
        }
    }
}
