/*
 * Called when a reward video closes. Null info skips recording the cpm, but the reward flag is
 * still cleared.
 */
package com.lannevel.union.sdk.cache;

import com.lannevel.union.sdk.banner.AdInfo;

/**
 * 激励视频关闭后：记下这次展示的 cpm，并重置本次展示的奖励状态
 */
public final class RewardAdStateHelper {

    public static void onAdClosed(AdInfo adInfo) {
        if (adInfo != null) {
            CacheUtil.recordShowCpm(adInfo.cpm);
        }
        AdCacheStore.rewardArrived = false;
    }
}
