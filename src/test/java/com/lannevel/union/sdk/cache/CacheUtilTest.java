/*
 * Exercises the static cache helpers against the shared maps in AdCacheStore and the singleton
 * AdxManager under Robolectric. Each test fills cache maps keyed by slot id with reward ads from
 * ad(), sets manager switches and slot ids, then checks the cpm, level, offset or flag the helper
 * returns. Ads built with a validDuration of 1 expire after expire(), while 0 keeps an ad valid
 * for the whole test. Reports are counted from log lines under the ReportHandler tag. Every store
 * and manager field used here is shared, so tearDown resets them all after each test so the tests
 * can run in any order.
 */
package com.lannevel.union.sdk.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.AdxManager;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.UnionInteractionAdImpl;
import com.lannevel.union.sdk.banner.UnionRewardVideoAdImpl;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CacheUtilTest {
    /**
     * The manager is a process-wide singleton, so any field a test sets stays set into later tests
     * unless tearDown resets it.
     */
    private final AdxManager adx = AdTool.getAdTool().getAdxManager();

    @Before
    public void setUp() {
        AdUnionTool.init(RuntimeEnvironment.getApplication(), new HashMap<>());
    }

    @After
    public void tearDown() {
        // Clears every cache map, because a list left behind by one test would change the best cpm
        // or level that the next test sees.
        for (Map<Long, ?> map : Arrays.asList(AdCacheStore.rewardCache, AdCacheStore.highestRewardCache,
                AdCacheStore.highestSlotCache, AdCacheStore.biddingCache, AdCacheStore.timedBiddingCache,
                AdCacheStore.interactionCache, AdCacheStore.feedCache, AdCacheStore.secondaryCache)) {
            map.clear();
        }
        AdCacheStore.showCpmList.clear();
        AdCacheStore.showCounter = 0;
        // Slot ids and hmpc go back to -1, the value the tests treat as unset.
        adx.highestSlotId = adx.biddingSlotId = adx.otherAdSlotId = adx.hmpc = -1;
        adx.biddingCacheSize = adx.newBiddingCacheSize = adx.showCount = 0;
        adx.getHighCpmInsert = adx.getHighCpmReward = adx.biddingJD = false;
        adx.slotIdBuff.clear();
        adx.avgCpms.clear();
        adx.bsoLists.clear();
    }

    /**
     * Builds a "tt" reward ad whose AdInfo holds the cpm as a string, the slot id and a
     * validDuration; pass 1 to make it expire after expire(), or 0 to keep it valid.
     */
    private static UnionRewardVideoAdImpl ad(String cpm, long slotId, long validDuration) {
        AdInfo info = new AdInfo();
        info.cpm = cpm;
        info.slotId = slotId;
        info.validDuration = validDuration;
        UnionRewardVideoAdImpl ad = new UnionRewardVideoAdImpl("tt");
        ad.setAdInfo(info);
        return ad;
    }

    /**
     * Returns a mutable ArrayList because the helpers remove entries when they prune or consume,
     * and a fixed-size Arrays.asList would throw UnsupportedOperationException on remove.
     */
    private static <T> List<T> list(T... ads) {
        return new ArrayList<>(Arrays.asList(ads));
    }

    private static int reports(String event) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReportHandler")) {
            // Matching the event name plus a space keeps a short name such as "ad_bid" from
            // counting longer events like "ad_bid_time_win".
            n += item.msg.startsWith(event + " ") ? 1 : 0;
        }
        return n;
    }

    private static void expire() throws InterruptedException {
        // A 5 ms sleep is long enough for ads built with validDuration 1 to count as expired in
        // these tests.
        Thread.sleep(5);
    }

    @Test
    public void bestRewardCpmIsTheHighestHeadOfTheSceneHighestAndBiddingCaches() throws InterruptedException {
        // Pointing highestSlotId at 7001 lets slot 7001's highest-reward list compete with slot
        // 7000's own lists.
        adx.highestSlotId = 7001;
        UnionRewardVideoAdImpl best = ad("30", 7001, 0);
        AdCacheStore.rewardCache.put(7000L, list(ad("10", 7000, 0)));
        AdCacheStore.highestRewardCache.put(7001L, list(best));
        AdCacheStore.biddingCache.put(7000L, list(ad("20", 7000, 0)));
        // The heads are 10 (reward), 30 (highest, slot 7001) and 20 (bidding), so the best is 30,
        // and getBestCachedAd returns the AdInfo of that 30 ad.
        assertEquals(30, CacheUtil.getBestRewardCpm(7000), 0);
        assertSame(best.getAdInfo(), CacheUtil.getBestCachedAd(7000));
        // an expired head of the scene's list is dropped, not chosen
        AdCacheStore.rewardCache.put(7000L, list(ad("40", 7000, 1), ad("10", 7000, 0)));
        expire();
        assertSame(best.getAdInfo(), CacheUtil.getBestCachedAd(7000));
        // getHighCpmRewardCpm: off gives -1; on, with no full-screen cache, the reward value
        assertEquals(-1, CacheUtil.getHighCpmRewardCpm(7000), 0);
        adx.getHighCpmReward = true;
        assertEquals(30, CacheUtil.getHighCpmRewardCpm(7000), 0);
        // across slots: a slot with nothing valid never lowers the maximum
        adx.highestSlotId = -1;
        // Slot 7002 has no cache, and 7000 now offers reward 10 (the expired 40 was pruned) and
        // bidding 20; with highestSlotId back at -1, the 30 no longer counts, so the maximum is
        // 20.
        adx.slotIdBuff.addAll(Arrays.asList(7002L, 7000L));
        assertEquals(20, CacheUtil.getBestCpmAcrossSlots(), 0);
        // feed and bidding-feed: feed wins only when strictly higher; nothing cached gives 0
        AdCacheStore.secondaryCache.put(7003L, list(ad("15", 7003, 0)));
        AdCacheStore.feedCache.put(7003L, list(ad("12", 7003, 0)));
        // Secondary 15 beats feed 12; next, feed 18 beats 15; slot 7004 has nothing, so the result
        // is 0.
        assertEquals(15, CacheUtil.getBestCpm(7003), 0);
        AdCacheStore.feedCache.put(7003L, list(ad("18", 7003, 0)));
        assertEquals(18, CacheUtil.getBestCpm(7003), 0);
        assertEquals(0, CacheUtil.getBestCpm(7004), 0);
    }

    @Test
    public void expiredEntriesArePrunedAndReportedThenGiveMinusTwoOnce() throws Exception {
        AdCacheStore.rewardCache.put(7010L, list(ad("10", 7010, 1), ad("12", 7010, 1)));
        expire();
        // Both entries expired, so this call prunes them and returns -2, writing one ad_invalid
        // per entry and a single ad_unused for the list it emptied.
        assertEquals(-2, CacheUtil.getBestRewardCpm(7010), 0);
        assertTrue(AdCacheStore.rewardCache.get(7010L).isEmpty());
        assertEquals(2, reports("ad_invalid"));
        assertEquals(1, reports("ad_unused"));
        // The list is already empty, so this call gives -1 instead of -2.
        assertEquals(-1, CacheUtil.getBestRewardCpm(7010), 0);

        // a valid entry survives the prune, and a still-valid list sends no unused report
        AdCacheStore.biddingCache.put(7011L, list(ad("5", 7011, 1), ad("8", 7011, 0)));
        expire();
        // The 5 expires and is removed, the 8 stays, so the result is 8; because the list is not
        // emptied, no second ad_unused is sent.
        assertEquals(8, CacheUtil.getBestRewardCpm(7011), 0);
        assertEquals(1, AdCacheStore.biddingCache.get(7011L).size());
        assertEquals(1, reports("ad_unused"));

        // interstitial: -1 with the switch off; -2 only on the call that removed expired ads
        AdInfo info = new AdInfo();
        info.cpm = "9";
        info.validDuration = 1;
        AdCacheStore.interactionCache.put(7012L, list(new UnionInteractionAdImpl(
                new TTNativeExpressAd(RuntimeEnvironment.getApplication(), "u7012"), info)));
        expire();
        // With getHighCpmInsert off, the call returns -1 and leaves the expired ad in place, so
        // the list still holds one entry.
        assertEquals(-1, CacheUtil.getBestInteractionCpm(7012), 0);
        assertEquals(1, AdCacheStore.interactionCache.get(7012L).size());
        adx.getHighCpmInsert = true;
        assertEquals(-2, CacheUtil.getBestInteractionCpm(7012), 0);
        assertEquals(-1, CacheUtil.getBestInteractionCpm(7012), 0);
    }

    @Test
    public void biddingLevelAndHighOffset() throws Exception {
        // Slot 7020 has nothing cached, so the level is "1"; with both 7021 lists expired it
        // becomes "2".
        assertEquals("1", CacheUtil.getBiddingLevel(7020));
        AdCacheStore.biddingCache.put(7021L, list(ad("25", 7021, 1)));
        AdCacheStore.rewardCache.put(7021L, list(ad("25", 7021, 1)));
        expire();
        assertEquals("2", CacheUtil.getBiddingLevel(7021));
        AdCacheStore.biddingCache.put(7022L, list(ad("25", 7022, 0)));
        // A valid bidding ad at 25 with no average cpm gives ""; an average of 30 makes it "3"; a
        // non-empty bso list for the slot gives "1" again.
        assertEquals("", CacheUtil.getBiddingLevel(7022));
        adx.avgCpms.put(7022L, 30.0);
        assertEquals("3", CacheUtil.getBiddingLevel(7022));
        adx.bsoLists.put(7022L, Collections.singletonList(new AdSetting.Data.As.Wf.Bso()));
        assertEquals("1", CacheUtil.getBiddingLevel(7022));

        // Three tiers with cpm 80, 60 and 40; with nothing cached, getHighOffset returns 3, the
        // tier count.
        List<So> tiers = Arrays.asList(new So("a", "s1", 0, 0, "80"), new So("b", "s2", 1, 0, "60"),
                new So("c", "s3", 2, 0, "40"));
        assertEquals(3, CacheUtil.getHighOffset(7023, tiers));
        AdCacheStore.highestRewardCache.put(7023L, list(ad("55", 7023, 0)));
        AdCacheStore.biddingCache.put(7023L, list(ad("70", 7023, 0)));
        // The highest-reward head of 55 leaves 80 and 60 above it, so 2; the bidding 70 only
        // counts once biddingJD is on, which leaves just 80 above, so 1.
        assertEquals(2, CacheUtil.getHighOffset(7023, tiers));
        adx.biddingJD = true;
        assertEquals(1, CacheUtil.getHighOffset(7023, tiers));
        // the highest-slot list is compared with its own head
        AdCacheStore.highestSlotCache.put(7024L, list(ad("65", 7024, 0)));
        // Slot 7024's highest-slot head of 65 leaves only 80 above, so 1.
        assertEquals(1, CacheUtil.getHighOffset(7024, tiers));
    }

    @Test
    public void marksThenCleanerKeepsTheFirstNAndConsumeRemovesThePlayedAd() {
        UnionRewardVideoAdImpl a = ad("30", 7030, 0), b = ad("20", 7030, 0), c = ad("10", 7030, 0);
        AdCacheStore.biddingCache.put(7030L, list(a, b, c));
        adx.biddingCacheSize = 2;
        // Marks the first biddingCacheSize (2) entries; the cleaner then drops the unmarked c and
        // keeps a and b in order.
        CacheUtil.handleBiddingCache(7030);
        BidCacheCleaner.removeUnmarkedRewardBids(7030);
        assertEquals(Arrays.asList(a, b), AdCacheStore.biddingCache.get(7030L));

        // timed marks survive their own cleaner and send one time-win when they reach bidding
        UnionRewardVideoAdImpl x = ad("40", 7031, 0), y = ad("35", 7031, 0);
        AdCacheStore.timedBiddingCache.put(7031L, list(x, y));
        adx.newBiddingCacheSize = 1;
        // With newBiddingCacheSize 1, only x is marked, so the timed cleaner keeps x alone.
        CacheUtil.handleTimedBiddingCache(7031);
        BidCacheCleaner.removeInvalidNewRewardBids(7031);
        assertEquals(Collections.singletonList(x), AdCacheStore.timedBiddingCache.get(7031L));
        AdCacheStore.biddingCache.put(7031L, list(x));
        CacheUtil.handleBiddingCache(7031);
        // The second call sends no further ad_bid_time_win, so the count stays at one, and x's
        // flag ends as biddingFlag.
        CacheUtil.handleBiddingCache(7031);
        assertEquals(1, reports("ad_bid_time_win"));
        assertEquals(CacheUtil.biddingFlag, x.getAdInfo().flag);

        // after play: the waterfall head goes; a highest-slot ad leaves the highest list
        UnionRewardVideoAd played = ad("9", 7032, 0), next = ad("8", 7032, 0);
        AdCacheStore.rewardCache.put(7032L, list(played, next));
        // The played ad is the head of slot 7032's reward list, so only next remains.
        BidCacheCleaner.consumeRewardBidAfterPlay(played);
        assertEquals(Collections.singletonList(next), AdCacheStore.rewardCache.get(7032L));
        adx.highestSlotId = 7033;
        UnionRewardVideoAd high = ad("50", 7033, 0);
        AdCacheStore.highestSlotCache.put(7033L, list(high));
        AdCacheStore.rewardCache.put(7033L, list(ad("7", 7033, 0)));
        // An ad from the highest slot is removed from the highest-slot list, and slot 7033's
        // reward list keeps its one ad.
        BidCacheCleaner.consumeRewardBidAfterPlay(high);
        assertTrue(AdCacheStore.highestSlotCache.get(7033L).isEmpty());
        assertEquals(1, AdCacheStore.rewardCache.get(7033L).size());
    }

    @Test
    public void refreshShowWindowAndHighValueUser() throws Exception {
        // otherAdSlotId makes a refresh of 7040 also prune slot 7041's reward list.
        adx.otherAdSlotId = 7041;
        UnionRewardVideoAdImpl keep = ad("10", 7040, 0);
        AdCacheStore.rewardCache.put(7040L, list(keep, ad("11", 7040, 1)));
        AdCacheStore.rewardCache.put(7041L, list(ad("12", 7041, 1)));
        AdCacheStore.timedBiddingCache.put(7040L, list(ad("13", 7040, 1)));
        expire();
        // Three expired entries (11, 12 and 13) are removed across the three lists, giving three
        // ad_invalid reports, while the valid keep stays.
        CacheUtil.refreshCacheForSlot(new UnionAdSlot(7040));
        assertEquals(Collections.singletonList(keep), AdCacheStore.rewardCache.get(7040L));
        assertTrue(AdCacheStore.rewardCache.get(7041L).isEmpty());
        assertTrue(AdCacheStore.timedBiddingCache.get(7040L).isEmpty());
        assertEquals(3, reports("ad_invalid"));

        // the counter counts a call made while N is 0, so the window holds three of four
        CacheUtil.recordShowCpm("5");
        assertTrue(AdCacheStore.showCpmList.isEmpty());
        adx.showCount = 4;
        for (String cpm : new String[]{"10", "20", "30", "40"}) {
            CacheUtil.recordShowCpm(cpm);
        }
        assertEquals(Arrays.asList(20.0, 30.0, 40.0), AdCacheStore.showCpmList);

        // With highestSlotId and hmpc unset, the call returns false.
        assertFalse(CacheUtil.updateHighValueUser("99"));
        adx.highestSlotId = 7042;
        adx.hmpc = 50;
        // A cpm of 49.9 is below hmpc 50, so false; 50.0 equals it, so true.
        assertFalse(CacheUtil.updateHighValueUser("49.9"));
        assertTrue(CacheUtil.updateHighValueUser("50.0"));
        // After a true result, "1" still gives true while the highest list for 7042 is missing or
        // holds one ad; a second cached ad turns the answer false.
        assertTrue(CacheUtil.updateHighValueUser("1"));
        AdCacheStore.highestRewardCache.put(7042L, list(ad("60", 7042, 0)));
        assertTrue(CacheUtil.updateHighValueUser("1"));
        AdCacheStore.highestRewardCache.get(7042L).add(ad("61", 7042, 0));
        assertFalse(CacheUtil.updateHighValueUser("1"));
    }
}
