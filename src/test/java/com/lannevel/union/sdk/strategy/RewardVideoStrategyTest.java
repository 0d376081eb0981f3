/*
 * Checks how RewardVideoStrategy walks its backup list of "__sdk__" network names, skipping
 * entries with no unit id or on the manager's unsupported list, handing on a prior ad for
 * "priority_ad", and passing an error to the app when nothing is left. strategy() wires a listener
 * into AdParams and points params.adInfo back at the new strategy. Loads are posted to the main
 * looper, so idle() must run before heard is checked, and sources() turns each heard ad into its
 * source name and keeps error strings as they are.
 */
package com.lannevel.union.sdk.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.AdxManager;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.banner.AdParams;
import com.lannevel.union.sdk.banner.UnionRewardVideoAdImpl;
import com.lannevel.union.sdk.banner.UnionRewardVideoAdImplTest.Recorder;
import com.lannevel.union.sdk.platform.AdxRewardHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoStrategyTest {
    private final AdxManager adx = AdTool.getAdTool().getAdxManager();
    // what the app's load listener heard: each ad, or "error:<code>"
    private final List<Object> heard = new ArrayList<>();

    @Before
    public void start() {
        AdUnionTool.init(RuntimeEnvironment.getApplication(), new HashMap<String, String>());
    }

    private RewardVideoStrategy strategy(long slotId) {
        AdParams params = AdParams.create(true, new UnionRewardVideoAd.UnionRewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                heard.add("error:" + code);
            }

            @Override
            public void onLoad(UnionRewardVideoAd ad) {
                heard.add(ad);
            }
        }, null, null, "");
        RewardVideoStrategy strategy = new RewardVideoStrategy(new UnionAdSlot(slotId), params, String.valueOf(slotId));
        // The params get the strategy only after construction, since the constructor itself takes
        // the params.
        params.adInfo = strategy;
        return strategy;
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> sources() {
        List<String> sources = new ArrayList<>();
        for (Object o : heard) {
            sources.add(o instanceof UnionRewardVideoAd ? ((UnionRewardVideoAd) o).source() : (String) o);
        }
        return sources;
    }

    @Test
    public void gdtWithoutUnitFallsBackToKsWhichShowsAndAnEmptyListEndsInError() {
        // gdt has an empty unit id, so it is passed over and ks loads instead.
        adx.setBackupSdkList("3001", Arrays.asList("__sdk__gdt", "__sdk__ks"));
        adx.setAdUnitId(3001L, "gdt", "");
        adx.setAdUnitId(3001L, "ks", "ks_3001");
        strategy(3001L).tryNextSdk("adx");
        idle();
        assertEquals(Arrays.asList("ks"), sources());
        UnionRewardVideoAd ad = (UnionRewardVideoAd) heard.get(0);
        assertEquals(3001L, ad.getAdInfo().slotId);
        assertEquals("ks_3001", ad.getAdInfo().unitId);

        final List<String> events = new ArrayList<>();
        ad.setUnionRewardAdInteractionListener(new Recorder(events));
        ad.showRewardVideoAd(Robolectric.buildActivity(Activity.class).setup().get());
        idle();
        // Recorder, from the reward ad's own test, logs the interaction callbacks in order.
        assertEquals(Arrays.asList("show", "reward1", "complete", "close"), events);
        String log = ShadowLog.getLogsForTag("ReportHandler").toString();
        for (String event : new String[]{"ad_show", "ad_verify", "ad_complete", "ad_close", "ad_play_time"}) {
            // Each report is logged as the event name, a space and a "{" body.
            assertTrue(event, log.contains(event + " {"));
        }

        // no backup: the failed adx load (no adx unit id) goes to the app as an error
        heard.clear();
        RewardVideoStrategy empty = strategy(3002L);
        empty.updateBackup(new ArrayList<String>(), null);
        empty.tryNextSdk("adx");
        // With an empty backup list, this adx load (with no adx unit id) fails and the failure
        // reaches the app as error 40001.
        AdxRewardHelper.loadReward(new UnionAdSlot(3002L), "adx", empty.callback.rewardListener, empty, false);
        idle();
        assertEquals(Arrays.asList("error:40001"), heard);
    }

    @Test
    public void backupsGoInOrderWithoutUnsupportedOnesAndPriorityAdHandsOnThePriorAd() {
        for (String network : new String[]{"tt", "ssp", "op", "gdt", "adx"}) {
            adx.setAdUnitId(3003L, network, network + "_3003");
        }
        UnionRewardVideoAd prior = new UnionRewardVideoAdImpl("noah");
        RewardVideoStrategy strategy = strategy(3003L);
        // op is unsupported only while updateBackup runs and is cleared right after, yet neither
        // op entry loads, so the filter is applied when the list is set.
        adx.notSupportSdkList.add("__sdk__op");
        try {
            strategy.updateBackup(new ArrayList<>(Arrays.asList("__sdk__op", "__sdk__tt", "__sdk__ssp",
                    "__sdk__op", "priority_ad", "__sdk__gdt")), prior);
        } finally {
            adx.notSupportSdkList.clear();
        }
        while (!strategy.isExhausted()) {
            strategy.tryNextSdk("adx");
            idle();
        }
        // The third source is null for the prior ad, and assertSame shows it is the very object
        // passed in.
        assertEquals(Arrays.asList("tt", "ssp", null, "gdt"), sources());
        assertSame(prior, heard.get(2));

        // priority_ad with no prior ad loads from adx; an error with nothing left reaches the app
        heard.clear();
        strategy.updateBackup(new ArrayList<>(Arrays.asList("priority_ad", "__sdk__op")), null);
        // With op's unit id null, after priority_ad loads from adx, the next try has nothing
        // usable left and the app gets 40001.
        adx.setAdUnitId(3003L, "op", null);
        strategy.tryNextSdk("tt");
        strategy.tryNextSdk("adx");
        idle();
        assertEquals(Arrays.asList("adx", "error:40001"), sources());
    }

    @Test
    public void onSdkFailedCutsTheHeadAgainOnlyWhenItIsTheNetworkThatFailed() {
        for (String network : new String[]{"tt", "ks", "gdt"}) {
            adx.setAdUnitId(3004L, network, network + "_3004");
        }
        RewardVideoStrategy strategy = strategy(3004L);
        // The list ends with tt twice, so a tt failure meets a second tt behind it.
        strategy.updateBackup(new ArrayList<>(Arrays.asList("__sdk__gdt", "__sdk__ks", "__sdk__tt", "__sdk__tt")), null);
        strategy.onSdkFailed("gdt"); // gdt dropped, ks loads
        strategy.onSdkFailed("ks");  // head tt is not the failed one: tt loads
        strategy.onSdkFailed("tt");  // the last tt has nothing behind it: it loads
        strategy.onSdkFailed("tt");  // empty: nothing
        idle();
        assertEquals(Arrays.asList("ks", "tt", "tt"), sources());
    }
}
