/*
 * Answers ad-cache questions for callers and keeps that cache tidy while doing so. The cache is
 * the static lists in AdCacheStore and BannerCacheStore, keyed by scene or slot id. Most has*
 * checks walk a list from its end, pass each ad whose isValid() is false to
 * AdEventReporter.reportInvalid, remove it, and report whether a valid ad remains, so a query also
 * prunes. The getBest* methods run those checks first, then take index 0 of each surviving list,
 * order the candidates with ComparatorSort and parse the winner's cpm string. The handle* methods
 * stamp flag values onto entries by position, and getBiddingLevel and getHighOffset combine the
 * checks into a level code or a starting tier index.
 */
package com.lannevel.union.sdk.cache;

import android.util.Log;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.adx.sdk.tracker.report.util.SharedPreferencesHelper;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.store.BannerCacheStore;
import com.lannevel.union.sdk.utils.ComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Has no instance state; every member is static, and all data read or changed lives in the shared
 * static maps and lists of AdCacheStore and BannerCacheStore, so a call here sees and alters the
 * same lists that loading and showing code fills.
 */
public final class CacheUtil {
    /**
     * Values written into AdInfo.flag. handleTimedBiddingCache sets newBiddingFlag (2) on head
     * entries, the other handle* methods set biddingFlag (1), and entries past the configured size
     * get defaultFlag (0). handleBiddingCache tests for the current newBiddingFlag value before
     * overwriting it, so the three values must stay distinct.
     */
    public static int newBiddingFlag = 2,biddingFlag =1,defaultFlag = 0;


