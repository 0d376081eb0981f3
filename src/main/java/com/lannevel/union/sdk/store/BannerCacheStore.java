/*
 * Holds two static maps of banner ad lists keyed by slot id, one for waterfall ads and one for
 * bidding ads. Every caller shares the same map instances.
 */
package com.lannevel.union.sdk.store;

import com.lannevel.union.sdk.UnionBannerAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * banner 缓存：瀑布流与 bidding，按广告位 id 存放
 */
public final class BannerCacheStore {
    public static final Map<Long, List<UnionBannerAd>> bannerCache = new HashMap<>();
    public static final Map<Long, List<UnionBannerAd>> bannerBiddingCache = new HashMap<>();
}
