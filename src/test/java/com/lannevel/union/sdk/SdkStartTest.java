/*
 * Checks that AdUnionTool.init hands its context to the adx AdTool, and that a splash strategy
 * falling over from "tt" gives the slot the app id registered for "gdt". It also checks that the
 * lifecycle callbacks installed by init make a newly set-up Activity the current one.
 */
package com.lannevel.union.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.strategy.SplashSingleStrategy;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {

    @Test
    public void startHandsContextAndAppIdsToTheStrategiesAndFollowsActivities() {
        // Only gdt has an app id, so the slot can only end up with "gdt-app".
        Map<String, String> appIds = new HashMap<>();
        appIds.put("gdt", "gdt-app");
        AdUnionTool.init(RuntimeEnvironment.getApplication(), appIds);
        // The same Context object must be shared, not merely an equal one.
        assertSame(AdUnionTool.getAdTool().getContext(), AdTool.getAdTool().getContext());

        UnionAdSlot slot = new UnionAdSlot(101L);
        // Reporting tt as failed makes the strategy move on, and it writes the next network's app
        // id onto the slot. 3000 is the strategy's timeout argument.
        new SplashSingleStrategy(slot, new UnionSplashAd.UnionSplashAdListener() {
            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onLoad(UnionSplashAd ad) {
            }
        }, 3000).onSdkFailed("tt");
        assertEquals("gdt-app", slot.getAppId());

        // setup() drives create and resume, and the callbacks registered by init record this
        // Activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(activity, UnionActivityUtils.getInstance().getCurrentActivity());
    }
}
