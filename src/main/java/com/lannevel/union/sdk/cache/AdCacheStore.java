package com.lannevel.union.sdk.cache;

import com.lannevel.union.sdk.UnionAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 各类广告缓存，按广告位（或场景）id 存放。
 */
public final class AdCacheStore {
    private static final AdCacheStore instance = new AdCacheStore();

    // 激励视频：瀑布流、高价、第三方bidding、定时bidding
    public static final Map<Long, List<UnionRewardVideoAd>> rewardCache = new HashMap<>();
    public static final Map<Long, List<UnionRewardVideoAd>> highestRewardCache = new HashMap<>();
    public static final Map<Long, List<UnionRewardVideoAd>> highestSlotCache = new HashMap<>();
    public static final Map<Long, List<UnionRewardVideoAd>> biddingCache = new HashMap<>();
    public static final Map<Long, List<UnionRewardVideoAd>> timedBiddingCache = new HashMap<>();
    // BidCacheCleaner 用的名字，与上面的列表是同一个对象，标记与清理才能对上
    public static final Map<Long, List<UnionRewardVideoAd>> bidCache = biddingCache;
    public static final Map<Long, List<UnionRewardVideoAd>> newBiddingCache = timedBiddingCache;
    // 全屏视频
    public static final Map<Long, List<UnionFullScreenVideoAd>> fullScreenCache = new HashMap<>();
    public static final Map<Long, List<UnionFullScreenVideoAd>> fullScreenBiddingCache = new HashMap<>();
    public static final Map<Long, List<UnionFullScreenVideoAd>> fullBidCache = fullScreenBiddingCache;
    // 插屏
    public static final Map<Long, List<UnionInteractionAd>> interactionCache = new HashMap<>();
    public static final Map<Long, List<UnionInteractionAd>> interactionBiddingCache = new HashMap<>();
    // 信息流与竞价流信息流
    public static final Map<Long, List<UnionAd>> feedCache = new HashMap<>();
    public static final Map<Long, List<UnionAd>> secondaryCache = new HashMap<>();
    public static final Map<Long, List<UnionDrawVideoAd>> drawCache = new HashMap<>();
    public static final Map<Long, List<UnionSplashAd>> splashCache = new HashMap<>();
    public static final Map<Long, List<UnionAd>> slotCache = new HashMap<>();
    // vivo 多阶目标价瀑布流，一个列表，不分广告位
    public static final List<UnionRewardVideoAd> vivoCache = new ArrayList<>();
    public static final List<UnionRewardVideoAd> rewardQueue = new ArrayList<>();
    // 最近 N 次展示的 cpm
    public static final List<Double> showCpmList = new ArrayList<>();
    public static int showCounter;
    public static boolean highUser;
    public static boolean doubleRewardEnabled;
    public static boolean rewardArrived;

    public static AdCacheStore getInstance() {
        return instance;
    }

    /**
     * 每次曝光后为同一广告位预加载下一条 draw 广告，加载成功后放入 drawCache。
     */
    public void preloadDrawAdWf(UnionAdSlot slot) {
    }
}