    /**
     * Decides whether another request on the highest-price slot should be made. It returns true
     * only when a highest slot id is configured, the device is marked high value, and neither
     * highest cache list for that id holds two or more ads. Example: with getHmpc 50 and ecpm
     * "60", the flag is stored. If highestRewardCache for the id then holds two ads the result is
     * false; with one ad or none it is true.
     */
    public static boolean updateHighValueUser(String ecpm) {
        long highId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
        // A negative highest slot id ends the check here, before the preference is read or
        // written.
        if (highId < 0L) {
            return false;
        }
        long highValueEcpm = AdTool.getAdTool().getAdxManager().getHmpc();
        // The long threshold is widened to double for the comparison. A null or non-numeric ecpm
        // makes parseDouble throw, and with no try block here the exception reaches the caller.
        if (Double.parseDouble(ecpm) >= highValueEcpm) {
            // Only true is ever written here, so the mark is sticky. One ecpm at or above the
            // threshold keeps the device marked for every later call, even when later calls pass
            // low ecpm values.
            SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext()).putBoolean("isHUser",true);
        }
        // Reading back from preferences, rather than using the comparison above, lets a mark
        // stored by an earlier call or session count. It also refreshes the shared
        // AdCacheStore.highUser copy that other code can read.
        AdCacheStore.highUser = SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext()).getBoolean("isHUser", false);
        BLogger.d("UAD_FIVE", "该设备是否是高价值设置 isHUser -->" + AdCacheStore.highUser);
        if (!AdCacheStore.highUser) {
            //不是高价值设备
            return false;
        }
        // The test is size() > 1, so one cached ad under the highest slot id still allows a new
        // request; only two or more block it.
        if (AdCacheStore.highestRewardCache.containsKey(highId) && AdCacheStore.highestRewardCache.get(highId) != null
                && AdCacheStore.highestRewardCache.get(highId).size() > 1) {
            BLogger.d("UAD_FIVE", "高价瀑布流缓存size>1,不再进行高价请求");
            return false;
        }
        // highestSlotCache is checked on its own, so two or more entries in either map block the
        // request, even when the other map is empty.
        if (AdCacheStore.highestSlotCache.containsKey(highId) && AdCacheStore.highestSlotCache.get(highId) != null
                && AdCacheStore.highestSlotCache.get(highId).size() > 1) {
            BLogger.d("UAD_FIVE", "高价瀑布流缓存size>1,不再进行高价请求");
            return false;
        }
        return true;
    }

    /**
     * 功能描述：获取场景 激励视频竞价流ecpm最高的缓存信息
     */
    public static double getBestRewardCpm(long sceneId) {
        // Returns the best cached reward cpm for the scene, -1 when nothing was cached, or -2 when
        // something was cached but no valid ad survived pruning. bestCpm changes only after a
        // successful parse, so any exception below leaves -1.
        double bestCpm = -1;
        try {
            List<UnionRewardVideoAd> sortList = new ArrayList<>();

            // These three ids are the same ones that hasHighRewardBuff, hasBiddingSlotBuff and
            // hasSceneRewardBuff look up for themselves. Reading them here lets the code index the
            // pruned lists after each check passes.
            long highId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
            long biddingSlotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
            long otherCodeId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
            // This snapshot is taken before the has* calls below remove invalid ads, and that
            // order is what makes the -2 result possible. Example: the scene's reward list holds
            // one invalid ad. bCache is true, hasRewardBuff removes the ad, sortList stays empty,
            // and the method returns -2 instead of -1. The highest-price term counts any key in
            // highestRewardCache, not only the highest slot id.
            boolean bCache = (AdCacheStore.rewardCache.containsKey(sceneId) && AdCacheStore.rewardCache.get(sceneId).size() > 0) ||
                    AdCacheStore.highestRewardCache.size() > 0 ||
                    (AdCacheStore.rewardCache.containsKey(biddingSlotId) && AdCacheStore.rewardCache.get(biddingSlotId).size() > 0) ||
                    (AdCacheStore.rewardCache.containsKey(otherCodeId) && AdCacheStore.rewardCache.get(otherCodeId).size() > 0) ||
                    (AdCacheStore.timedBiddingCache.containsKey(sceneId) && AdCacheStore.timedBiddingCache.get(sceneId).size() > 0) ||
                    (AdCacheStore.biddingCache.containsKey(sceneId) && AdCacheStore.biddingCache.get(sceneId).size() > 0);
            //场景最好缓存
            if (hasRewardBuff(sceneId)) {
                // hasRewardBuff has just removed every invalid entry, so what remains passed
                // isValid(). Only the first remaining entry stands for the whole list in the
                // comparison.
                sortList.add(AdCacheStore.rewardCache.get(sceneId).get(0));
            }
            //高价流
            if (hasHighRewardBuff()) {
                // hasHighRewardBuff returned true only if highId is non-negative and its list kept
                // a valid ad, so get(highId).get(0) exists here.
                sortList.add(AdCacheStore.highestRewardCache.get(highId).get(0));
            }
            //广告位缓存 竞价流
            if (hasBiddingSlotBuff()) {
                // The bidding slot's ads are stored in rewardCache under the slot id rather than
                // the scene id, so any scene that calls this method sees the same candidate.
                sortList.add(AdCacheStore.rewardCache.get(biddingSlotId).get(0));
            }
            //场景 06广告位
            if (hasSceneRewardBuff()) {
                // Likewise keyed by the other-slot id in rewardCache and shared across scenes;
                // hasSceneRewardBuff also reports the original head as unused when the whole list
                // turned out invalid.
                sortList.add(AdCacheStore.rewardCache.get(otherCodeId).get(0));
            }

            // hasThirdBiddingRewardBuff prunes both bidding lists but returns one combined answer.
            // Each list is therefore rechecked for entries, because one can be empty while the
            // other still holds valid ads.
            if (hasThirdBiddingRewardBuff(sceneId)) {
                if (AdCacheStore.timedBiddingCache.containsKey(sceneId) &&
                        AdCacheStore.timedBiddingCache.get(sceneId).size() > 0) {
                    sortList.add(AdCacheStore.timedBiddingCache.get(sceneId).get(0));
                }

                if (AdCacheStore.biddingCache.containsKey(sceneId) && AdCacheStore.biddingCache.get(sceneId).size() > 0) {
                    sortList.add(AdCacheStore.biddingCache.get(sceneId).get(0));
                }
            }

            if (sortList.size() > 0) {
                // Whatever order ComparatorSort imposes, index 0 afterwards is treated as the
                // winner, and both the log line and the returned cpm come from that one entry.
                Collections.sort(sortList, new ComparatorSort());
                BLogger.d("UAD_LOG", sortList.get(0).getAdInfo().scene + " 场景cpm最高缓存信息 source=" + sortList.get(0).getAdInfo().source + " cpm=" + sortList.get(0).getAdInfo().cpm + " unitId=" + sortList.get(0).getAdInfo().unitId);
                // cpm is held as a String on AdInfo. A value that does not parse throws into the
                // catch below, and the method then returns -1.
                bestCpm = Double.parseDouble(sortList.get(0).getAdInfo().cpm);
            } else {
                // No candidate survived. bCache separates "everything cached was invalid" (-2)
                // from "nothing was cached at all" (-1).
                if (bCache) {
                    return -2;
                } else {
                    bestCpm = -1;
                }
            }


        } catch (Exception e) {

        }
        // Callers get -1 on any exception, including a null list under a key that is present,
        // because the catch block is empty.
        return bestCpm;
    }

    /**
     * 功能描述：获取场景 全屏竞价流ecpm最高的缓存信息
     */
    public static double getBestFullScreenCpm(long sceneId) {
        // Compares only two full-screen sources for the scene and, unlike the reward variant, has
        // no -2 case: the result is the winner's cpm or -1.
        double bestCpm = -1;
        try {
            List<UnionFullScreenVideoAd> sortList = new ArrayList<>();
            // hasFullScreenCache prunes fullScreenCache and hasFullScreenBiddingCache prunes
            // fullScreenBiddingCache. Each list's head is read only after its own check confirms a
            // valid entry remains.
            if (hasFullScreenCache(sceneId)) {
                sortList.add(AdCacheStore.fullScreenCache.get(sceneId).get(0));
            }

            if (hasFullScreenBiddingCache(sceneId)) {
                sortList.add(AdCacheStore.fullScreenBiddingCache.get(sceneId).get(0));
            }
            // With zero candidates the result stays -1. With one candidate the sort is a no-op,
            // and that candidate's cpm is returned.
            if (sortList.size() > 0) {
                Collections.sort(sortList, new ComparatorSort());
                BLogger.d("UAD_LOG", sortList.get(0).getAdInfo().scene+" 场景cpm最高缓存信息 source=" + sortList.get(0).getAdInfo().source + " cpm=" + sortList.get(0).getAdInfo().cpm + " unitId=" + sortList.get(0).getAdInfo().unitId);
                bestCpm = Double.parseDouble(sortList.get(0).getAdInfo().cpm);
            } else {
                bestCpm = -1;
            }
        } catch (Exception e) {

        }
        return bestCpm;
    }

    /**
     * 功能描述：获取场景 插屏竞价流ecpm最高的缓存信息，无有效缓存但清理过过期缓存时返回-2
     */
    public static double getBestInteractionCpm(long sceneId) {
        // Returns -1 early when the manager's isGetHighCpmInsert switch is off, and in that case
        // touches no cache. Otherwise -2 means invalid ads were removed and nothing valid is left,
        // in either list.
        double bestCpm = -1;
        try {
            // The switch is checked before any pruning, so a disabled feature leaves invalid ads
            // in both interaction lists for other checks to find.
            if(!AdTool.getAdTool().getAdxManager().isGetHighCpmInsert()){
                return bestCpm;
            }
            // The two lists are scanned inline here instead of through hasInteractionCacheOne and
            // hasInteractionCache, because those report only validity. This method also needs to
            // know whether anything was removed, to return -2.
            List<UnionInteractionAd> sortList = new ArrayList<>();
            boolean hasResult = false;
            boolean removedExpired = false;
            if (AdCacheStore.interactionCache.size() > 0 && AdCacheStore.interactionCache.containsKey(sceneId)
                    && AdCacheStore.interactionCache.get(sceneId) != null && AdCacheStore.interactionCache.get(sceneId).size() > 0) {
                // The loop runs from the last index down because remove(i) shifts later elements
                // left. Walking backwards means no unvisited entry is skipped. Example: with
                // [valid, invalid, invalid], indexes 2 and 1 are removed and index 0 stays.
                for (int i = AdCacheStore.interactionCache.get(sceneId).size() - 1; i >= 0; i--) {
                    if (AdCacheStore.interactionCache.get(sceneId).get(i).isValid()) {
                        hasResult = true;
                    } else {
                        // The ad is handed to reportInvalid before it is removed, while it is
                        // still in the list.
                        AdEventReporter.reportInvalid(AdCacheStore.interactionCache.get(sceneId).get(i));
                        AdCacheStore.interactionCache.get(sceneId).remove(i);
                        removedExpired = true;
                    }
                }
            }
            // After pruning, every remaining entry is valid, so the head at index 0 is a valid
            // candidate.
            if (hasResult) {
                sortList.add(AdCacheStore.interactionCache.get(sceneId).get(0));
            }

            boolean hasBiddingResult = false;
            if (AdCacheStore.interactionBiddingCache.size() > 0 && AdCacheStore.interactionBiddingCache.containsKey(sceneId)
                    && AdCacheStore.interactionBiddingCache.get(sceneId) != null && AdCacheStore.interactionBiddingCache.get(sceneId).size() > 0) {
                // Same backward prune on the bidding list. It shares the removedExpired flag with
                // the first list, so a removal in either one can lead to -2.
                for (int i = AdCacheStore.interactionBiddingCache.get(sceneId).size() - 1; i >= 0; i--) {
                    if (AdCacheStore.interactionBiddingCache.get(sceneId).get(i).isValid()) {
                        hasBiddingResult = true;
                    } else {
                        AdEventReporter.reportInvalid(AdCacheStore.interactionBiddingCache.get(sceneId).get(i));
                        AdCacheStore.interactionBiddingCache.get(sceneId).remove(i);
                        removedExpired = true;
                    }
                }
            }
            if (hasBiddingResult) {
                sortList.add(AdCacheStore.interactionBiddingCache.get(sceneId).get(0));
            }
            if (sortList.size() > 0) {
                Collections.sort(sortList, new ComparatorSort());
                BLogger.d("UAD_LOG", sortList.get(0).getAdInfo().scene+" 场景cpm最高缓存信息 source=" + sortList.get(0).getAdInfo().source + " cpm=" + sortList.get(0).getAdInfo().cpm + " unitId=" + sortList.get(0).getAdInfo().unitId);
                bestCpm = Double.parseDouble(sortList.get(0).getAdInfo().cpm);
            } else {
                // Example: the first list had one invalid ad and the bidding list was empty.
                // hasResult and hasBiddingResult are both false, removedExpired is true, and the
                // result is -2. If nothing was removed, the result is -1.
                if(removedExpired){
                    return -2;
                }
                bestCpm = -1;
            }
        } catch (Exception e) {

        }
        return bestCpm;
    }

    /**
     * 功能描述：获取场景 全屏竞价流ecpm最高的缓存信息，无全屏缓存时取激励视频的
     */
    public static double getHighCpmRewardCpm(long sceneId) {
        // Returns -1 when the isGetHighCpmReward switch is off. Otherwise it prefers the
        // full-screen result and falls back to the reward result only when no full-screen cpm is
        // available.
        double bestCpm = -1;
        try {
            if(!AdTool.getAdTool().getAdxManager().isGetHighCpmReward()){
                return bestCpm;
            }

            //全屏竞价缓存cpm
            double  fullCpm = getBestFullScreenCpm(sceneId);

            // getBestFullScreenCpm returns -1 or a parsed cpm, so any real full-screen cpm, even
            // 0, wins here. Example: full-screen 0 returns 0 without looking at reward.
            // Full-screen -1 defers to getBestRewardCpm, which can itself return -2.
            if(fullCpm>=0){
                bestCpm = fullCpm;
            } else {
                bestCpm = getBestRewardCpm(sceneId);
            }
        } catch (Exception e) {

        }
        return bestCpm;
    }

    /**
     * 功能描述：获取竞价流和feed流缓存中ecpm最高的值
     */
    public static double getBestCpm(long sceneId) {
        // Unlike the other getBest* methods, this one starts at 0 and returns 0 when neither list
        // has a usable head, and it has no try. A cpm that does not parse throws to the caller.
        double bestCpm = 0;
        //竞价流缓存cpm
        if (hasNewBiddingCache(sceneId) && AdCacheStore.secondaryCache.size() > 0 &&
                AdCacheStore.secondaryCache.containsKey(sceneId) && AdCacheStore.secondaryCache.get(sceneId) != null
                && AdCacheStore.secondaryCache.get(sceneId).size() > 0) {
            // hasNewBiddingCache ran first in the condition and removed invalid ads from
            // secondaryCache, so index 0 here is a valid entry. A null AdInfo just leaves the
            // previous value.
            if(AdCacheStore.secondaryCache.get(sceneId).get(0).getAdInfo() != null) {
                bestCpm = Double.parseDouble(AdCacheStore.secondaryCache.get(sceneId).get(0).getAdInfo().cpm);
            }
        }

        //feed流缓存cpm
        if (hasFeedCache(sceneId) && AdCacheStore.feedCache.size() > 0 &&
                AdCacheStore.feedCache.containsKey(sceneId) && AdCacheStore.feedCache.get(sceneId) != null
                && AdCacheStore.feedCache.get(sceneId).size() > 0) {
            // hasFeedCache likewise prunes feedCache before its head is read.
            if(AdCacheStore.feedCache.get(sceneId).get(0).getAdInfo() != null) {
                double feedcpm = Double.parseDouble(AdCacheStore.feedCache.get(sceneId).get(0).getAdInfo().cpm);
                // The feed value replaces the bidding value only when it is strictly higher.
                // Example: secondary 30 and feed 45 give 45; secondary 30 and feed 20 keep 30.
                if (feedcpm > bestCpm) {
                    bestCpm = feedcpm;
                }
            }
        }
        // Callers cannot tell "no cache" from a real cpm of 0, since both return 0.
        return bestCpm;
    }


    /**
     * 功能描述：获取全部广告位缓存ecpm最高的缓存信息
     */
    public static double getBestCpmAcrossSlots() {
        // Runs getBestRewardCpm with each configured slot id as the scene id and keeps the
        // maximum. Each of those calls also prunes the shared caches.
        List<Long> slotIds = AdTool.getAdTool().getAdxManager().getSlotIdBuff();
        // Starting at -1 means a -2 from getBestRewardCpm never wins. Example: results -2, 35.5,
        // -1 give 35.5; results all -2 give -1. An empty id list also gives -1.
        double maxCpm = -1;
        for (int i = 0; i < slotIds.size(); i++) {
            double cpm = getBestRewardCpm(slotIds.get(i));
            if (cpm > maxCpm) {
                maxCpm = cpm;
            }
        }

        return maxCpm;
    }


    /**
     * 功能描述：是否有 feed 广告缓存
     */
    public static boolean hasFeedCache(long sceneId) {
        // Returns true when the scene's feed list still holds at least one ad after this call
        // removes every invalid one. A missing key, null list or empty list returns false with
        // nothing reported.
        boolean bFeed = false;
        try {
            if (AdCacheStore.feedCache.size() > 0 &&
                    AdCacheStore.feedCache.containsKey(sceneId) && AdCacheStore.feedCache.get(sceneId) != null
                    && AdCacheStore.feedCache.get(sceneId).size() > 0) {

                // The prune walks from the end because remove(i) would otherwise shift unvisited
                // entries down. The flag is set by any valid entry, and the loop does not stop
                // early, so every invalid entry is removed in the same pass.
                for (int i = AdCacheStore.feedCache.get(sceneId).size() - 1; i >= 0; i--) {
                    if (AdCacheStore.feedCache.get(sceneId).get(i).isValid()) {
                        bFeed = true;
                    } else {
                        // Each removed ad is first passed to reportInvalid, so every removal here
                        // produces one report.
                        AdEventReporter.reportInvalid(AdCacheStore.feedCache.get(sceneId).get(i));
                        AdCacheStore.feedCache.get(sceneId).remove(i);
                    }
                }

            }
        } catch (Exception e) {

        }
        return bFeed;
    }

    /**
     * 功能描述：是否有竞价流 feed 广告缓存
     */
    public static boolean hasNewBiddingCache(long sceneId) {
        // Same prune-and-check as hasFeedCache, but on AdCacheStore.secondaryCache; getBestCpm
        // depends on it pruning before that method reads index 0.
        boolean bFeed = false;
        try {

            if (AdCacheStore.secondaryCache.size() > 0 &&
                    AdCacheStore.secondaryCache.containsKey(sceneId) && AdCacheStore.secondaryCache.get(sceneId) != null
                    && AdCacheStore.secondaryCache.get(sceneId).size() > 0) {

                for (int i = AdCacheStore.secondaryCache.get(sceneId).size() - 1; i >= 0; i--) {
                    if (AdCacheStore.secondaryCache.get(sceneId).get(i).isValid()) {
                        bFeed = true;
                    } else {
                        AdEventReporter.reportInvalid(AdCacheStore.secondaryCache.get(sceneId).get(i));
                        AdCacheStore.secondaryCache.get(sceneId).remove(i);
                    }
                }

            }
        } catch (Exception e) {

        }
        return bFeed;
    }

    /**
     * 功能描述：是否有 draw 广告缓存
     */
    public static boolean hasDrawCache(long sceneId) {
        // Prune-and-check on AdCacheStore.drawCache for the scene. The result is true only if a
        // valid draw ad remains.
        boolean bDraw = false;
        try {
            if (AdCacheStore.drawCache.size() > 0 &&
                    AdCacheStore.drawCache.containsKey(sceneId) && AdCacheStore.drawCache.get(sceneId) != null
                    && AdCacheStore.drawCache.get(sceneId).size() > 0) {

                for (int i = AdCacheStore.drawCache.get(sceneId).size() - 1; i >= 0; i--) {
                    if (AdCacheStore.drawCache.get(sceneId).get(i).isValid()) {
                        bDraw = true;
                    } else {
                        AdEventReporter.reportInvalid(AdCacheStore.drawCache.get(sceneId).get(i));
                        AdCacheStore.drawCache.get(sceneId).remove(i);
                    }
                }

            }
        } catch (Exception e) {

        }
        return bDraw;
    }


    /**
     * 功能描述：是否有banner 竞价缓存
     */
    public static boolean hasBannerBiddingCache(long sceneId) {
        // Prune-and-check on BannerCacheStore.bannerBiddingCache, the bidding list held in the
        // banner store rather than in AdCacheStore.
        boolean bBanner = false;
        try {
            if (BannerCacheStore.bannerBiddingCache.size() > 0 &&
                    BannerCacheStore.bannerBiddingCache.containsKey(sceneId) && BannerCacheStore.bannerBiddingCache.get(sceneId) != null
                    && BannerCacheStore.bannerBiddingCache.get(sceneId).size() > 0) {

                for (int i = BannerCacheStore.bannerBiddingCache.get(sceneId).size() - 1; i >= 0; i--) {
                    if (BannerCacheStore.bannerBiddingCache.get(sceneId).get(i).isValid()) {
                        bBanner = true;
                    } else {
                        AdEventReporter.reportInvalid(BannerCacheStore.bannerBiddingCache.get(sceneId).get(i));
                        BannerCacheStore.bannerBiddingCache.get(sceneId).remove(i);
                    }
                }

            }
        } catch (Exception e) {

        }
        return bBanner;
    }


    /**
     * 功能描述：是否有开屏 竞价流 缓存
     */
    public static boolean hasCachedPlainAd(long sceneId) {
        // Prune-and-check on AdCacheStore.splashCache for the scene id.
        boolean bSplash = false;
        try {
            if (AdCacheStore.splashCache.size() > 0 && AdCacheStore.splashCache.containsKey(sceneId) && AdCacheStore.splashCache.get(sceneId) != null
                    && AdCacheStore.splashCache.get(sceneId).size() > 0) {

                for (int i = AdCacheStore.splashCache.get(sceneId).size() - 1; i >= 0; i--) {
                    if (AdCacheStore.splashCache.get(sceneId).get(i).isValid()) {
                        bSplash = true;
                    } else {
                        AdEventReporter.reportInvalid(AdCacheStore.splashCache.get(sceneId).get(i));
                        AdCacheStore.splashCache.get(sceneId).remove(i);
                    }
                }

            }
        } catch (Exception e) {

        }
        return bSplash;
    }


    /**
     * 功能描述：是否有插屏竞价流缓存
     */
    public static boolean hasInteractionCacheOne(long sceneId) {
        // Reads AdCacheStore.interactionCache, the list whose head getBestInteractionCpm adds
        // first. hasInteractionCache reads interactionBiddingCache instead, even though both have
        // the same doc line.
        boolean bInteraction = false;
        try {
            if (AdCacheStore.interactionCache.size() > 0 && AdCacheStore.interactionCache.containsKey(sceneId)
                    && AdCacheStore.interactionCache.get(sceneId) != null && AdCacheStore.interactionCache.get(sceneId).size() > 0) {

                for (int i = AdCacheStore.interactionCache.get(sceneId).size() - 1; i >= 0; i--) {
                    if (AdCacheStore.interactionCache.get(sceneId).get(i).isValid()) {
                        bInteraction = true;
                    } else {
                        AdEventReporter.reportInvalid(AdCacheStore.interactionCache.get(sceneId).get(i));
                        AdCacheStore.interactionCache.get(sceneId).remove(i);
                    }
                }

            }
        } catch (Exception e) {

        }
        return bInteraction;
    }

    /**
     * 功能描述：是否有插屏竞价流缓存
     */
    public static boolean hasInteractionCache(long sceneId) {
        // Prune-and-check on AdCacheStore.interactionBiddingCache, the second list that
        // getBestInteractionCpm compares.
        boolean bInteraction = false;
        try {
            if (AdCacheStore.interactionBiddingCache.size() > 0 && AdCacheStore.interactionBiddingCache.containsKey(sceneId)
                    && AdCacheStore.interactionBiddingCache.get(sceneId) != null && AdCacheStore.interactionBiddingCache.get(sceneId).size() > 0) {

                for (int i = AdCacheStore.interactionBiddingCache.get(sceneId).size() - 1; i >= 0; i--) {
                    if (AdCacheStore.interactionBiddingCache.get(sceneId).get(i).isValid()) {
                        bInteraction = true;
                    } else {
                        AdEventReporter.reportInvalid(AdCacheStore.interactionBiddingCache.get(sceneId).get(i));
                        AdCacheStore.interactionBiddingCache.get(sceneId).remove(i);
                    }
                }

            }
        } catch (Exception e) {

        }
        return bInteraction;
    }

    /**
     * 功能描述：是否有全屏视频竞价流缓存
     */
    public static boolean hasFullScreenCache(long sceneId) {
        // Reads AdCacheStore.fullScreenCache; its doc line names the bidding stream, but the map
        // it touches is the non-bidding one, paired with hasFullScreenBiddingCache below.
        boolean bFullScreen = false;
        try {
            if (AdCacheStore.fullScreenCache.size() > 0 && AdCacheStore.fullScreenCache.containsKey(sceneId)
                    && AdCacheStore.fullScreenCache.get(sceneId) != null && AdCacheStore.fullScreenCache.get(sceneId).size() > 0) {

                for (int i = AdCacheStore.fullScreenCache.get(sceneId).size() - 1; i >= 0; i--) {
                    if (AdCacheStore.fullScreenCache.get(sceneId).get(i).isValid()) {
                        bFullScreen = true;
                    } else {
                        AdEventReporter.reportInvalid(AdCacheStore.fullScreenCache.get(sceneId).get(i));
                        AdCacheStore.fullScreenCache.get(sceneId).remove(i);
                    }
                }

            }
        } catch (Exception e) {

        }
        return bFullScreen;
    }

    /**
     * 功能描述：是否有全屏视频缓存
     */
    public static boolean hasFullScreenBiddingCache(long sceneId) {
        // Reads AdCacheStore.fullScreenBiddingCache. getBestFullScreenCpm and the full-screen
        // prune in refreshCacheForSlot use this map.
        boolean bFullScreen = false;
        try {
            if (AdCacheStore.fullScreenBiddingCache.size() > 0 && AdCacheStore.fullScreenBiddingCache.containsKey(sceneId)
                    && AdCacheStore.fullScreenBiddingCache.get(sceneId) != null && AdCacheStore.fullScreenBiddingCache.get(sceneId).size() > 0) {

                for (int i = AdCacheStore.fullScreenBiddingCache.get(sceneId).size() - 1; i >= 0; i--) {
                    if (AdCacheStore.fullScreenBiddingCache.get(sceneId).get(i).isValid()) {
                        bFullScreen = true;
                    } else {
                        AdEventReporter.reportInvalid(AdCacheStore.fullScreenBiddingCache.get(sceneId).get(i));
                        AdCacheStore.fullScreenBiddingCache.get(sceneId).remove(i);
                    }
                }

            }
        } catch (Exception e) {

        }
        return bFullScreen;
    }

    /**
     * 功能描述：是否有场景 竞价流 全屏广告
     */
    public static boolean hasBiddingFullScreenBuff() {
        //广告位
        long biddingSlotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
        // Looks the bidding slot id up in fullScreenCache rather than any scene id, so the answer
        // is the same for all scenes. A negative id returns false before the cache is touched.
        if (biddingSlotId < 0L) {
            return false;
        }
        boolean bFullScreen = false;
        try {
            if (AdCacheStore.fullScreenCache.size() > 0 && AdCacheStore.fullScreenCache.containsKey(biddingSlotId) && AdCacheStore.fullScreenCache.get(biddingSlotId) != null
                    && AdCacheStore.fullScreenCache.get(biddingSlotId).size() > 0) {
                for (int i = AdCacheStore.fullScreenCache.get(biddingSlotId).size() - 1; i >= 0; i--) {
                    if (AdCacheStore.fullScreenCache.get(biddingSlotId).get(i).isValid()) {
                        bFullScreen = true;
                        // The log line fires once for every valid entry found, not once per call.
                        BLogger.d("UAD_LOG", "竞价瀑布流存在缓存全屏视频");
                    } else {
                        AdEventReporter.reportInvalid(AdCacheStore.fullScreenCache.get(biddingSlotId).get(i));
                        AdCacheStore.fullScreenCache.get(biddingSlotId).remove(i);
                    }
                }
            }
        } catch (Exception e) {

        }
        return bFullScreen;
    }

    /**
     * 功能描述：是否有自己设的广告位 竞价流 激励广告
     */
    public static boolean hasBiddingSlotBuff() {

        // Checks the reward ads stored under the bidding slot id. It prunes invalid ones, and when
        // none survive it also reports the original head through reportUnused.
        boolean bReward = false;
        try {
            //广告位
            long biddingSlotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
            if (biddingSlotId < 0L) {
                return false;
            }
            if (AdCacheStore.rewardCache.size() > 0 && AdCacheStore.rewardCache.containsKey(biddingSlotId) && AdCacheStore.rewardCache.get(biddingSlotId) != null
                    && AdCacheStore.rewardCache.get(biddingSlotId).size() > 0) {


                // The head is captured before pruning, so reportUnused still receives it after it
                // has been removed. Example: [A invalid, B invalid] reports B and A as invalid,
                // empties the list, then reports A as unused.
                Object firstAd = AdCacheStore.rewardCache.get(biddingSlotId).get(0);
                for (int i = AdCacheStore.rewardCache.get(biddingSlotId).size() - 1; i >= 0; i--) {
                    if (AdCacheStore.rewardCache.get(biddingSlotId).get(i).isValid()) {
                        bReward = true;
                    } else {
                        AdEventReporter.reportInvalid(AdCacheStore.rewardCache.get(biddingSlotId).get(i));
                        AdCacheStore.rewardCache.get(biddingSlotId).remove(i);
                    }
                }

                // reportUnused fires only when the list was non-empty and no entry was valid,
                // never for a list that still holds a valid ad.
                if (!bReward) {
                    AdEventReporter.reportUnused(firstAd);
                }

            }
        } catch (Exception e) {

        }
        if (bReward) {
            BLogger.d("UAD_LOG", "竞价瀑布流存在缓存激励视频");
        }
        return bReward;
    }

    /**
     * 功能描述：场景是否有缓存 06 广告
     */
    public static boolean hasSceneRewardBuff() {

        // Same steps as hasBiddingSlotBuff, applied to the rewardCache list stored under
        // getOtherAdSlotId(). A negative id returns false.
        boolean bReward = false;
        try {
            //广告位
            long otherCodeId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
            if (otherCodeId < 0L) {
                return false;
            }
            if (AdCacheStore.rewardCache.size() > 0 && AdCacheStore.rewardCache.containsKey(otherCodeId) && AdCacheStore.rewardCache.get(otherCodeId) != null
                    && AdCacheStore.rewardCache.get(otherCodeId).size() > 0) {


                Object firstAd = AdCacheStore.rewardCache.get(otherCodeId).get(0);
                for (int i = AdCacheStore.rewardCache.get(otherCodeId).size() - 1; i >= 0; i--) {
                    if (AdCacheStore.rewardCache.get(otherCodeId).get(i).isValid()) {
                        bReward = true;
                    } else {
                        AdEventReporter.reportInvalid(AdCacheStore.rewardCache.get(otherCodeId).get(i));
                        AdCacheStore.rewardCache.get(otherCodeId).remove(i);
                    }
                }

                if (!bReward) {
                    AdEventReporter.reportUnused(firstAd);
                }

            }
        } catch (Exception e) {

        }
        if (bReward) {
            BLogger.d("UAD_LOG", "06场景瀑布流存在缓存激励视频");
        }
        return bReward;
    }

    /**
     * 功能描述：是否有第三方竞价流缓存
     */
    public static boolean hasThirdBiddingRewardBuff(long sceneId) {
        // Prunes both the bidding list and the timed bidding list for the scene and returns true
        // if either still holds a valid ad. Both blocks always run, so the second list is pruned
        // even when the first already set the flag.
        boolean bReward = false;
        try {
            if (AdCacheStore.biddingCache.size() > 0 && AdCacheStore.biddingCache.containsKey(sceneId) && AdCacheStore.biddingCache.get(sceneId) != null
                    && AdCacheStore.biddingCache.get(sceneId).size() > 0) {
                for (int i = AdCacheStore.biddingCache.get(sceneId).size() - 1; i >= 0; i--) {
                    if (AdCacheStore.biddingCache.get(sceneId).get(i).isValid()) {
                        bReward = true;
                    } else {
                        AdEventReporter.reportInvalid(AdCacheStore.biddingCache.get(sceneId).get(i));
                        AdCacheStore.biddingCache.get(sceneId).remove(i);
                    }
                }
            }
            if (AdCacheStore.timedBiddingCache.size() > 0 && AdCacheStore.timedBiddingCache.containsKey(sceneId) && AdCacheStore.timedBiddingCache.get(sceneId) != null
                    && AdCacheStore.timedBiddingCache.get(sceneId).size() > 0) {
                for (int i = AdCacheStore.timedBiddingCache.get(sceneId).size() - 1; i >= 0; i--) {
                    if (AdCacheStore.timedBiddingCache.get(sceneId).get(i).isValid()) {
                        bReward = true;
                    } else {
                        AdEventReporter.reportInvalid(AdCacheStore.timedBiddingCache.get(sceneId).get(i));
                        AdCacheStore.timedBiddingCache.get(sceneId).remove(i);
                    }
                }
            }

        } catch (Exception e) {
            // Unlike most checks here, a failure is written to the platform log, and the flag
            // keeps any true value set before the exception.
            Log.e("UAD", "hasThridBiddingRewardBuff error:" + e.getMessage());
        }

        return bReward;
    }

    /**
     * 功能描述：是否有高价瀑布流 上次缓存
     */
    public static boolean hasHighRewardBuff() {
        // Works on highestRewardCache under the manager's highest slot id, not under a scene id.
        // When nothing valid is left it reports the original head as unused, as the other slot
        // checks do.
        boolean bReward = false;
        try {
            //广告位
            long highId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
            if (highId < 0L) {
                return false;
            }
            if (AdCacheStore.highestRewardCache.size() > 0 && AdCacheStore.highestRewardCache.containsKey(highId) && AdCacheStore.highestRewardCache.get(highId) != null
                    && AdCacheStore.highestRewardCache.get(highId).size() > 0) {

                Object firstAd = AdCacheStore.highestRewardCache.get(highId).get(0);
                for (int i = AdCacheStore.highestRewardCache.get(highId).size() - 1; i >= 0; i--) {
                    if (AdCacheStore.highestRewardCache.get(highId).get(i).isValid()) {
                        bReward = true;
                    } else {
                        AdEventReporter.reportInvalid(AdCacheStore.highestRewardCache.get(highId).get(i));
                        AdCacheStore.highestRewardCache.get(highId).remove(i);
                    }
                }

                if (!bReward) {
                    AdEventReporter.reportUnused(firstAd);
                }

            }
            if (bReward) {
                BLogger.d("UAD_LOG", "高价瀑布流存在缓存激励视频");
            }
        } catch (Exception e) {
            Log.e("UAD", "hasHighRewardBuff error:" + e.getMessage());
        }
        return bReward;
    }

    /**
     * 功能描述：vivo 多阶目标价瀑布流
     */
    public static boolean hasVivoMultiTierBuff() {
        // Works on a single list in AdCacheStore that is not keyed by scene or slot. It still
        // returns false whenever the other-slot id is negative, even though that id is not used to
        // reach the list.
        boolean bReward = false;
        try {
            //广告位
            long otherCodeId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
            if (otherCodeId < 0L) {
                return false;
            }
            if (AdCacheStore.vivoCache.size() > 0) {
                // The head is saved before pruning so reportUnused can name it after removal, when
                // no valid entry is left.
                Object firstAd = AdCacheStore.vivoCache.get(0);
                for (int i = AdCacheStore.vivoCache.size() - 1; i >= 0; i--) {
                    if (AdCacheStore.vivoCache.get(i).isValid()) {
                        bReward = true;
                    } else
                    {
                        AdEventReporter.reportInvalid(AdCacheStore.vivoCache.get(i));
                        AdCacheStore.vivoCache.remove(i);
                    }
                }

                if (!bReward) {
                    AdEventReporter.reportUnused(firstAd);
                }

            }
            if (bReward) {
                BLogger.d("UAD_LOG", "vivo多阶目标价瀑布流缓存");
            }
        } catch (Exception e) {

        }
        return bReward;
    }

    /**
     * Returns the index of the first tier whose cpm is at or below the best cached cpm. It returns
     * tiers.size() when there is no cache or no tier qualifies. Example: tier cpms 80, 60, 40
     * with a highest-cache head of 55 give 2. A bidding head of 70 raises the bar and gives 1. A
     * null tiers throws before the try.
     */
    public static int getHighOffset(long sceneId, List<AdSetting.Data.As.Wf.So> tiers) {
        // Starts at 0, so when only a bidding cpm is usable, tiers at 0 or below still qualify.
        double maxCpm = 0;
        //广告位
        int offSet = tiers.size();
        try {
            if (AdCacheStore.highestRewardCache.size() > 0 &&
                    AdCacheStore.highestRewardCache.containsKey(sceneId) && AdCacheStore.highestRewardCache.get(sceneId) != null
                    && AdCacheStore.highestRewardCache.get(sceneId).size() > 0) {
                // Reads the highest cache by the passed sceneId without checking isValid and
                // without pruning, so an invalid head still sets the bar.
                maxCpm = Double.parseDouble(AdCacheStore.highestRewardCache.get(sceneId).get(0).getCpm());
                // The inner try keeps a bad bidding cpm from aborting the tier search: the bidding
                // bump is dropped, and the highest-cache cpm alone is used.
                try {
                    double biddingCpm = 0;
                    // The bidding bump applies only when the manager's isBiddingJD switch is on
                    // and hasValidBiddingCache finds a non-empty list for the scene. The plain
                    // bidding list's head is preferred, and the timed list is used only if that
                    // list is empty.
                    if(AdTool.getAdTool().getAdxManager().isBiddingJD() && CacheUtil.hasValidBiddingCache(sceneId)){
                        if(CacheUtil.hasBiddingCacheNoBso(sceneId)){
                            biddingCpm = Double.parseDouble(AdCacheStore.biddingCache.get(sceneId).get(0).getCpm());
                        } else if(CacheUtil.hasTimedBiddingCache(sceneId)){
                            biddingCpm = Double.parseDouble(AdCacheStore.timedBiddingCache.get(sceneId).get(0).getCpm());
                        }

                    }
                    if (biddingCpm > maxCpm) {
                        maxCpm = biddingCpm;
                    }
                } catch (Exception ignore) {
                }

                // The scan stops at the first tier whose cpm is not above maxCpm; when none
                // qualifies, offSet keeps tiers.size().
                for (int i = 0; i < tiers.size(); i++) {
                    double nowCpm = Double.parseDouble(tiers.get(i).getCpm());
                    if (nowCpm <= maxCpm) {
                        BLogger.d("UAD_LOG", "highOffset=" + offSet);
                        offSet = i;
                        break;
                    }
                }

            } else if (AdCacheStore.highestSlotCache.size() > 0 &&
                    AdCacheStore.highestSlotCache.containsKey(sceneId) && AdCacheStore.highestSlotCache.get(sceneId) != null
                    && AdCacheStore.highestSlotCache.get(sceneId).size() > 0) {
                for (int i = 0; i < tiers.size(); i++) {
                    double nowCpm = Double.parseDouble(tiers.get(i).getCpm());
                    // The head's cpm is parsed again on each pass. A parse failure here or in a
                    // tier goes to the outer catch, and the method returns tiers.size(), since
                    // offSet is set only just before a break.
                    double fullCpm = Double.parseDouble(AdCacheStore.highestSlotCache.get(sceneId).get(0).getCpm());
                    if (nowCpm <= fullCpm) {
                        offSet = i;
                        break;
                    }
                }
            }
        } catch (Exception e) {
           BLogger.e("UAD_LOG","getHighOffset error:"+e.getMessage());
        }
        BLogger.d("UAD_LOG", "highOffset -->" + offSet);
        return offSet;
    }

    /**
     * Scans every rewardCache list, under any key, for an ad whose unitId equals the argument and
     * whose scene the manager's wfIsBf accepts. Validity is not checked and nothing is pruned.
     */
    public static boolean hasBuffForAdUnit(String unitId) {
        //广告位
        boolean hasUnit = false;
        try {
            if (AdCacheStore.rewardCache.size() > 0) {
                Iterator<Map.Entry<Long, List<UnionRewardVideoAd>>> iterator = AdCacheStore.rewardCache.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Long, List<UnionRewardVideoAd>> entry = iterator.next();
                    if (entry.getValue() != null && entry.getValue().size() > 0) {
                        // The loop keeps going after a match, so wfIsBf is called for every entry
                        // whose unit id matches.
                        for(int i = 0;i<entry.getValue().size();i++) {
                            // A null unitId argument throws on equals. The catch below logs it,
                            // and the method returns the flag as it stood, false if no match came
                            // first.
                            if (unitId.equals(entry.getValue().get(i).getAdInfo().unitId) && AdTool.getAdTool().getAdxManager().wfIsBf(entry.getValue().get(i).getAdInfo().scene)) {
                                hasUnit = true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
           Log.e("UAD","hasBuff error:"+e.getMessage());
        }

        if(hasUnit){
            BLogger.d("UAD_LOG",unitId+"广告位已经存在缓存");
        }
        return hasUnit;
    }


    /**
     * 功能描述：是否有自己广告位缓存
     */
    public static boolean hasBuffForSlot(UnionAdSlot unionAdSlot) {


        // Prune-and-check on AdCacheStore.slotCache under the slot's own id. A null unionAdSlot
        // throws inside the try and gives false.
        boolean bSlot = false;
        try {
            if (AdCacheStore.slotCache.size() > 0 && AdCacheStore.slotCache.containsKey(unionAdSlot.getSlotId())
                    && AdCacheStore.slotCache.get(unionAdSlot.getSlotId()) != null && AdCacheStore.slotCache.get(unionAdSlot.getSlotId()).size() > 0) {
                for (int i = AdCacheStore.slotCache.get(unionAdSlot.getSlotId()).size() - 1; i >= 0; i--) {
                    if (AdCacheStore.slotCache.get(unionAdSlot.getSlotId()).get(i).isValid()) {
                        bSlot = true;
                    } else {
                        AdEventReporter.reportInvalid(AdCacheStore.slotCache.get(unionAdSlot.getSlotId()).get(i));
                        AdCacheStore.slotCache.get(unionAdSlot.getSlotId()).remove(i);
                    }

                }
            }
        } catch (Exception e) {

        }
        return bSlot;
    }

    /**
     * 功能描述：是否有瀑布流激励视频缓存
     */
    public static boolean hasRewardBuff(long sceneId) {


        // Prune-and-check on the scene's rewardCache list. When every entry was invalid it also
        // reports the original head as unused, and getBestRewardCpm and getBestCachedAd rely on it
        // to prune before they read index 0.
        boolean bReward = false;
        try {
            if (AdCacheStore.rewardCache.size() > 0 && AdCacheStore.rewardCache.containsKey(sceneId) && AdCacheStore.rewardCache.get(sceneId) != null
                    && AdCacheStore.rewardCache.get(sceneId).size() > 0) {


                // Captured before the loop so the head removed by pruning can still be passed to
                // reportUnused.
                Object firstAd = AdCacheStore.rewardCache.get(sceneId).get(0);
                for (int i = AdCacheStore.rewardCache.get(sceneId).size() - 1; i >= 0; i--) {
                    if (AdCacheStore.rewardCache.get(sceneId).get(i).isValid()) {
                        bReward = true;
                    } else {
                        AdEventReporter.reportInvalid(AdCacheStore.rewardCache.get(sceneId).get(i));
                        AdCacheStore.rewardCache.get(sceneId).remove(i);
                    }
                }

                if (!bReward) {
                    AdEventReporter.reportUnused(firstAd);
                }

            }
        } catch (Exception e) {
            Log.e("UAD", "hasBuff error:" + e.getMessage());
        }
        return bReward;
    }

    /**
     * 功能描述：BannerCacheStore 中该场景是否有有效缓存
     */
    public static boolean hasBannerCache(long sceneId) {
        // Prune-and-check on BannerCacheStore.bannerCache, the non-bidding banner list for the
        // scene.
        boolean bBanner = false;
        try {
            if (BannerCacheStore.bannerCache.size() > 0 && BannerCacheStore.bannerCache.containsKey(sceneId) && BannerCacheStore.bannerCache.get(sceneId) != null
                    && BannerCacheStore.bannerCache.get(sceneId).size() > 0) {

                for (int i = BannerCacheStore.bannerCache.get(sceneId).size() - 1; i >= 0; i--) {
                    if (BannerCacheStore.bannerCache.get(sceneId).get(i).isValid()) {
                        bBanner = true;
                    } else {
                        AdEventReporter.reportInvalid(BannerCacheStore.bannerCache.get(sceneId).get(i));
                        BannerCacheStore.bannerCache.get(sceneId).remove(i);
                    }
                }

            }

        } catch (Exception e) {

        }
        return bBanner;
    }

    /**
     * Gathers the same six candidate sources as getBestRewardCpm but returns the winning AdInfo,
     * or null when there is no candidate or any exception occurs.
     */
    public static AdInfo getBestCachedAd(long sceneId) {

        try {
            List<UnionRewardVideoAd> sortList = new ArrayList<>();
            //场景最好缓存
            if (hasRewardBuff(sceneId)) {
                sortList.add(AdCacheStore.rewardCache.get(sceneId).get(0));
            }
            //高价流
            if (hasHighRewardBuff()) {
                long highId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
                sortList.add(AdCacheStore.highestRewardCache.get(highId).get(0));
            }
            //广告位缓存 竞价流
            if (hasBiddingSlotBuff()) {
                long slotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
                sortList.add(AdCacheStore.rewardCache.get(slotId).get(0));
            }
            //06场景
            if (hasSceneRewardBuff()) {
                long slotId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
                sortList.add(AdCacheStore.rewardCache.get(slotId).get(0));
            }
            //定时竞价缓存
            if (AdCacheStore.timedBiddingCache.size() > 0 && AdCacheStore.timedBiddingCache.get(sceneId) != null
                    && AdCacheStore.timedBiddingCache.get(sceneId).size() > 0 && AdCacheStore.timedBiddingCache.get(sceneId).get(0).isValid()) {
                sortList.add(AdCacheStore.timedBiddingCache.get(sceneId).get(0));
            }
            //竞价流缓存
            if (AdCacheStore.biddingCache.size() > 0 && AdCacheStore.biddingCache.get(sceneId) != null
                    && AdCacheStore.biddingCache.get(sceneId).size() > 0 && AdCacheStore.biddingCache.get(sceneId).get(0).isValid()) {
                sortList.add(AdCacheStore.biddingCache.get(sceneId).get(0));
            }

            if (sortList.size() > 0) {
                Collections.sort(sortList, new ComparatorSort());
                BLogger.d("UAD_LOG", sortList.get(0).getAdInfo().scene+" 场景cpm最高缓存信息 source=" + sortList.get(0).getAdInfo().source + " cpm=" + sortList.get(0).getAdInfo().cpm + " unitId=" + sortList.get(0).getAdInfo().unitId);
                // The AdInfo is returned as held by the cached ad, so changes made by the caller
                // reach the cached entry.
                return sortList.get(0).getAdInfo();
            }


        } catch (Exception e) {

        }
        return null;
    }


    /**
     * 功能描述：获取竞价分层等级
     * 1：无竞价缓存且4个广告位无缓存；2：缓存均已过期；3：竞价缓存cpm不高于平均cpm
     */

    public static String getBiddingLevel(long sceneId) {
        // Returns "1" when neither a bidding list nor any of the four reward slot lists has
        // entries. Returns "2" when both the chosen bidding list and the first non-empty slot list
        // hold only invalid ads. Returns "3" when only bidding entries exist, no Bso list is
        // configured, and the bidding head's cpm is at or below a positive average. Returns ""
        // otherwise.
        try {
            if (hasValidBiddingCache(sceneId) || hasAnyCacheForSlots(sceneId)) {
                // allCachedAdsExpired returns false when no slot list has entries, so a scene with
                // only invalid bidding ads gets no "2". It goes on to the "3" check instead.
                if (allBiddingCacheExpired(sceneId) && allCachedAdsExpired(sceneId)) {
                    //竞价过期
                    return "2";
                } else if (hasValidBiddingCache(sceneId) && !hasAnyCacheForSlots(sceneId)) {
                    // hasValidBiddingCache reads biddingCache only when this Bso list is null or
                    // empty, so in this branch the get(0) below has an entry.
                    List<AdSetting.Data.As.Wf.Bso> bsoList = AdTool.getAdTool().getAdxManager().getBsoListNew(sceneId);
                    if ((bsoList == null || bsoList.size() == 0)) {
                        double avgCpm = AdTool.getAdTool().getAdxManager().getAvgCpm(sceneId);
                        // Example: avgCpm 40 with head "35" gives "3"; head "45", or avgCpm 0,
                        // falls through to "". Nothing here checks isValid, so an invalid head is
                        // compared too.
                        if (Double.parseDouble(AdCacheStore.biddingCache.get(sceneId).get(0).getCpm()) <= avgCpm && avgCpm > 0) {
                            return "3";
                        }
                    }

                }
            } else {
                return "1";
            }
        } catch (Exception ignored) {
        }

        return "";
    }

    /**
     * 功能描述：判断4个广告位缓存是否过期
     */
    private static boolean allCachedAdsExpired(long sceneId) {
        // Walks rewardCache under the scene id, the highest slot id, the other-slot id and the
        // bidding slot id, in that order, and judges only the first of these lists that has
        // entries. It returns true when every entry in that one list fails isValid; later lists
        // are never looked at, and nothing is removed.
        boolean cacheExpired = false;
        try {
            long highId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
            long otherCodeId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
            long biddingSlotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
            if (AdCacheStore.rewardCache.containsKey(sceneId) && AdCacheStore.rewardCache.get(sceneId) != null && AdCacheStore.rewardCache.get(sceneId).size() > 0) {
                cacheExpired = true;
                for (int i = AdCacheStore.rewardCache.get(sceneId).size() - 1; i >= 0; i--) {
                    if (AdCacheStore.rewardCache.get(sceneId).get(i).isValid()) {
                        // Any single valid entry clears the result, and the loop keeps running
                        // without effect.
                        cacheExpired = false;
                    }
                }
            } else if (AdCacheStore.rewardCache.containsKey(highId) && AdCacheStore.rewardCache.get(highId) != null && AdCacheStore.rewardCache.get(highId).size() > 0) {
                cacheExpired = true;
                for (int i = AdCacheStore.rewardCache.get(highId).size() - 1; i >= 0; i--) {
                    if (AdCacheStore.rewardCache.get(highId).get(i).isValid()) {
                        cacheExpired = false;
                    }
                }
            } else if (AdCacheStore.rewardCache.containsKey(otherCodeId) && AdCacheStore.rewardCache.get(otherCodeId) != null && AdCacheStore.rewardCache.get(otherCodeId).size() > 0) {
                cacheExpired = true;
                for (int i = AdCacheStore.rewardCache.get(otherCodeId).size() - 1; i >= 0; i--) {
                    if (AdCacheStore.rewardCache.get(otherCodeId).get(i).isValid()) {
                        cacheExpired = false;
                    }
                }
            } else if (AdCacheStore.rewardCache.containsKey(biddingSlotId) && AdCacheStore.rewardCache.get(biddingSlotId) != null && AdCacheStore.rewardCache.get(biddingSlotId).size() > 0) {
                cacheExpired = true;
                for (int i = AdCacheStore.rewardCache.get(biddingSlotId).size() - 1; i >= 0; i--) {
                    if (AdCacheStore.rewardCache.get(biddingSlotId).get(i).isValid()) {
                        cacheExpired = false;
                    }
                }

            } else {
                //无缓存
                cacheExpired = false;
            }

        } catch (Exception e) {

        }
        return cacheExpired;
    }

    /**
     * 功能描述：判断4个广告位有无缓存
     */
    private static boolean hasAnyCacheForSlots(long sceneId) {
        // True if any of the four rewardCache lists, scene, highest, other-slot or bidding slot,
        // has at least one entry, valid or not. The else-if chain only stops at the first hit.
        boolean hasCache = false;
        try {

            long highId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
            long otherCodeId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
            long biddingSlotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();

            if (AdCacheStore.rewardCache.containsKey(sceneId) && AdCacheStore.rewardCache.get(sceneId) != null && AdCacheStore.rewardCache.get(sceneId).size() > 0) {
                hasCache = true;
            } else if (AdCacheStore.rewardCache.containsKey(highId) && AdCacheStore.rewardCache.get(highId) != null && AdCacheStore.rewardCache.get(highId).size() > 0) {
                hasCache = true;
            } else if (AdCacheStore.rewardCache.containsKey(otherCodeId) && AdCacheStore.rewardCache.get(otherCodeId) != null && AdCacheStore.rewardCache.get(otherCodeId).size() > 0) {
                hasCache = true;
            } else if (AdCacheStore.rewardCache.containsKey(biddingSlotId) && AdCacheStore.rewardCache.get(biddingSlotId) != null && AdCacheStore.rewardCache.get(biddingSlotId).size() > 0) {
                hasCache = true;

            }

        } catch (Exception ignored) {
        }
        return hasCache;
    }

    /**
     * 功能描述：判断竞价缓存是否过期
     */
    private static boolean allBiddingCacheExpired(long sceneId) {
        // Chooses the timed bidding list when the scene has a configured Bso list, otherwise the
        // plain bidding list. It returns true only when that list has entries and none passes
        // isValid; an empty list gives false.
        boolean cacheExpired = false;
        try {
            List<AdSetting.Data.As.Wf.Bso> bsoList = AdTool.getAdTool().getAdxManager().getBsoListNew(sceneId);
            if (bsoList != null && bsoList.size() != 0) {
                if (AdCacheStore.timedBiddingCache.containsKey(sceneId) && AdCacheStore.timedBiddingCache.get(sceneId) != null && AdCacheStore.timedBiddingCache.get(sceneId).size() > 0) {
                    cacheExpired = true;
                    for (int i = AdCacheStore.timedBiddingCache.get(sceneId).size() - 1; i >= 0; i--) {
                        if (AdCacheStore.timedBiddingCache.get(sceneId).get(i).isValid()) {
                            cacheExpired = false;

                        }
                    }
                }
            } else {
                if (AdCacheStore.biddingCache.containsKey(sceneId) && AdCacheStore.biddingCache.get(sceneId) != null && AdCacheStore.biddingCache.get(sceneId).size() > 0) {
                    cacheExpired = true;
                    for (int i = AdCacheStore.biddingCache.get(sceneId).size() - 1; i >= 0; i--) {
                        if (AdCacheStore.biddingCache.get(sceneId).get(i).isValid()) {
                            cacheExpired = false;
                        }
                    }
                }

            }

        } catch (Exception e) {

        }
        return cacheExpired;
    }

    /**
     * 功能描述：是否有竞价缓存
     */
    public static boolean hasValidBiddingCache(long sceneId) {
        // Despite the name, no entry is tested with isValid. It reports whether the list chosen by
        // the Bso rule has any entries: plain bidding when no Bso list is configured, timed
        // bidding otherwise.
        boolean bReward = false;
        try {
            List<AdSetting.Data.As.Wf.Bso> bsoList = AdTool.getAdTool().getAdxManager().getBsoListNew(sceneId);
            if (bsoList == null || bsoList.size() == 0) {
                if (AdCacheStore.biddingCache.containsKey(sceneId) && AdCacheStore.biddingCache.get(sceneId) != null && AdCacheStore.biddingCache.get(sceneId).size() > 0) {
                    bReward = true;
                }
            } else {
                if (AdCacheStore.timedBiddingCache.containsKey(sceneId) && AdCacheStore.timedBiddingCache.get(sceneId) != null && AdCacheStore.timedBiddingCache.get(sceneId).size() > 0) {
                    bReward = true;
                }
            }

        } catch (Exception e) {

        }
        return bReward;
    }


    /**
     * 功能描述：获取第三方竞价缓存
     */
    private static boolean hasBiddingCacheNoBso(long sceneId) {
        // Non-empty check on the scene's plain bidding list with no validity test; getHighOffset
        // uses it to pick which head supplies the bidding cpm.
        boolean bReward = false;
        try {
            if (AdCacheStore.biddingCache.size() > 0 && AdCacheStore.biddingCache.containsKey(sceneId) && AdCacheStore.biddingCache.get(sceneId) != null && AdCacheStore.biddingCache.get(sceneId).size() > 0) {
                bReward = true;
            }

        } catch (Exception e) {

        }
        return bReward;
    }

    /**
     * 功能描述：是否有定时竞价缓存
     */
    private static boolean hasTimedBiddingCache(long sceneId) {
        // Non-empty check on the scene's timed bidding list, again without a validity test.
        boolean bReward = false;
        try {
            if (AdCacheStore.timedBiddingCache.size() > 0 && AdCacheStore.timedBiddingCache.containsKey(sceneId) && AdCacheStore.timedBiddingCache.get(sceneId) != null && AdCacheStore.timedBiddingCache.get(sceneId).size() > 0) {
                bReward = true;
            }

        } catch (Exception e) {

        }
        return bReward;
    }

    /**
     * 功能描述：处理feed竞价缓存
     */
    public static void handleFeedBiddingCache(long sceneId) {
        // Marks the first N feed entries for the scene with biddingFlag and the rest with
        // defaultFlag, where N is the server's feed bidding size. Example: N 2 and four entries
        // give flags 1, 1, 0, 0. N of 0 or less returns before any flag changes.
        try {
            int biddingCacheSize = AdTool.getAdTool().getAdxManager().getFeedBiddingCacheSize();
            // Read before the size check, so a scene with no feed list throws here. The catch logs
            // it and no flag changes.
            int biddingNowCacheSize = AdCacheStore.feedCache.get(sceneId).size();
            BLogger.d("UAD_FEED_LOG", "feedCache1 处理feed bid缓存，服务器下发bid缓存大小：" + biddingCacheSize + " 实际bid大小：" + biddingNowCacheSize);
            if (biddingCacheSize <= 0) {
                return;
            }
            for (int i = 0; i < biddingNowCacheSize; i++) {
                if (i < biddingCacheSize) {
                    AdCacheStore.feedCache.get(sceneId).get(i).getAdInfo().flag = CacheUtil.biddingFlag;
                    BLogger.d("UAD_FEED_LOG", "feedCache1 标记前N缓存位置：" + i + " cpm:" + AdCacheStore.feedCache.get(sceneId).get(i).getAdInfo().cpm + " source:" + AdCacheStore.feedCache.get(sceneId).get(i).getAdInfo().source + " unitId:" + AdCacheStore.feedCache.get(sceneId).get(i).getAdInfo().unitId + " flag:" + AdCacheStore.feedCache.get(sceneId).get(i).getAdInfo().flag);
                } else {
                    AdCacheStore.feedCache.get(sceneId).get(i).getAdInfo().flag = CacheUtil.defaultFlag;
                    BLogger.d("UAD_FEED_LOG", "feedCache1 标记非缓存位置：" + i + " cpm:" + AdCacheStore.feedCache.get(sceneId).get(i).getAdInfo().cpm + " source:" + AdCacheStore.feedCache.get(sceneId).get(i).getAdInfo().source + " unitId:" + AdCacheStore.feedCache.get(sceneId).get(i).getAdInfo().unitId + " flag:" + AdCacheStore.feedCache.get(sceneId).get(i).getAdInfo().flag);
                }
            }

        } catch (Exception e) {
            BLogger.d("UAD_FEED_LOG", "feedCache1 handleFeedBiddingCache error:" + e.getMessage());
        }
    }

    /**
     * 功能描述：处理竞价缓存
     */
    public static void handleBiddingCache(long sceneId) {
        // Marks the first N plain bidding entries with biddingFlag and the rest with defaultFlag.
        // Before doing so, each entry in the first N that still carries newBiddingFlag fires an
        // ad_bid_time_win event.
        try {
            int biddingCacheSize = AdTool.getAdTool().getAdxManager().getBiddingCacheSize();
            int biddingNowCacheSize = AdCacheStore.biddingCache.get(sceneId).size();
            BLogger.d("UAD_BIDDING_CACHE_LOG", "处理bidding缓存，服务器配置bidding缓存大小=" + biddingCacheSize + " 实际bidding缓存大小=" + biddingNowCacheSize);
            if (biddingCacheSize <= 0) {
                return;
            }
            for (int i = 0; i < biddingNowCacheSize; i++) {
                if (i < biddingCacheSize) {
                    // Example: flags [2, 0, 2] with N 2. Entry 0 fires the event and becomes 1,
                    // entry 1 becomes 1, and entry 2 is reset to 0 without an event because it
                    // lies past N.
                    if (AdCacheStore.biddingCache.get(sceneId).get(i).getAdInfo().flag == CacheUtil.newBiddingFlag) {
                        AdInfo adInfo = AdCacheStore.biddingCache.get(sceneId).get(i).getAdInfo();
                        // Its own try means a failure in building or sending the event does not
                        // stop the flag update for this or later entries.
                        try {
                            BLogger.d("UAD_BIDDING_CACHE_LOG", "biddingTimeWin：" + "cpm=" + adInfo.cpm);
                            ReportHandler.onEvent("ad_bid_time_win", AdEventReporter.buildWinParams(adInfo));
                        } catch (Exception e) {
                        }
                    }
                    AdCacheStore.biddingCache.get(sceneId).get(i).getAdInfo().flag = CacheUtil.biddingFlag;
                    BLogger.d("UAD_BIDDING_CACHE_LOG", "标记缓存位置pos=" + i + " cpm=" + AdCacheStore.biddingCache.get(sceneId).get(i).getAdInfo().cpm + " unitId=" + AdCacheStore.biddingCache.get(sceneId).get(i).getAdInfo().unitId + " source:" + AdCacheStore.biddingCache.get(sceneId).get(i).getAdInfo().source);
                } else {
                    AdCacheStore.biddingCache.get(sceneId).get(i).getAdInfo().flag = CacheUtil.defaultFlag;
                }
            }


        } catch (Exception e) {
            BLogger.e("UAD_BIDDING_CACHE_LOG", "handleBiddingCache error:" + e.getMessage());
        }
    }

    /**
     * 功能描述：处理插屏竞价缓存
     */
    public static void handleInterBiddingCache(long sceneId) {
        // Same positional marking for the scene's interaction bidding list, using the interaction
        // bidding size. The message is built after the flag is set, so the log shows the new
        // value.
        try {
            int biddingCacheSize = AdTool.getAdTool().getAdxManager().getInterBiddingCacheSize();
            int biddingNowCacheSize = AdCacheStore.interactionBiddingCache.get(sceneId).size();
            BLogger.d("UAD_CP_LOG", "InteractionAdCacheOne 处理bidding缓存，服务器配置bidding缓存大小=" + biddingCacheSize + " 实际插屏bidding缓存大小：" + biddingNowCacheSize);
            if (biddingCacheSize <= 0) {
                return;
            }
            for (int i = 0; i < biddingNowCacheSize; i++) {

                String msg;
                if (i < biddingCacheSize) {
                    AdCacheStore.interactionBiddingCache.get(sceneId).get(i).getAdInfo().flag = CacheUtil.biddingFlag;
                    msg = "InteractionAdCacheOne：标记插屏bidding缓存位置pos:" + i + " cpm:" + AdCacheStore.interactionBiddingCache.get(sceneId).get(i).getAdInfo().cpm + " source:" + AdCacheStore.interactionBiddingCache.get(sceneId).get(i).getAdInfo().source + " unitId:" + AdCacheStore.interactionBiddingCache.get(sceneId).get(i).getAdInfo().unitId + " Wf_switch:" + AdCacheStore.interactionBiddingCache.get(sceneId).get(i).getAdInfo().wfSwitch + " flag:" + AdCacheStore.interactionBiddingCache.get(sceneId).get(i).getAdInfo().flag;

                } else {
                    AdCacheStore.interactionBiddingCache.get(sceneId).get(i).getAdInfo().flag = CacheUtil.defaultFlag;
                    msg = "InteractionAdCacheOne：非标记插屏bidding缓存位置pos:" + i + " cpm:" + AdCacheStore.interactionBiddingCache.get(sceneId).get(i).getAdInfo().cpm + " source:" + AdCacheStore.interactionBiddingCache.get(sceneId).get(i).getAdInfo().source + " unitId:" + AdCacheStore.interactionBiddingCache.get(sceneId).get(i).getAdInfo().unitId + " Wf_switch:" + AdCacheStore.interactionBiddingCache.get(sceneId).get(i).getAdInfo().wfSwitch + " flag:" + AdCacheStore.interactionBiddingCache.get(sceneId).get(i).getAdInfo().flag;

                }

                BLogger.d("UAD_CP_LOG", msg);
            }

        } catch (Exception e) {
            BLogger.e("UAD_CP_LOG", "handleInterBiddingCache error:" + e.getMessage());
        }
    }

    /**
     * 功能描述：处理banner竞价缓存
     */
    public static void handleBannerBiddingCache(long sceneId) {
        // Same positional marking for the banner bidding list in BannerCacheStore, using the
        // banner bidding size.
        try {
            int biddingCacheSize = AdTool.getAdTool().getAdxManager().getBannerBiddingCacheSize();
            int biddingNowCacheSize = BannerCacheStore.bannerBiddingCache.get(sceneId).size();
            BLogger.d("UAD_BANNER_LOG", "处理banner bidding缓存，服务器配置banner bidding缓存大小=" + biddingCacheSize + " 实际Banner bidding缓存大小：" + biddingNowCacheSize);
            if (biddingCacheSize <= 0) {
                return;
            }
            for (int i = 0; i < biddingNowCacheSize; i++) {

                String msg;
                if (i < biddingCacheSize) {
                    BannerCacheStore.bannerBiddingCache.get(sceneId).get(i).getAdInfo().flag = CacheUtil.biddingFlag;
                    msg = "标记banner bidding缓存位置pos:" + i + " cpm:" + BannerCacheStore.bannerBiddingCache.get(sceneId).get(i).getAdInfo().cpm + " source:" + BannerCacheStore.bannerBiddingCache.get(sceneId).get(i).getAdInfo().source + " unitId:" + BannerCacheStore.bannerBiddingCache.get(sceneId).get(i).getAdInfo().unitId + " Wf_switch:" + BannerCacheStore.bannerBiddingCache.get(sceneId).get(i).getAdInfo().wfSwitch + " flag:" + BannerCacheStore.bannerBiddingCache.get(sceneId).get(i).getAdInfo().flag;

                } else {
                    BannerCacheStore.bannerBiddingCache.get(sceneId).get(i).getAdInfo().flag = CacheUtil.defaultFlag;
                    msg = "非标记banner bidding缓存位置pos:" + i + " cpm:" + BannerCacheStore.bannerBiddingCache.get(sceneId).get(i).getAdInfo().cpm + " source:" + BannerCacheStore.bannerBiddingCache.get(sceneId).get(i).getAdInfo().source + " unitId:" + BannerCacheStore.bannerBiddingCache.get(sceneId).get(i).getAdInfo().unitId + " Wf_switch:" + BannerCacheStore.bannerBiddingCache.get(sceneId).get(i).getAdInfo().wfSwitch + " flag:" + BannerCacheStore.bannerBiddingCache.get(sceneId).get(i).getAdInfo().flag;

                }

                BLogger.d("UAD_BANNER_LOG", msg);
            }

        } catch (Exception e) {
            BLogger.e("UAD_BANNER_LOG", "handleBannerBiddingCache error:" + e.getMessage());
        }
    }

    /**
     * 功能描述：处理全屏竞价缓存
     */
    public static void handleFullScreenBiddingCache(long sceneId) {
        // Marks the full-screen bidding list using getBiddingCacheSize(), the same size
        // handleBiddingCache uses, not a full-screen-specific value.
        try {
            int biddingCacheSize = AdTool.getAdTool().getAdxManager().getBiddingCacheSize();
            BLogger.d("UAD_FULL_LOG", "处理bidding缓存，服务器配置bidding缓存大小=" + biddingCacheSize + " 实际bidding缓存大小=" + AdCacheStore.fullScreenBiddingCache.get(sceneId).size());
            if (biddingCacheSize <= 0) {
                return;
            }
            // The list size is read on every pass rather than once, although nothing in the loop
            // changes the list.
            for (int i = 0; i < AdCacheStore.fullScreenBiddingCache.get(sceneId).size(); i++) {
                if (i < biddingCacheSize) {
                    AdCacheStore.fullScreenBiddingCache.get(sceneId).get(i).getAdInfo().flag = CacheUtil.biddingFlag;
                    BLogger.d("UAD_FULL_LOG", "标记缓存位置pos=" + i + " cpm=" + AdCacheStore.fullScreenBiddingCache.get(sceneId).get(i).getAdInfo().cpm + " unitId=" + AdCacheStore.fullScreenBiddingCache.get(sceneId).get(i).getAdInfo().unitId);
                } else {
                    AdCacheStore.fullScreenBiddingCache.get(sceneId).get(i).getAdInfo().flag = CacheUtil.defaultFlag;
                }
            }


        } catch (Exception e) {
            BLogger.e("UAD_FULL_LOG", "handleFullBiddingCache error:" + e.getMessage());
        }
    }

    /**
     * 功能描述：处理定时bidding缓存
     */
    public static void handleTimedBiddingCache(long sceneId) {
        // Stamps the first N timed bidding entries with newBiddingFlag (2), N being
        // getNewBiddingCacheSize(). That is the value handleBiddingCache later looks for to fire
        // its time-win event.
        try {
            int biddingCacheSize = AdTool.getAdTool().getAdxManager().getNewBiddingCacheSize();
            BLogger.d("UAD_BIDDING_CACHE_LOG", "处理定时bidding缓存，服务器配置bidding缓存大小=" + biddingCacheSize + " 实际定时bidding缓存大小=" + AdCacheStore.timedBiddingCache.get(sceneId).size());
            if (biddingCacheSize <= 0) {
                return;
            }


            for (int i = 0; i < AdCacheStore.timedBiddingCache.get(sceneId).size(); i++) {
                if (i < biddingCacheSize) {
                    AdCacheStore.timedBiddingCache.get(sceneId).get(i).getAdInfo().flag = CacheUtil.newBiddingFlag;
                    BLogger.d("UAD_BIDDING_CACHE_LOG", "标记缓存位置pos=" + i + " cpm=" + AdCacheStore.timedBiddingCache.get(sceneId).get(i).getAdInfo().cpm + " unitId=" + AdCacheStore.timedBiddingCache.get(sceneId).get(i).getAdInfo().unitId);
                } else {
                    AdCacheStore.timedBiddingCache.get(sceneId).get(i).getAdInfo().flag = CacheUtil.defaultFlag;
                }
            }

        } catch (Exception e) {
            BLogger.e("UAD_BIDDING_CACHE_LOG", "handleNewBiddingCache error:" + e.getMessage());
        }
    }

    /**
     * 功能描述：刷新广告位剩余缓存
     */
    public static void refreshCacheForSlot(UnionAdSlot unionAdSlot) {
        //刷新缓存
        try {
            // Removes and reports invalid ads without returning anything. It covers rewardCache
            // under four ids, the slot's plain and timed bidding lists, and both full-screen maps
            // under the slot id and each positive bidding slot id.
            List<Long> slotIds = new ArrayList<>();
            slotIds.add(unionAdSlot.getSlotId());
            long biddingSlotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
            long otherCodeId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
            long highId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
            // The ids are added even when negative or equal to the slot's own id. A missing key is
            // simply skipped, and a repeated id finds nothing more to remove on its second pass.
            slotIds.add(otherCodeId);
            slotIds.add(biddingSlotId);
            slotIds.add(highId);
            for (int j = 0; j < slotIds.size(); j++) {
                if (AdCacheStore.rewardCache.size() > 0 && AdCacheStore.rewardCache.containsKey(slotIds.get(j)) && AdCacheStore.rewardCache.get(slotIds.get(j)) != null
                        && AdCacheStore.rewardCache.get(slotIds.get(j)).size() > 0) {

                    // Iterates from the end so remove(i) never shifts an entry that is still to be
                    // checked.
                    for (int i = AdCacheStore.rewardCache.get(slotIds.get(j)).size() - 1; i >= 0; i--) {
                        if (!AdCacheStore.rewardCache.get(slotIds.get(j)).get(i).isValid()) {
                            AdEventReporter.reportInvalid(AdCacheStore.rewardCache.get(slotIds.get(j)).get(i));
                            AdCacheStore.rewardCache.get(slotIds.get(j)).remove(i);
                        }
                    }

                }
            }

            // The plain and timed bidding lists are pruned only under the slot's own id, not under
            // the other three ids.
            if (AdCacheStore.biddingCache.size() > 0 && AdCacheStore.biddingCache.containsKey(unionAdSlot.getSlotId())
                    && AdCacheStore.biddingCache.get(unionAdSlot.getSlotId()) != null && AdCacheStore.biddingCache.get(unionAdSlot.getSlotId()).size() > 0) {

                for (int i = AdCacheStore.biddingCache.get(unionAdSlot.getSlotId()).size() - 1; i >= 0; i--) {
                    if (!AdCacheStore.biddingCache.get(unionAdSlot.getSlotId()).get(i).isValid()) {
                        AdEventReporter.reportInvalid(AdCacheStore.biddingCache.get(unionAdSlot.getSlotId()).get(i));
                        AdCacheStore.biddingCache.get(unionAdSlot.getSlotId()).remove(i);
                    }
                }

            }

            if (AdCacheStore.timedBiddingCache.size() > 0 && AdCacheStore.timedBiddingCache.containsKey(unionAdSlot.getSlotId())
                    && AdCacheStore.timedBiddingCache.get(unionAdSlot.getSlotId()) != null && AdCacheStore.timedBiddingCache.get(unionAdSlot.getSlotId()).size() > 0) {

                for (int i = AdCacheStore.timedBiddingCache.get(unionAdSlot.getSlotId()).size() - 1; i >= 0; i--) {
                    if (!AdCacheStore.timedBiddingCache.get(unionAdSlot.getSlotId()).get(i).isValid()) {
                        AdEventReporter.reportInvalid(AdCacheStore.timedBiddingCache.get(unionAdSlot.getSlotId()).get(i));
                        AdCacheStore.timedBiddingCache.get(unionAdSlot.getSlotId()).remove(i);
                    }
                }
            }

            // Only positive ids join this second list, so a 0 or negative id from the manager is
            // left out.
            List<Long> camSlotIds = new ArrayList<>();
            camSlotIds.add(unionAdSlot.getSlotId());
            long fullId = AdTool.getAdTool().getAdxManager().getFullBiddingSlotId();
            if(fullId >0){
                camSlotIds.add(fullId);
            }

            long feedId = AdTool.getAdTool().getAdxManager().getFeedBiddingSlotId();
            if(feedId >0){
                camSlotIds.add(feedId);
            }

            long drawId = AdTool.getAdTool().getAdxManager().getDrawBiddingSlotId();
            if(drawId >0){
                camSlotIds.add(drawId);
            }

            long splashId = AdTool.getAdTool().getAdxManager().getSplashBiddingSlotId();
            if(splashId >0){
                camSlotIds.add(splashId);
            }

            // Even the feed, draw and splash bidding ids are looked up only in
            // fullScreenBiddingCache and fullScreenCache; feedCache, drawCache and splashCache are
            // not touched here.
            for (int i = 0; i < camSlotIds.size(); i++) {
                if (AdCacheStore.fullScreenBiddingCache.size() > 0 && AdCacheStore.fullScreenBiddingCache.containsKey(camSlotIds.get(i))
                        && AdCacheStore.fullScreenBiddingCache.get(camSlotIds.get(i)) != null && AdCacheStore.fullScreenBiddingCache.get(camSlotIds.get(i)).size() > 0) {

                    for (int j = AdCacheStore.fullScreenBiddingCache.get(camSlotIds.get(i)).size() - 1; j >= 0; j--) {
                        if (!AdCacheStore.fullScreenBiddingCache.get(camSlotIds.get(i)).get(j).isValid()) {
                            AdEventReporter.reportInvalid(AdCacheStore.fullScreenBiddingCache.get(camSlotIds.get(i)).get(j));
                            AdCacheStore.fullScreenBiddingCache.get(camSlotIds.get(i)).remove(j);
                        }
                    }
                }

                if (AdCacheStore.fullScreenCache.size() > 0 && AdCacheStore.fullScreenCache.containsKey(camSlotIds.get(i))
                        && AdCacheStore.fullScreenCache.get(camSlotIds.get(i)) != null && AdCacheStore.fullScreenCache.get(camSlotIds.get(i)).size() > 0) {

                    for (int j = AdCacheStore.fullScreenCache.get(camSlotIds.get(i)).size() - 1; j >= 0; j--) {
                        if (!AdCacheStore.fullScreenCache.get(camSlotIds.get(i)).get(j).isValid()) {
                            AdEventReporter.reportInvalid(AdCacheStore.fullScreenCache.get(camSlotIds.get(i)).get(j));
                            AdCacheStore.fullScreenCache.get(camSlotIds.get(i)).remove(j);
                        }
                    }
                }
            }


        } catch (Exception e) {
            BLogger.e("UAD_BIDDING_CACHE_LOG", "checkIsReady error:" + e.getMessage());
        }
    }


    /**
     * Keeps AdCacheStore.showCpmList as a window of the last N shown cpms, N being getShowCount().
     */
    public static void recordShowCpm(String showCpm) {
        try {
            // The counter goes up before the size check, so calls made while N is 0 or less are
            // still counted.
            AdCacheStore.showCounter++;

            int showCountN = AdTool.getAdTool().getAdxManager().getShowCount();
            if (showCountN <= 0) {
                return;
            } else {
                // Example: N 3 and cpms 10, 20, 30 fill the list to [10.0, 20.0, 30.0]. The fourth
                // call, with 40, drops the oldest and leaves [20.0, 30.0, 40.0].
                if (AdCacheStore.showCounter <= showCountN) {

                    // A cpm string that does not parse throws here. The catch logs it, the counter
                    // has already advanced, and no value is added.
                    AdCacheStore.showCpmList.add(Double.parseDouble(showCpm));
                    BLogger.d("UAD_MOVE_LOG", "handleShowCpmList showCpmList:" + AdCacheStore.showCpmList.toString());
                } else {

                    // Once the counter exceeds N, each call removes index 0 before appending, so
                    // the list length stays at N.
                    AdCacheStore.showCpmList.remove(0);
                    AdCacheStore.showCpmList.add(Double.parseDouble(showCpm));
                    BLogger.d("UAD_MOVE_LOG", "handleShowCpmList showCpmListN+1次后:" + AdCacheStore.showCpmList.toString());

                }
            }
        } catch (Exception e) {
            BLogger.e("UAD_MOVE_LOG", "handleShowCpmList showCpmList error:" + e.getMessage());
        }

    }


}
