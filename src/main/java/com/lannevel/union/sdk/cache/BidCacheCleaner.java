/*
 * Prunes per-slot ad lists held in the static maps of AdCacheStore and BannerCacheStore, each
 * keyed by slot id. The remove methods walk one slot's list from the end toward index 0. They drop
 * every entry whose AdInfo.flag differs from a marker in CacheUtil (biddingFlag, or newBiddingFlag
 * for the timed list) or whose isValid() is false, and survivors keep their order.
 * consumeRewardBidAfterPlay instead removes the head of a reward list chosen by the played ad's
 * adType and slot, and for adType "2" it hands off to removeUnmarkedRewardBids. Every method
 * catches Exception, so a failure mid-loop leaves the removals already done in place.
 */
package com.lannevel.union.sdk.cache;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.store.BannerCacheStore;

public final class BidCacheCleaner {

    /**
     * Keeps only the biddingCache entries for slotId that carry the current CacheUtil.biddingFlag
     * and are still valid. For example, with flags [5, 4, 5], biddingFlag 5 and all entries valid,
     * the middle entry is removed and two remain.
     */
    public static void removeUnmarkedRewardBids(long slotId) {
        try {
            // A missing key, a null list and an empty list all return here without logging, so the
            // loop below always has at least one element.
            boolean hasBids = AdCacheStore.biddingCache.containsKey(slotId) && AdCacheStore.biddingCache.get(slotId) != null && AdCacheStore.biddingCache.get(slotId).size() > 0;
            if (!hasBids) {
                return;
            }
            BLogger.d("UAD_BIDDING_CACHE_LOG", "启动bidding请求,cacheBiddingVideoAd.size=" + AdCacheStore.biddingCache.get(slotId).size() + "删掉没有标记的bidding广告位");
            // Walking backward means remove(i) only shifts elements already visited. Removing
            // index 2 of a 3-element list leaves indexes 0 and 1 untouched, whereas a forward walk
            // would skip the element after each removal.
            for (int i = AdCacheStore.biddingCache.get(slotId).size() - 1; i >= 0; i--) {
                // Either condition alone removes the entry: a flag from an earlier marking round,
                // or an ad that no longer reports itself valid.
                if (CacheUtil.biddingFlag != AdCacheStore.biddingCache.get(slotId).get(i).getAdInfo().flag || !AdCacheStore.biddingCache.get(slotId).get(i).isValid()) {
                    BLogger.d("UAD_BIDDING_CACHE_LOG", "比价结束，清除bidding缓存:cpm=" + AdCacheStore.biddingCache.get(slotId).get(i).getAdInfo().cpm + " unitId=" + AdCacheStore.biddingCache.get(slotId).get(i).getAdInfo().unitId);
                    AdCacheStore.biddingCache.get(slotId).remove(i);
                } else {
                    BLogger.d("UAD_BIDDING_CACHE_LOG", "保留bidding缓存:cpm=" + AdCacheStore.biddingCache.get(slotId).get(i).getAdInfo().cpm + " unitId=" + AdCacheStore.biddingCache.get(slotId).get(i).getAdInfo().unitId);
                }
            }
            BLogger.d("UAD_BIDDING_CACHE_LOG", "删掉没有标记的bidding广告位后,cacheBiddingVideoAd.size=" + AdCacheStore.biddingCache.get(slotId).size());
        } catch (Exception e) {
            // Entries removed before the exception stay removed; the list is not restored.
            BLogger.e("UAD_BIDDING_CACHE_LOG", "removeNCacheBiddingRewardAd Exception:" + e.getMessage());
        }
    }

