/*
 * Drives BannerStrategy and InteractionStrategy under Robolectric, checking which network's ad
 * reaches the listener after a failure or a direct loadSdk, and which report events its render,
 * show and click produce. Both listeners push into the shared got list, and loaded() runs the main
 * looper and expects exactly one delivery. events() joins the first word of each ReportHandler log
 * line and clears the log, so each check sees only what followed the one before it. Per-slot unit
 * ids are set on the shared AdxManager before each strategy is built.
 */
package com.lannevel.union.sdk.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.AdxManager;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionInteractionAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BannerInteractionStrategyTest {
    /**
     * Holds error codes as Integer and loaded ads, in the order the listeners received them.
     */
    private final List<Object> got = new ArrayList<>();
    private final AdxManager adx = AdTool.getAdTool().getAdxManager();
    private Activity activity;

    private final UnionBannerAd.UnionBannerAdListener banners = new UnionBannerAd.UnionBannerAdListener() {
        public void onError(int code, String msg) {
            got.add(code);
        }

        public void onLoad(UnionBannerAd ad) {
            got.add(ad);
        }
    };
    private final UnionInteractionAd.UnionInteractionAdListener interstitials = new UnionInteractionAd.UnionInteractionAdListener() {
        public void onError(int code, String msg) {
            got.add(code);
        }

        public void onLoad(UnionInteractionAd ad) {
            got.add(ad);
        }
    };

    @Before
    public void start() {
        // The app id for each network, which the slot's getAppId is later checked against, such as
        // "ssp-app".
        Map<String, String> appIds = new HashMap<>();
        appIds.put("gdt", "gdt-app");
        appIds.put("tt", "tt-app");
        appIds.put("ssp", "ssp-app");
        AdUnionTool.init(RuntimeEnvironment.getApplication(), appIds);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Drops log lines written by init and activity setup, so the first events() call sees only
        // show-time reports.
        ShadowLog.clear();
    }

    /** Runs the posted load, returns what reached the listener and runs nothing else. */
    private Object loaded() {
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one callback must arrive per load; none, or an extra one, fails here.
        assertEquals(1, got.size());
        return got.remove(0);
    }

    /** Runs the posted show callbacks and returns the events that ReportHandler wrote. */
    private String events() {
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReportHandler")) {
            // The first space-separated token of each log message is the event name.
            sb.append(item.msg.split(" ")[0]).append(' ');
        }
        ShadowLog.clear();
        return sb.toString().trim();
    }

    private FrameLayout container() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        return container;
    }

    @Test
    public void ttFailureGivesAGdtBannerThatRendersIntoAFrameLayout() {
        adx.setAdUnitId(5001L, "gdt", "g5001");
        BannerStrategy strategy = new BannerStrategy(new UnionAdSlot(5001L), banners);
        // A tt failure falls back to gdt, and the strategy reports itself exhausted straight
        // after.
        strategy.onSdkFailed("tt");
        assertTrue(strategy.isExhausted());
        UnionBannerAd ad = (UnionBannerAd) loaded();
        assertEquals("g5001", ad.getAdInfo().unitId);
        assertTrue(ad.isValid());
        FrameLayout container = container();
        // Rendering adds one child to the container and reports ad_show; clicking that child
        // reports ad_click.
        assertTrue(ad.render(container));
        assertEquals(1, container.getChildCount());
        assertEquals("ad_show", events());
        container.getChildAt(0).performClick();
        assertEquals("ad_click", events());
    }

    @Test
    public void sspInterstitialShowsInAnActivity() {
        adx.setAdUnitId(5002L, "ssp", "s5002");
        UnionAdSlot slot = new UnionAdSlot(5002L);
        // The "__sdk__ssp" name loads ssp directly and sets the slot's app id to "ssp-app".
        new InteractionStrategy(slot, interstitials).loadSdk("__sdk__ssp", "tt");
        UnionInteractionAd ad = (UnionInteractionAd) loaded();
        assertEquals("ssp-app", slot.getAppId());
        assertEquals("ssp", ad.getAdInfo().platform);
        ad.showInteractionAd(activity);
        assertEquals("ad_show ad_close", events());
    }

    @Test
    public void slotWithoutUnitIdEndsInTheListenersError() {
        // Slot 5003 has no unit ids, so both strategies end in error 40001.
        new BannerStrategy(new UnionAdSlot(5003L), banners).onSdkFailed("gdt");
        assertEquals(40001, loaded());
        new InteractionStrategy(new UnionAdSlot(5003L), interstitials).onSdkFailed("tt");
        assertEquals(40001, loaded());
    }

    @Test
    public void ttFailsOverToGdtAndEverythingElseToTt() {
        for (String network : new String[]{"gdt", "tt"}) {
            adx.setAdUnitId(5004L, network, network + "5004");
        }
        // banner: tt in any case goes to gdt, anything else (null too) to a tt express banner that shows once rendered
        String[] fails = {"TT", "gdt", null};
        String[] expect = {"gdt", "tt", "tt"};
        UnionBannerAd banner = null;
        for (int i = 0; i < fails.length; i++) {
            new BannerStrategy(new UnionAdSlot(5004L), banners).onSdkFailed(fails[i]);
            banner = (UnionBannerAd) loaded();
            assertEquals(expect[i], banner.getAdInfo().platform);
        }
        FrameLayout box = container();
        assertTrue(banner.render(box));
        // The tt express banner reports ad_render before ad_show.
        assertEquals("ad_render ad_show", events());
        box.getChildAt(0).performClick();
        assertEquals("ad_click", events());

        // interstitial: the same choice, each network's ad shows in the activity
        for (int i = 0; i < fails.length; i++) {
            UnionAdSlot slot = new UnionAdSlot(5004L);
            new InteractionStrategy(slot, interstitials).onSdkFailed(fails[i]);
            UnionInteractionAd ad = (UnionInteractionAd) loaded();
            assertEquals(expect[i], ad.getAdInfo().platform);
            // The app id set on the slot follows the chosen network, such as "gdt-app".
            assertEquals(expect[i] + "-app", slot.getAppId());
            ad.showInteractionAd(activity);
            assertEquals("ad_show ad_close", events());
        }

        // an unknown name loads tt with the slot type that the adx manager gives
        adx.slotType = 3;
        UnionAdSlot slot = new UnionAdSlot(5004L);
        new InteractionStrategy(slot, interstitials).loadSdk("__sdk__op", "tt");
        adx.slotType = -1;
        assertEquals(3, slot.getSlotType());
        assertEquals("tt5004", ((UnionAd) loaded()).getAdInfo().unitId);
    }
}
