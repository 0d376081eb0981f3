/*
 * Tests SplashChainStrategy, which works through a list of So entries each naming a network and
 * unit id, and SplashSingleStrategy, which has a single fixed fallback. chain() builds the entries
 * from id/unit pairs, loaded ads collect in ads, and errors and interaction events collect in
 * events. Loads are posted, so idle() runs before anything is checked.
 */
package com.lannevel.union.sdk.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.AdInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashStrategyTest {
    final List<String> events = new ArrayList<>();
    final List<UnionSplashAd> ads = new ArrayList<>();
    final UnionSplashAd.UnionSplashAdListener listener = new UnionSplashAd.UnionSplashAdListener() {
        public void onError(int code, String msg) {
            events.add("error " + code);
        }

        public void onLoad(UnionSplashAd ad) {
            ads.add(ad);
        }
    };

    @Before
    public void start() {
        HashMap<String, String> appIds = new HashMap<>();
        for (String network : new String[]{"tt", "gdt", "ssp", "noah"}) {
            appIds.put(network, network + "_app");
        }
        AdUnionTool.init(RuntimeEnvironment.getApplication(), appIds);
    }

    static List<So> chain(String... idAndUnit) {
        List<So> list = new ArrayList<>();
        for (int i = 0; i < idAndUnit.length; i += 2) {
            // For the pair at index i, the entry gets sort i/2+1, 60000+i and cpm "(i+10).5"; the
            // second pair (i = 2) gets 2, 60002 and "12.5", which the third test reads back as
            // wfSort, validDuration and cpm.
            list.add(new So(idAndUnit[i], idAndUnit[i + 1], i / 2 + 1, 60000 + i, (i + 10) + ".5"));
        }
        return list;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chainPassesFailedGdtAndKsRendersInStartedActivity() {
        // gdt's empty unit id is passed over, so ks loads.
        new SplashChainStrategy(new UnionAdSlot(4001L), chain("gdt", "", "ks", "k4001"), listener, 3000).onSdkFailed("tt");
        idle();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        UnionSplashAd ad = ads.get(0);
        ad.setInteractionListener(new UnionSplashAd.InteractionListener() {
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
        });
        // Rendering adds one view, and after idle the listener hears show and then close.
        assertTrue(ad.render(container));
        idle();
        assertEquals(1, container.getChildCount());
        assertEquals(Arrays.asList("show", "close"), events);
    }

    @Test
    public void failingEntriesEndOnlyInTheListenersErrorAndLoadSdkSkipsTheChain() {
        UnionAdSlot slot = new UnionAdSlot(4002L);
        SplashChainStrategy strategy = new SplashChainStrategy(slot,
                chain("tt", "", "gdt", "", "ks", "", "noah", "", "smb", "", "ssp", ""), listener, 3000);
        strategy.onSdkFailed("adx");
        idle();
        // ssp's error has no code: -1 shows the last entry ended it
        assertEquals(Arrays.asList("error -1"), events);
        // The app id left on the slot is that of the last entry tried.
        assertEquals("ssp_app", slot.getAppId());
        assertTrue(strategy.isExhausted());

        events.clear();
        strategy = new SplashChainStrategy(new UnionAdSlot(4003L), chain("gdt", "g4003"), listener, 3000);
        // loadSdk for ks with no ks unit id ends in 40001 at once, never trying the gdt entry in
        // the chain.
        strategy.loadSdk("__sdk__ks", "tt");
        idle();
        assertEquals(Arrays.asList("error 40001"), events);
        assertTrue(ads.isEmpty());
    }

    @Test
    public void chainGoesInOrderAndTheLoadedAdCarriesItsEntrysFields() {
        List<So> list = chain("tt", "", "gdt", "g4004", "ks", "k4004");
        UnionAdSlot slot = new UnionAdSlot(4004L);
        // tt's empty unit is passed over and gdt loads; the expected wfSwitch of 1 comes from
        // outside chain().
        new SplashChainStrategy(slot, list, listener, 3000).onSdkFailed("adx");
        idle();
        assertEquals(1, ads.size());
        assertEquals("gdt_app", slot.getAppId());
        AdInfo info = ads.get(0).getAdInfo();
        assertEquals("gdt g4004 2 1 12.5 60002 4004", info.source + " " + info.unitId + " " + info.wfSort + " "
                + info.wfSwitch + " " + info.cpm + " " + info.validDuration + " " + info.slotId);
        // Entries tried are removed from the caller's list, so only ks is left.
        assertEquals("ks", list.get(0).getId());
        assertEquals(1, list.size());
    }

    @Test
    public void singleFallsBackOnceToGdtAfterTtAndToTtOtherwise() {
        AdTool.getAdTool().getAdxManager().setAdUnitId(4005L, "gdt", "g4005");
        AdTool.getAdTool().getAdxManager().setAdUnitId(4005L, "tt", "t4005");
        SplashSingleStrategy single = new SplashSingleStrategy(new UnionAdSlot(4005L), listener, 3000);
        // "TT" in upper case still counts as tt and falls back to gdt, after which the strategy is
        // exhausted.
        single.onSdkFailed("TT");
        assertTrue(single.isExhausted());
        // Null and any other name fall back to tt, giving the second and third ads.
        new SplashSingleStrategy(new UnionAdSlot(4005L), listener, 3000).onSdkFailed(null);
        new SplashSingleStrategy(new UnionAdSlot(4005L), listener, 3000).onSdkFailed("ks");
        idle();
        assertEquals(3, ads.size());
        assertEquals("gdt g4005", ads.get(0).getAdInfo().source + " " + ads.get(0).getAdInfo().unitId);
        assertEquals("tt t4005", ads.get(1).getAdInfo().source + " " + ads.get(1).getAdInfo().unitId);
        assertEquals("tt", ads.get(2).getAdInfo().source);
        // no gdt unit for 4006: the fallback's failure goes straight to the app
        new SplashSingleStrategy(new UnionAdSlot(4006L), listener, 3000).onSdkFailed("tt");
        idle();
        assertEquals(Arrays.asList("error 40001"), events);
    }
}