    /**
     * Called after a reward ad has played, to take it out of the cache it was served from. The
     * branches on adType pick which list is touched. Apart from the adType "2" path, it removes
     * index 0 of that list rather than looking up the played ad itself.
     */
    public static void consumeRewardBidAfterPlay(UnionRewardVideoAd ad) {
        try {
            long slotId = ad.getAdInfo().slotId;
            // For adType "2" the played ad is not removed directly. The slot's bidding list is
            // logged and then pruned by flag and validity, so the played ad stays only if it still
            // has the current biddingFlag and isValid() is true. If the slot has no list, the
            // size() call throws and the catch below ends the method before pruning.
            if ("2".equals(ad.getAdInfo().adType)) {
                for (int i = 0; i < AdCacheStore.biddingCache.get(ad.getAdInfo().slotId).size(); i++) {
                    BLogger.e("UAD_LOG", ad.getAdInfo().slotId + "->第三方bidding列表的 cpm=" + AdCacheStore.biddingCache.get(slotId).get(i).getCpm() + " cacheTime=" + AdCacheStore.biddingCache.get(slotId).get(i).getCacheTime());
                }
                removeUnmarkedRewardBids(ad.getAdInfo().slotId);
            } else if ("3".equals(ad.getAdInfo().adType)) {
                // For adType "3" the head of the single rewardQueue is removed whatever the slot
                // is; on an empty queue remove(0) throws and the catch swallows it.
                AdCacheStore.rewardQueue.remove(0);
            } else {
                // This block only logs the slot's waterfall list and changes nothing.
                if (AdCacheStore.rewardCache.containsKey(ad.getAdInfo().slotId)) {
                    for (int i = 0; i < AdCacheStore.rewardCache.get(ad.getAdInfo().slotId).size(); i++) {
                        BLogger.e("UAD_LOG", ad.getAdInfo().slotId + "->瀑布流列表的 cpm=" + AdCacheStore.rewardCache.get(slotId).get(i).getCpm() + " cacheTime=" + AdCacheStore.rewardCache.get(slotId).get(i).getCacheTime());
                    }
                }
                // The highest slot id is read from the ADX manager on every call.
                long highSlotId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
                // The head of highestSlotCache is removed only when three things hold: the list
                // exists, it is non-empty, and the played ad belongs to that highest slot.
                // Otherwise the else branch removes from rewardCache instead.
                if (AdCacheStore.highestSlotCache.containsKey(highSlotId) && AdCacheStore.highestSlotCache.get(highSlotId).size() > 0 && ad.getAdInfo().slotId == highSlotId) {
                    for (int i = 0; i < AdCacheStore.highestSlotCache.get(highSlotId).size(); i++) {
                        BLogger.e("UAD_LOG", "高价列表排序后列表的 cpm=" + AdCacheStore.highestSlotCache.get(highSlotId).get(i).getCpm() + " cacheTime=" + AdCacheStore.highestSlotCache.get(highSlotId).get(i).getCacheTime());
                    }
                    AdCacheStore.highestSlotCache.get(highSlotId).remove(0);
                } else {
                    // biddingSlotId is used only to choose which list to log below; it does not
                    // decide what is removed.
                    long biddingSlotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
                    if (AdCacheStore.rewardCache.containsKey(biddingSlotId) && AdCacheStore.rewardCache.get(biddingSlotId).size() > 0) {
                        for (int i = 0; i < AdCacheStore.rewardCache.get(biddingSlotId).size(); i++) {
                            BLogger.e("UAD_LOG", "竞价列表排序后列表的 cpm=" + AdCacheStore.rewardCache.get(biddingSlotId).get(i).getCpm() + " cacheTime=" + AdCacheStore.rewardCache.get(biddingSlotId).get(i).getCacheTime());
                        }
                    }
                    // Removes the head of rewardCache for the ad's own slot, not for
                    // biddingSlotId. A missing or empty list throws, and the catch below ends the
                    // method.
                    AdCacheStore.rewardCache.get(ad.getAdInfo().slotId).remove(0);
                }
            }
        } catch (Exception e) {
            // a missing or empty cache list is silently ignored
        }
    }

    /**
     * Same pruning as removeUnmarkedRewardBids, but for timedBiddingCache. It compares against
     * CacheUtil.newBiddingFlag, so its marking rounds are counted apart from biddingFlag.
     */
    public static void removeInvalidNewRewardBids(long slotId) {
        try {
            if (!AdCacheStore.timedBiddingCache.containsKey(slotId) || AdCacheStore.timedBiddingCache.get(slotId) == null || AdCacheStore.timedBiddingCache.get(slotId).size() <= 0) {
                return;
            }
            BLogger.d("UAD_BIDDING_CACHE_LOG", "启动bidding定时请求,cacheBiddingVideoAdNew.size=" + AdCacheStore.timedBiddingCache.get(slotId).size() + " 删掉没有标记的bidding广告位");
            // Same backward walk, but nothing is logged per entry; only the sizes before and after
            // the loop are logged.
            for (int i = AdCacheStore.timedBiddingCache.get(slotId).size() - 1; i >= 0; i--) {
                if (CacheUtil.newBiddingFlag != AdCacheStore.timedBiddingCache.get(slotId).get(i).getAdInfo().flag || !AdCacheStore.timedBiddingCache.get(slotId).get(i).isValid()) {
                    AdCacheStore.timedBiddingCache.get(slotId).remove(i);
                }
            }
            BLogger.d("UAD_BIDDING_CACHE_LOG", "启动bidding定时请求,cacheBiddingVideoAdNew.size=" + AdCacheStore.timedBiddingCache.get(slotId).size());
        } catch (Exception e) {
            BLogger.e("UAD_BIDDING_CACHE_LOG", "removeCacheNewBiddingRewardAd Exception:" + e.getMessage());
        }
    }

