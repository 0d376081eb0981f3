/*
 * Robolectric tests for UnionRewardVideoAdImpl. Ads are loaded one backup entry at a time through
 * RewardVideoStrategy, and each is shown once with double reward on. Already-shown and
 * never-loaded ads must report a no-show, and every show attempt is counted in SharedPreferences.
 * Ads expire after their valid duration or when the network is not ready. Recorder turns the app
 * listener's callbacks into short event names such as "reward2".
 */
package com.lannevel.union.sdk.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.cache.AdCacheStore;
import com.lannevel.union.sdk.strategy.RewardVideoStrategy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnionRewardVideoAdImplTest {

    @Before
    public void start() {
        AdUnionTool.init(RuntimeEnvironment.getApplication(), new HashMap<String, String>());
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachSourceShowsThroughTheAppListenerAndAGoneAdReportsNoShow() {
        // Each network gets the unit id network + "_3101" on slot 3101.
        for (String network : new String[]{"tt", "gdt", "ssp", "op", "adx"}) {
            AdTool.getAdTool().getAdxManager().setAdUnitId(3101L, network, network + "_3101");
        }
        final List<UnionRewardVideoAd> ads = new ArrayList<>();
        AdParams params = AdParams.create(true, new UnionRewardVideoAd.UnionRewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onLoad(UnionRewardVideoAd ad) {
                // Each loaded ad is collected, so the list size counts successful loads.
                ads.add(ad);
            }
        }, null, null, "");
        RewardVideoStrategy strategy = new RewardVideoStrategy(new UnionAdSlot(3101L), params, "3101");
        // The params and the strategy refer to each other, so params is built first and linked
        // after.
        params.adInfo = strategy;
        // The backup list has four "__sdk__" entries plus "priority_ad", five entries in all,
        // matching the five ads expected.
        strategy.updateBackup(new ArrayList<>(Arrays.asList("__sdk__tt", "__sdk__gdt", "__sdk__ssp", "__sdk__op", "priority_ad")), null);
        while (!strategy.isExhausted()) {
            // Each call moves to the next backup entry, and idle lets that load finish before the
            // exhaustion check.
            strategy.tryNextSdk("adx");
            idle();
        }
        assertEquals(5, ads.size());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The double-reward flag is static, so the finally block turns it back off for later
        // tests.
        AdCacheStore.doubleRewardEnabled = true;
        try {
            for (UnionRewardVideoAd ad : ads) {
                List<String> events = new ArrayList<>();
                ad.setUnionRewardAdInteractionListener(new Recorder(events));
                ad.showRewardVideoAd(activity);
                idle();
                // With double reward on, onRewardVerify arrives with amount 2, between show and
                // complete.
                assertEquals(ad.source(), Arrays.asList("show", "reward2", "complete", "close"), events);
            }
        } finally {
            AdCacheStore.doubleRewardEnabled = false;
        }
        String log = ShadowLog.getLogsForTag("ReportHandler").toString();
        // Both the reward report and the old reward report are expected, and the reward report
        // carries an empty extraInfo.
        assertTrue(log, log.contains("ad_reward {") && log.contains("extraInfo={}") && log.contains("ad_old_reward {"));

        // shown once already (tt, gdt, ssp, op) or never loaded (noah, smb): nothing shows, a no-show is reported
        List<UnionRewardVideoAd> gone = new ArrayList<UnionRewardVideoAd>(ads.subList(0, 4));
        // An impl made from the source name alone holds no loaded network ad.
        gone.add(new UnionRewardVideoAdImpl("noah"));
        gone.add(new UnionRewardVideoAdImpl("smb"));
        List<String> events = new ArrayList<>();
        for (UnionRewardVideoAd ad : gone) {
            ad.setUnionRewardAdInteractionListener(new Recorder(events));
            ad.showRewardVideoAd(activity);
        }
        idle();
        // None of the six show attempts produces a callback.
        assertEquals(new ArrayList<String>(), events);
        StringBuilder noShows = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReportHandler")) {
            // Only the ad_no_show lines are kept, and each platform must appear in them.
            noShows.append(item.msg.startsWith("ad_no_show {") ? item.msg : "");
        }
        for (String network : new String[]{"tt", "gdt", "ssp", "op", "noah", "smb"}) {
            assertTrue(network, noShows.indexOf("platform=" + network) >= 0);
        }
        // 11 is the 5 shows plus the 6 failed attempts, so every showRewardVideoAd call adds to
        // the count, whether it shows or not.
        assertEquals(11, RuntimeEnvironment.getApplication().getSharedPreferences("union_sdk", Context.MODE_PRIVATE)
                .getInt("reward_ad_count", 0));
    }

    @Test
    @Config(instrumentedPackages = "com.lannevel.union.sdk.banner.UnionRewardVideoAdImpl")
    public void expiresAfterValidDurationOrWhenTheNetworkIsNotReady() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A default AdInfo gives ks a limit of 600000 ms, as the steps below show.
        UnionRewardVideoAd ks = new UnionRewardVideoAdImpl(new KsRewardVideoAd("ks_3102"), new AdInfo());
        UnionRewardVideoAd shownKs = new UnionRewardVideoAdImpl(new KsRewardVideoAd("ks_3103"), new AdInfo());
        AdInfo fiveSeconds = new AdInfo();
        fiveSeconds.validDuration = 5000L;
        UnionRewardVideoAd tt = new UnionRewardVideoAdImpl(new TTRewardVideoAd("tt_3102"), fiveSeconds);
        // A ks ad becomes invalid as soon as it has been shown.
        shownKs.showRewardVideoAd(activity);
        idle();
        assertFalse(shownKs.isValid());

        // The steps add up as follows: 4999 ms keeps both valid; 5000 ms ends tt's 5000 ms limit;
        // 599999 ms keeps ks valid; and 600000 ms ends it.
        ShadowSystemClock.advanceBy(Duration.ofMillis(4999));
        assertTrue(ks.isValid() && tt.isValid());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertTrue(ks.isValid());
        assertFalse(tt.isValid());
        ShadowSystemClock.advanceBy(Duration.ofMillis(600000 - 5001));
        assertTrue(ks.isValid());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertFalse(ks.isValid());
    }

    @Test
    public void ksAdWithoutAdInfoPassesClickAndVideoErrorToTheApp() {
        final KsRewardVideoAd.RewardAdInteractionListener[] ks = new KsRewardVideoAd.RewardAdInteractionListener[1];
        // The subclass captures the listener that the impl gives to ks, so the test can fire ks
        // events itself. The AdInfo is null.
        UnionRewardVideoAd ad = new UnionRewardVideoAdImpl(new KsRewardVideoAd("ks_3104") {
            @Override
            public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
                ks[0] = listener;
            }
        }, null);
        List<String> events = new ArrayList<>();
        ad.setUnionRewardAdInteractionListener(new Recorder(events));
        ad.showRewardVideoAd(Robolectric.buildActivity(Activity.class).setup().get());
        idle();
        // A click and a video error fired on the captured listener must reach the app as "click"
        // and "error".
        ks[0].onAdClicked();
        ks[0].onVideoPlayError(1, 2);
        assertEquals(Arrays.asList("click", "error"), events);
    }

    // records what the app's interaction listener hears
    public static final class Recorder implements UnionRewardVideoAd.UnionRewardAdInteractionListener {
        private final List<String> events;

        /**
         * The list is shared with the caller, and several ads may add to one list.
         */
        public Recorder(List<String> events) {
            this.events = events;
        }

        public void onAdShow() { events.add("show"); }

        public void onAdVideoBarClick() { events.add("click"); }

        public void onAdClose() { events.add("close"); }

        public void onVideoComplete() { events.add("complete"); }

        public void onVideoError() { events.add("error"); }

        /**
         * Only the amount is recorded, so double reward appears as "reward2".
         */
        public void onRewardVerify(boolean verify, int amount, int code, String msg) { events.add("reward" + amount); }

        public void onSkippedVideo() { events.add("skip"); }
    }
}
