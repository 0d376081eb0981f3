/*
 * Robolectric tests for DrawVideoAdImpl across the tt, gdt, ks, adx and tt express sources. A test
 * builds an ad and sets an interaction listener, which starts rendering. It then places the
 * rendered view in a live Activity and drives the paused main looper by hand. Checks cover
 * listener events, the visible texts, the first word of each ReportHandler log line and the draw
 * cache. Timed behaviour is checked by moving the looper clock: the scene 0 detail strip, the
 * scene 3 info panel and the scene 1 countdown. The listener's events, rendered and renderedHeight
 * fields are shared by all helpers.
 */
package com.lannevel.union.sdk.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.cache.AdCacheStore;
import com.lannevel.union.sdk.cache.CacheUtil;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawVideoAdImplTest {
    private static final String DETAIL = "\u67e5\u770b\u8be6\u60c5"; // tt's button text for a landing ad
    private Context context;
    private Activity activity;
    /**
     * Listener callbacks are stored in call order; tap() clears the list before each click.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * The view from the latest onRenderSuccess. render() resets it to null first, so a stale value
     * cannot pass.
     */
    private View rendered;
    /**
     * The height from the latest onRenderSuccess; the adx case checks it equals the laid-out
     * height of 1280.
     */
    private float renderedHeight;

    @Before
    public void setUp() {
        // Init runs with no app ids. The context comes from AdUnionTool, so the ads built here
        // share it.
        AdUnionTool.init(RuntimeEnvironment.getApplication(), new HashMap<String, String>());
        context = AdUnionTool.getAdTool().getContext();
        // setup() creates and resumes the Activity, which makes it current and able to host views.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private UnionDrawVideoAd.InteractionListener listener() {
        return new UnionDrawVideoAd.InteractionListener() {
            public void onAdShow(View view, int type) { events.add("show"); }
            public void onAdClick(View view, int type) { events.add("click"); }
            public void onRenderFail(View view, String msg, int code) { events.add("fail"); }
            public void onRenderSuccess(View view, float width, float height) {
                events.add("render");
                rendered = view;
                renderedHeight = height;
            }
        };
    }

    /**
     * Builds a tt draw-feed ad on a fresh slot. The scene picks the layout: 0 and unlisted scenes
     * use drawHolder, and 1 uses ttHolder. The unit id becomes the shown title "ad " + unitId.
     */
    private DrawVideoAdImpl tt(long slotId, String unitId, int scene) {
        UnionAdSlot slot = new UnionAdSlot(slotId);
        slot.setScene(scene);
        slot.setUnitId(unitId);
        return new DrawVideoAdImpl(new TTDrawFeedAd(context, unitId), AdInfo.fromSlot(slot, "tt"), slot);
    }

    /** The draw ad that preloadDrawAdWf puts into drawCache for a slot with only this network's unit id. */
    private DrawVideoAdImpl preloaded(long slotId, String network, String unitId, int scene) {
        // Registering the unit id lets preloadDrawAdWf find something to load for this network.
        AdTool.getAdTool().getAdxManager().setAdUnitId(slotId, network, unitId);
        UnionAdSlot slot = new UnionAdSlot(slotId);
        slot.setScene(scene);
        AdCacheStore.getInstance().preloadDrawAdWf(slot);
        // Preloading finishes in posted main-looper work, so the cache is only read after idle.
        idle();
        // The first cached entry is taken, because only this one network has a unit id for the
        // slot.
        return (DrawVideoAdImpl) AdCacheStore.drawCache.get(slotId).get(0);
    }

    /** One tap on v reports ad_click first; the app hears onAdClick only where the code forwards it. */
    private String tap(View v, boolean forwarded) {
        // A render failure would make the click check meaningless, so it fails early.
        assertFalse(events.contains("fail"));
        events.clear();
        // Only this tap's reports should be seen, so earlier log lines are cleared.
        ShadowLog.clear();
        v.performClick();
        idle();
        // With forwarded false, the app must hear nothing, as for adx, which keeps its clicks.
        assertEquals(forwarded ? List.of("click") : List.of(), events);
        // The reports come back as space-joined first words, for example "ad_click
        // ad_download_start ad_download_finish ad_download_report" for a download ad.
        String reported = SplashAdWrapperTest.reported();
        assertTrue(reported, reported.startsWith("ad_click"));
        return reported;
    }

    /** Texts of the TextViews that the user sees (the view and all its parents in the tree visible). */
    private static List<String> shown(View v) {
        List<String> out = new ArrayList<>();
        // A view that is not visible hides its whole subtree, so its children are not walked. A
        // GONE button therefore drops its text, even if the button's own child is visible.
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        // The walk is depth first, so a parent's text comes before its children's texts.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(shown(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    private void idle() {
        // idle() runs only the tasks due now; delayed tasks need advance() to move the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TextView text(DrawVideoAdImpl ad, int id) {
        // The lookup uses the ad's current draw view, so it only works before release(), which
        // nulls that view.
        return ad.getDrawView().findViewById(id);
    }

    private void advance(long ms) {
        // idleFor moves the looper clock and runs each task as it comes due; for example,
        // advance(7000) lets a scene 0 detail strip finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void render(DrawVideoAdImpl ad, String... texts) {
        rendered = null;
        // Setting the listener is what starts rendering, and rendering completes only after idle.
        ad.setInteractionListener(listener());
        idle();
        assertNotNull(rendered);
        // The view handed to onRenderSuccess must be the same object the ad exposes as its draw
        // view.
        assertSame(rendered, ad.getDrawView());
        // Attaching the view to the Activity's window makes visibility and isShown meaningful.
        activity.setContentView(rendered);
        idle();
        // containsAll lets other texts also be shown; on failure the message lists everything
        // visible.
        assertTrue(shown(rendered).toString(), shown(rendered).containsAll(List.of(texts)));
    }

    @Test
    public void eachNetworkRendersAViewShowingTitleAndActionThatATapClicks() {
        // Scene 0 tt shows the detail text with " >" on drawHolder's action button, and a tap
        // there is forwarded.
        DrawVideoAdImpl detail = tt(6001, "u6001", 0);
        render(detail, "ad u6001", DETAIL + " >");
        tap(detail.drawHolder.btn_video_ad_action, true);
        // Scene 1 tt instead shows the landing action text and takes clicks on ttHolder's action
        // layout.
        DrawVideoAdImpl reward = tt(6002, "u6002", 1);
        render(reward, "ad u6002", context.getString(R.string.feed_ad_action_landing));
        tap(reward.ttHolder.layoutAction, true);
        UnionAdSlot slot = new UnionAdSlot(6003);
        // The gdt ad uses a unit id ending in "_app" and is expected to show the download action
        // text.
        DrawVideoAdImpl gdt = new DrawVideoAdImpl(new NativeUnifiedADData(context, "g6003_app"), AdInfo.fromSlot(slot, "gdt"), 0, slot);
        render(gdt, "ad g6003_app", context.getString(R.string.feed_ad_action_download));
        tap(text(gdt, R.id.tv_video_ad_action), true);
        // The ks ad shows the detail text without the " >" suffix, and a tap on its whole view is
        // forwarded.
        render(new DrawVideoAdImpl(new KsDrawAd("k6004"), AdInfo.fromSlot(slot, "ks"), 0, slot),
                "ad k6004", DETAIL);
        tap(rendered, true);
        // adx and tt express hand over their own view; adx reports its own clicks and passes none on
        LiquidDrawVideoAd adx = new LiquidDrawVideoAd(context, "x6005");
        // The adx view is laid out at 720 by 1280 beforehand, so its render height is the laid-out
        // 1280.
        adx.getView().layout(0, 0, 720, 1280);
        render(new DrawVideoAdImpl(adx, AdInfo.fromSlot(slot, "adx"), slot), "ad x6005");
        assertEquals(1280f, renderedHeight, 0f);
        // The tap still reports ad_click, but the app hears no onAdClick from adx.
        tap(rendered, false);
        // The tt express ad renders its own view, and unlike adx its click reaches the app.
        render(new DrawVideoAdImpl(new TTNativeExpressAd(context, "e6006"), AdInfo.fromSlot(slot, "tt"), slot), "ad e6006");
        tap(rendered, true);
    }

    @Test
    public void playReachesListenersReportsAndDownloadDialog() {
        // Scene 1 with a unit id ending in "_app" gives a download ad, as the download action text
        // and the download reports show.
        DrawVideoAdImpl ad = tt(6010, "u6010_app", 1);
        ad.setVideoListener(new UnionDrawVideoAd.VideoListener() {
            public void onVideoLoad() { events.add("load"); }
            public void onVideoAdStartPlay() { events.add("start"); }
            public void onVideoAdPaused() { }
            public void onVideoAdContinuePlay() { }
            public void onVideoAdComplete() { }
            public void onVideoError(int errorCode, int extraCode) { }
            public void onProgressUpdate(long current, long duration) { }
        });
        ad.setCustomItemClickListener(new UnionDrawVideoAd.CustomItemClickListener() {
            public void onCancel() { events.add("cancel"); }
            public void onDownload() { events.add("download"); }
            public void onTitleClick(int interactionType) { events.add("title" + interactionType); }
        });
        ShadowLog.clear();
        render(ad, "ad u6010_app", context.getString(R.string.feed_ad_action_download));
        // A single render produces render, show, video load and start play, in that order.
        assertEquals(List.of("render", "show", "load", "start"), events);
        String log = ShadowLog.getLogsForTag("ReportHandler").toString();
        // The show and impression reports are both expected to carry the unit id.
        assertTrue(log, log.contains("ad_show") && log.contains("ad_impression") && log.contains("u6010_app"));

        // a tap on the action view downloads the app
        assertEquals("ad_click ad_download_start ad_download_finish ad_download_report",
                tap(ad.ttHolder.layoutAction, true));

        // a download ad's title asks first; the download button clicks the action view
        events.clear();
        // Replacing the action view's listener shows that the dialog's download button works by
        // clicking the action view.
        ad.ttHolder.layoutAction.setOnClickListener(v -> events.add("action"));
        // For this ad the title tap calls onTitleClick with interaction type 4, and then opens the
        // confirmation dialog.
        ad.ttHolder.layoutTitle.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Download closes the dialog, clicks the action view ("action"), and then calls
        // onDownload.
        dialog.findViewById(R.id.dialog_btn_download).performClick();
        ad.ttHolder.layoutTitle.performClick();
        // Each title tap builds a new dialog, so the latest one is fetched again before cancel is
        // pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_cancel).performClick();
        assertEquals(List.of("title4", "action", "download", "title4", "cancel"), events);

        // scene 0: render() hides the button and the card, plays the detail strip, then shows both
        DrawVideoAdImpl detail = tt(6011, "u6011", 0);
        render(detail, "ad u6011", DETAIL + " >");
        // Calling render() again on an ad that has already rendered restarts the strip on the same
        // views.
        detail.render();
        View button = detail.drawHolder.btn_video_ad_action;
        View card = detail.drawHolder.rl_ad_detail_card;
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(View.GONE, card.getVisibility());
        // After 7000 ms the strip has finished. The button is shown and selected, and the card
        // sits at translationX 0, fully slid in.
        advance(7000);
        assertTrue(button.isShown() && button.isSelected() && card.isShown());
        assertEquals(0f, card.getTranslationX(), 0f);

        // Release drops the draw view, but validity depends on time, not on the view, so the ad
        // stays valid.
        detail.release();
        assertNull(detail.getDrawView());
        assertTrue(detail.isValid());
        // With validTime cut to 1, moving the clock 10 ms makes isValid false, so validity is
        // checked against the clock on each call.
        detail.getAdInfo().validTime = 1;
        advance(10);
        assertFalse(detail.isValid());

        // released while the detail strip still plays: nothing left runs on the dropped views
        DrawVideoAdImpl early = tt(6012, "u6012", 0);
        render(early, "ad u6012", DETAIL + " >");
        early.render();
        early.release();
        // Any pending strip steps run during this advance; they must not throw on the released ad,
        // and drawHolder stays null.
        advance(7000);
        assertNull(early.drawHolder);
    }

    @Test
    public void exposurePreloadsTheFirstNetworkWithAUnitIdIntoDrawCache() {
        // gdt and ks unit ids are registered for slot 6020, but no tt one.
        AdTool.getAdTool().getAdxManager().setAdUnitId(6020, "gdt", "g6020");
        AdTool.getAdTool().getAdxManager().setAdUnitId(6020, "ks", "k6020");
        render(tt(6020, "u6020", 0), "ad u6020", DETAIL + " >");
        // The preload starts from the exposure and finishes in posted work, so idle runs first.
        idle();
        assertTrue(CacheUtil.hasDrawCache(6020));
        // Only one ad is cached, and gdt is chosen even though ks also has a unit id.
        assertEquals(1, AdCacheStore.drawCache.get(6020L).size());
        UnionDrawVideoAd next = AdCacheStore.drawCache.get(6020L).get(0);
        assertEquals("gdt", next.getSource());
        assertEquals("g6020", next.getAdInfo().unitId);

        // a slot with no unit id for tt, gdt or ks preloads nothing
        render(tt(6021, "u6021", 0), "ad u6021", DETAIL + " >");
        idle();
        assertFalse(CacheUtil.hasDrawCache(6021));
    }

    @Test
    public void sceneChoosesLayoutAndInfoPanel() {
        // The scene 2 ad is taken from the preload path, so it carries a title.
        DrawVideoAdImpl two = preloaded(6030, "tt", "u6030", 2);
        render(two, "ad u6030", context.getString(R.string.feed_ad_action_landing));
        // Scene 2 uses neither holder that the other scenes use; its view has its own description
        // text and a hidden time label.
        assertNull(two.drawHolder);
        assertEquals("ad u6030", text(two, R.id.tv_ad_desc).getText().toString());
        assertEquals(View.GONE, text(two, R.id.ad_video_time).getVisibility());

        DrawVideoAdImpl three = tt(6031, "u6031", 3);
        // The listener is set without idling. The view is attached and render() is called
        // directly, so the panel timing starts at that call.
        three.setInteractionListener(listener());
        activity.setContentView(three.getDrawView());
        three.render();
        View panel = three.getDrawView().findViewById(R.id.adInfoContainer);
        assertEquals(View.GONE, panel.getVisibility());
        // At 3400 ms the panel is still hidden, and by 3600 ms it is visible, so it appears in
        // between.
        advance(3400);
        assertEquals(View.GONE, panel.getVisibility());
        advance(200);
        assertEquals(View.VISIBLE, panel.getVisibility());

        // Scene 7 is not one of the handled scenes and falls back to the drawHolder layout, like
        // scene 0.
        DrawVideoAdImpl other = tt(6032, "u6032", 7);
        render(other, "ad u6032", DETAIL + " >");
        assertNull(other.ttHolder);
        assertNotNull(other.drawHolder);
    }

    @Test
    public void preloadedAdsCarryTitleAndLengthAndSceneOneCountsDownWithTheLastStart() {
        DrawVideoAdImpl first = preloaded(6040, "tt", "u6040", 1);
        assertEquals("ad u6040", first.getTitle());
        // A preloaded tt ad reports a 15.0 second video length, which the countdown starts from.
        assertEquals(15.0, first.getVideoDuration(), 0);
        render(first, "ad u6040", context.getString(R.string.ad_draw_reward_desc));
        TextView time = text(first, R.id.ad_video_time);
        assertEquals(View.VISIBLE, time.getVisibility());
        // The scene 1 countdown starts at the full length, and after 2000 ms it shows 13s, one
        // step per second.
        assertEquals("15s", time.getText().toString());
        advance(2000);
        assertEquals("13s", time.getText().toString());

        DrawVideoAdImpl gdt = preloaded(6041, "gdt", "g6041", 1);
        assertEquals("ad g6041", gdt.getTitle());
        render(gdt, "ad g6041", context.getString(R.string.feed_ad_action_landing));
        // Once the gdt ad starts, only its countdown runs: after 3000 ms it shows 12s, while the
        // first ad's text stays at 13s.
        advance(3000);
        assertEquals("12s", text(gdt, R.id.ad_video_time).getText().toString());
        assertEquals("13s", time.getText().toString());
        assertEquals("ad k6043", preloaded(6043, "ks", "k6043", 1).getTitle());

        // An ad built directly, not preloaded, has no length, so the time label stays hidden.
        DrawVideoAdImpl none = tt(6042, "u6042", 1);
        render(none, "ad u6042", context.getString(R.string.feed_ad_action_landing));
        assertEquals(View.GONE, text(none, R.id.ad_video_time).getVisibility());
    }
}