    /**
     * Full-screen variant: same keep rule using CacheUtil.biddingFlag, applied to
     * fullScreenBiddingCache.
     */
    public static void removeUnmarkedFullAds(long slotId) {
        try {
            if (!AdCacheStore.fullScreenBiddingCache.containsKey(slotId) || AdCacheStore.fullScreenBiddingCache.get(slotId) == null || AdCacheStore.fullScreenBiddingCache.get(slotId).size() <= 0) {
                return;
            }
            BLogger.d("UAD_FULL_LOG", "FullThree bid size：" + AdCacheStore.fullScreenBiddingCache.get(slotId).size());
            // Backward walk again, so remove(i) never shifts an element that has not been checked
            // yet.
            for (int i = AdCacheStore.fullScreenBiddingCache.get(slotId).size() - 1; i >= 0; i--) {
                if (CacheUtil.biddingFlag != AdCacheStore.fullScreenBiddingCache.get(slotId).get(i).getAdInfo().flag || !AdCacheStore.fullScreenBiddingCache.get(slotId).get(i).isValid()) {
                    // Source, cpm, unitId and validity are logged before the removal so each
                    // dropped entry can be traced.
                    BLogger.d("UAD_FULL_LOG", "FullThree 删除非标记source：" + AdCacheStore.fullScreenBiddingCache.get(slotId).get(i).getAdInfo().source + " cpm:" + AdCacheStore.fullScreenBiddingCache.get(slotId).get(i).getAdInfo().cpm + " unitID:" + AdCacheStore.fullScreenBiddingCache.get(slotId).get(i).getAdInfo().unitId + " isValid:" + AdCacheStore.fullScreenBiddingCache.get(slotId).get(i).isValid());
                    AdCacheStore.fullScreenBiddingCache.get(slotId).remove(i);
                } else {
                    BLogger.d("UAD_FULL_LOG", "FullThree 保留前N标记source：" + AdCacheStore.fullScreenBiddingCache.get(slotId).get(i).getAdInfo().source + " cpm:" + AdCacheStore.fullScreenBiddingCache.get(slotId).get(i).getAdInfo().cpm + " flag:" + AdCacheStore.fullScreenBiddingCache.get(slotId).get(i).getAdInfo().flag + " unitID:" + AdCacheStore.fullScreenBiddingCache.get(slotId).get(i).getAdInfo().unitId + " isValid:" + AdCacheStore.fullScreenBiddingCache.get(slotId).get(i).isValid());
                }
            }
            BLogger.d("UAD_FULL_LOG", "FullThree 删掉未标记bidding广告位后,bid size=" + AdCacheStore.fullScreenBiddingCache.get(slotId).size());
        } catch (Exception e) {
            BLogger.e("UAD_FULL_LOG", "FullThree removeNCacheBiddingFullAd Exception:" + e.getMessage());
        }
    }

