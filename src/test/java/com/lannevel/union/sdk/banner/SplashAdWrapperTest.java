/*
 * Robolectric tests for SplashAdWrapper, loaded through a one-entry SplashChainStrategy. Each
 * source should render one child into a container and report render, show start and show end. A
 * tap must reach the app as a click and report ad_click. Only tt stays valid after showing, and a
 * short valid duration makes the ad invalid. The static load and reported helpers are also used by
 * DrawVideoAdImplTest.
 */
package com.lannevel.union.sdk.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.lannevel.adx.sdk.LiquidSplashAd;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.strategy.SplashChainStrategy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashAdWrapperTest {
    /**
     * Callbacks are stored in call order; the loop clears the list for each network.
     */
    final List<String> events = new ArrayList<>();
    /**
     * Time over is recorded as "close" and skip as "skip", so the expected lists read show, close,
     * click.
     */
    final UnionSplashAd.InteractionListener interaction = new UnionSplashAd.InteractionListener() {
        public void onAdClick(View view) {
            events.add("click");
        }

        public void onAdShow(View view) {
            events.add("show");
        }

        public void onAdSkip() {
            events.add("skip");
        }

        public void onAdTimeOver() {
            events.add("close");
        }
    };
    Activity activity;

    @Before
    public void start() {
        AdUnionTool.init(RuntimeEnvironment.getApplication(), new HashMap<>());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The one-entry chain carries the network, the unit id and validMs. A validMs of 0 leaves the
     * ad valid until shown, and 1 makes ks invalid after 5 ms.
     */
    static UnionSplashAd load(String network, String unitId, long validMs) {
        // The one-slot array lets the anonymous listener hand the ad out; it stays null if only
        // onError is called.
        final UnionSplashAd[] ad = new UnionSplashAd[1];
        List<So> chain = new ArrayList<>(Arrays.asList(new So(network, unitId, 1, validMs, "8")));
        // Reporting adx as failed makes the strategy load from the chain, and onLoad stores the
        // resulting ad.
        new SplashChainStrategy(new UnionAdSlot(4100L), chain, new UnionSplashAd.UnionSplashAdListener() {
            public void onError(int code, String msg) {
            }

            public void onLoad(UnionSplashAd loaded) {
                ad[0] = loaded;
            }
        }, 3000).onSdkFailed("adx");
        // Loading finishes in posted main-looper work, so the result is read only after idle.
        shadowOf(Looper.getMainLooper()).idle();
        return ad[0];
    }

    FrameLayout render(UnionSplashAd ad) {
        FrameLayout container = new FrameLayout(activity);
        // The container is attached to a live Activity before rendering.
        activity.setContentView(container);
        // The listener is set before render so the show event is heard.
        ad.setInteractionListener(interaction);
        assertTrue(ad.render(container));
        shadowOf(Looper.getMainLooper()).idle();
        return container;
    }

    static String reported() {
        StringBuilder events = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReportHandler")) {
            // Each log line is cut at its first space, keeping the event name; a message with no
            // space makes indexOf return -1 and append throw.
            events.append(item.msg, 0, item.msg.indexOf(' ')).append(' ');
        }
        // trim removes the trailing space; with no log lines the result is "".
        return events.toString().trim();
    }

    @Test
    public void everySourceRendersIntoTheContainerAndReportsShowCloseAndATap() {
        for (String network : new String[]{"tt", "gdt", "ssp", "smb", "ks", "noah"}) {
            UnionSplashAd ad = load(network, "u4100", 0);
            events.clear();
            ShadowLog.clear();
            FrameLayout container = render(ad);
            // Rendering adds exactly one child to the container for every source.
            assertEquals(network, 1, container.getChildCount());
            // Show and time-over both arrive during render and the following idle.
            assertEquals(network, Arrays.asList("show", "close"), events);
            assertEquals(network, "ad_render ad_show_start ad_show_end", reported());
            ShadowLog.clear();
            container.getChildAt(0).performClick();
            assertEquals(network, Arrays.asList("show", "close", "click"), events);
            assertEquals(network, "ad_click", reported());
        }
        // A tt unit id ending in "_app" makes a download splash, whose download reports fall
        // between show start and show end.
        UnionSplashAd download = load("tt", "u4100_app", 0);
        ShadowLog.clear();
        render(download);
        assertEquals("ad_render ad_show_start ad_download_start ad_download_finish ad_download_report ad_show_end",
                reported());
        // The adx wrapper is built directly with a LiquidSplashAd set on it, bypassing the
        // strategy.
        SplashAdWrapper adx = new SplashAdWrapper("adx");
        adx.setAdxSplashAd(new LiquidSplashAd(activity, "x4100"));
        events.clear();
        render(adx).getChildAt(0).performClick();
        assertEquals(Arrays.asList("show", "close", "click"), events);
    }

    @Test
    public void validUntilShownOrTooOld() throws InterruptedException {
        for (String network : new String[]{"gdt", "ssp", "smb", "ks", "noah", "tt"}) {
            UnionSplashAd ad = load(network, "u4101", 0);
            // Each source is valid before render.
            assertTrue(network, ad.isValid());
            render(ad);
            // tt has no readiness check of its own
            assertEquals(network, "tt".equals(network), ad.isValid());
        }
        // A 1 ms valid duration has run out after the 5 ms sleep.
        UnionSplashAd ks = load("ks", "k4101", 1);
        Thread.sleep(5);
        assertFalse(ks.isValid());
        SplashAdWrapper adx = new SplashAdWrapper("adx");
        // An adx wrapper with no ad set still counts as valid, but render returns false.
        assertTrue(adx.isValid());
        assertFalse(adx.render(new FrameLayout(activity)));
        // Rendering into a null container returns false.
        assertFalse(ks.render(null));
    }
}
