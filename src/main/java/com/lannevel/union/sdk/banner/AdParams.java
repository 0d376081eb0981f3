/*
 * Bundles the settings for one reward or full-screen video ad request: the two listeners, the
 * AdInfo, a source string, an enabled flag and two counters. create fills a Builder with fresh
 * counters starting at zero and calls build, which copies every field into a new AdParams. adType
 * is never passed to create, so it keeps the builder default of 1.
 */
package com.lannevel.union.sdk.banner;

import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.strategy.AdInfo;

import java.util.concurrent.atomic.AtomicInteger;

public final class AdParams {
    public UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener;
    /**
     * build copies the reference, so an AdParams and the Builder that made it share one counter
     * object.
     */
    public AtomicInteger retryCount;
    public int adType;
    public UnionRewardVideoAd.UnionRewardVideoAdListener rewardListener;
    public AtomicInteger showCount;
    public boolean enabled;
    public AdInfo adInfo;
    public String adSource;

    public static AdParams create(boolean enabled, UnionRewardVideoAd.UnionRewardVideoAdListener rewardListener, UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener, AdInfo adInfo, String adSource) {
        Builder builder = new Builder();
        builder.showCount = new AtomicInteger(0);
        builder.retryCount = new AtomicInteger(0);
        builder.rewardListener = rewardListener;
        builder.fullScreenListener = fullScreenListener;
        builder.enabled = enabled;
        builder.adInfo = adInfo;
        builder.adSource = adSource;
        return builder.build();
    }

    public static final class Builder {
        public AdInfo adInfo;
        public String adSource;
        public boolean enabled;
        public UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener;
        public UnionRewardVideoAd.UnionRewardVideoAdListener rewardListener;
        public AtomicInteger retryCount;
        public AtomicInteger showCount;
        /**
         * Every AdParams made by create gets this value, since create never sets adType.
         */
        public int adType = 1;

        /**
         * A Builder used without create leaves both counters null, so build then yields an
         * AdParams with null retryCount and showCount.
         */
        public final AdParams build() {
            AdParams adParams = new AdParams();
            adParams.enabled = this.enabled;
            adParams.retryCount = this.retryCount;
            adParams.showCount = this.showCount;
            adParams.adType = this.adType;
            adParams.rewardListener = this.rewardListener;
            adParams.fullScreenListener = this.fullScreenListener;
            adParams.adSource = this.adSource;
            adParams.adInfo = this.adInfo;
            return adParams;
        }
    }
}