    /**
     * Applies the same keep rule to feedCache, using CacheUtil.biddingFlag. For example, with
     * biddingFlag 7 and two entries flagged 7 where one has isValid() false, only the valid one
     * remains.
     */
    public static void removeUnmarkedFeedAds(long slotId) {
        try {
            // A missing key, a null list or an empty list returns early without logging.
            if (!AdCacheStore.feedCache.containsKey(slotId) || AdCacheStore.feedCache.get(slotId) == null || AdCacheStore.feedCache.get(slotId).size() <= 0) {
                return;
            }
            // Walks from the last index down to 0 so that each remove(i) leaves the unchecked
            // lower indexes in place.
            for (int i = AdCacheStore.feedCache.get(slotId).size() - 1; i >= 0; i--) {
                if (CacheUtil.biddingFlag != AdCacheStore.feedCache.get(slotId).get(i).getAdInfo().flag || !AdCacheStore.feedCache.get(slotId).get(i).isValid()) {
                    BLogger.d("UAD_FEED_LOG", "feedCache3 删除非缓存标记source:" + AdCacheStore.feedCache.get(slotId).get(i).getAdInfo().source + " cpm:" + AdCacheStore.feedCache.get(slotId).get(i).getAdInfo().cpm + " flag:" + AdCacheStore.feedCache.get(slotId).get(i).getAdInfo().flag + " unitId:" + AdCacheStore.feedCache.get(slotId).get(i).getAdInfo().unitId + " isValid:" + AdCacheStore.feedCache.get(slotId).get(i).isValid());
                    AdCacheStore.feedCache.get(slotId).remove(i);
                } else {
                    BLogger.d("UAD_FEED_LOG", "feedCache3 保留前N标记source：" + AdCacheStore.feedCache.get(slotId).get(i).getAdInfo().source + " cpm:" + AdCacheStore.feedCache.get(slotId).get(i).getAdInfo().cpm + " flag:" + AdCacheStore.feedCache.get(slotId).get(i).getAdInfo().flag + " unitId:" + AdCacheStore.feedCache.get(slotId).get(i).getAdInfo().unitId + " isValid:" + AdCacheStore.feedCache.get(slotId).get(i).isValid());
                }
            }
            BLogger.d("UAD_FEED_LOG", "feedCache3 删除非缓存标记后bid队列大小:" + AdCacheStore.feedCache.get(slotId).size());
        } catch (Exception e) {
            // Entries removed before the failure stay removed; only the message is logged.
            BLogger.e("UAD_FEED_LOG", "feedCache3 removeNCacheBiddingFeedAd error:" + e.getMessage());
        }
    }

    /**
     * Same pruning applied to bannerCache. It lives in BannerCacheStore rather than AdCacheStore
     * but is still compared against CacheUtil.biddingFlag, so it shares that marker with the
     * reward, full-screen and feed lists.
     */
    public static void removeUnmarkedBannerAds(long slotId) {
        try {
            if (!BannerCacheStore.bannerCache.containsKey(slotId) || BannerCacheStore.bannerCache.get(slotId) == null || BannerCacheStore.bannerCache.get(slotId).size() <= 0) {
                return;
            }
            BLogger.d("UAD_BANNER_LOG", "banner bid size：" + BannerCacheStore.bannerCache.get(slotId).size());
            // Iterates backward for the same reason as the other loops: removal at i does not move
            // the entries still to be checked.
            for (int i = BannerCacheStore.bannerCache.get(slotId).size() - 1; i >= 0; i--) {
                if (CacheUtil.biddingFlag != BannerCacheStore.bannerCache.get(slotId).get(i).getAdInfo().flag || !BannerCacheStore.bannerCache.get(slotId).get(i).isValid()) {
                    BLogger.d("UAD_BANNER_LOG", "bannerAdCacheThree 删除非标记source：" + BannerCacheStore.bannerCache.get(slotId).get(i).getAdInfo().source + " cpm:" + BannerCacheStore.bannerCache.get(slotId).get(i).getAdInfo().cpm + " unitID:" + BannerCacheStore.bannerCache.get(slotId).get(i).getAdInfo().unitId + " isValid:" + BannerCacheStore.bannerCache.get(slotId).get(i).isValid());
                    BannerCacheStore.bannerCache.get(slotId).remove(i);
                } else {
                    BLogger.d("UAD_BANNER_LOG", "bannerAdCacheThree 保留前N标记source：" + BannerCacheStore.bannerCache.get(slotId).get(i).getAdInfo().source + " cpm:" + BannerCacheStore.bannerCache.get(slotId).get(i).getAdInfo().cpm + " flag:" + BannerCacheStore.bannerCache.get(slotId).get(i).getAdInfo().flag + " unitID:" + BannerCacheStore.bannerCache.get(slotId).get(i).getAdInfo().unitId + " isValid:" + BannerCacheStore.bannerCache.get(slotId).get(i).isValid());
                }
            }
            // The logged size is the count left after pruning; it is zero when every entry was
            // unmarked or invalid.
            BLogger.d("UAD_BANNER_LOG", "bannerAdCacheThree 删掉未标记bidding广告位后,bid size=" + BannerCacheStore.bannerCache.get(slotId).size());
        } catch (Exception e) {
            BLogger.e("UAD_BANNER_LOG", "bannerAdCacheThree removeNCacheBiddingBannerAd Exception:" + e.getMessage());
        }
    }
}
