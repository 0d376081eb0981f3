/*
 * Process-wide ad caches held in public static maps keyed by slot or scene id, plus a few flat
 * lists and flags shared with the reward and reporting code. The collections are plain HashMap and
 * ArrayList instances. The only logic here is draw preloading. preloadDrawAdWf picks the first of
 * tt, gdt and ks that has an adx unit for the slot and starts one asynchronous load. On success,
 * addDrawAd appends the wrapped ad to drawCache.
 */
package com.lannevel.union.sdk.cache;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.DrawVideoAdImpl;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 各类广告缓存，按广告位（或场景）id 存放。
 */
public final class AdCacheStore {
    /**
     * Eager singleton, although every cache is static and can be reached without it.
     */
    private static final AdCacheStore instance = new AdCacheStore();

    // 激励视频：瀑布流、高价、第三方bidding、定时bidding
    public static final Map<Long, List<UnionRewardVideoAd>> rewardCache = new HashMap<>();
    public static final Map<Long, List<UnionRewardVideoAd>> highestRewardCache = new HashMap<>();
    public static final Map<Long, List<UnionRewardVideoAd>> highestSlotCache = new HashMap<>();
    public static final Map<Long, List<UnionRewardVideoAd>> biddingCache = new HashMap<>();
    public static final Map<Long, List<UnionRewardVideoAd>> timedBiddingCache = new HashMap<>();
    // 全屏视频
    public static final Map<Long, List<UnionFullScreenVideoAd>> fullScreenCache = new HashMap<>();
    public static final Map<Long, List<UnionFullScreenVideoAd>> fullScreenBiddingCache = new HashMap<>();
    // 插屏
    public static final Map<Long, List<UnionInteractionAd>> interactionCache = new HashMap<>();
    public static final Map<Long, List<UnionInteractionAd>> interactionBiddingCache = new HashMap<>();
    // 信息流与竞价流信息流
    public static final Map<Long, List<UnionAd>> feedCache = new HashMap<>();
    public static final Map<Long, List<UnionAd>> secondaryCache = new HashMap<>();
    public static final Map<Long, List<UnionDrawVideoAd>> drawCache = new HashMap<>();
    public static final Map<Long, List<UnionSplashAd>> splashCache = new HashMap<>();
    public static final Map<Long, List<UnionAd>> slotCache = new HashMap<>();
    // vivo 多阶目标价瀑布流，一个列表，不分广告位
    public static final List<UnionRewardVideoAd> vivoCache = new ArrayList<>();
    public static final List<UnionRewardVideoAd> rewardQueue = new ArrayList<>();
    // 最近 N 次展示的 cpm
    public static final List<Double> showCpmList = new ArrayList<>();
    public static int showCounter;
    public static boolean highUser;
    public static boolean doubleRewardEnabled;
    /**
     * RewardAdStateHelper.onAdClosed sets this back to false each time a reward ad closes.
     */
    public static boolean rewardArrived;

    public static AdCacheStore getInstance() {
        return instance;
    }

    /**
     * 每次曝光后为同一广告位预加载下一条 draw 广告，加载成功后放入 drawCache。
     * 取 tt、gdt、ks 中第一个在 adx 配置了代码位的平台加载，失败不重试。
     * 广告的标题与视频时长（毫秒）取自加载到的广告。
     */
    public void preloadDrawAdWf(final UnionAdSlot slot) {
        // Uses the context stored by AdUnionTool.init, so init has to run first.
        Context context = AdUnionTool.getAdTool().getContext();
        // The array order sets the priority: tt first, then gdt, then ks.
        for (String sdk : new String[]{"tt", "gdt", "ks"}) {
            String unitId = AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), sdk);
            // A platform with no configured unit is skipped; if none has one, the loop ends
            // without any load.
            if (TextUtils.isEmpty(unitId)) {
                continue;
            }
            // The shared slot is changed so that the AdInfo built next, and any later reader of
            // the slot, sees this platform's unit id.
            slot.setUnitId(unitId);
            final AdInfo info = AdInfo.fromSlot(slot, sdk);
            if ("tt".equals(sdk)) {
                new TTAdNative(context).loadDrawFeedAd(new AdSlot.Builder().setCodeId(unitId).build(), new TTAdNative.DrawFeedAdListener() {
                    // Load errors are dropped, so the cache simply gets no ad this round.
                    @Override
                    public void onError(int code, String msg) {
                    }

                    @Override
                    public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                        // Only the first returned ad is used. The duration is multiplied by 1000,
                        // so 15.5 becomes 15500 milliseconds.
                        info.title = ads.get(0).getTitle();
                        info.videoDuration = (long) (ads.get(0).getVideoDuration() * 1000);
                        addDrawAd(slot, new DrawVideoAdImpl(ads.get(0), info, slot));
                    }
                });
            } else if ("gdt".equals(sdk)) {
                // The listener is passed at construction, and loadData(1) then requests a single
                // ad.
                new NativeUnifiedAD(context, unitId, new NativeADUnifiedListener() {
                    @Override
                    public void onADLoaded(List<NativeUnifiedADData> ads) {
                        info.title = ads.get(0).getTitle();
                        // The gdt duration is stored as returned, without the factor of 1000 used
                        // for tt and ks.
                        info.videoDuration = ads.get(0).getVideoDuration();
                        addDrawAd(slot, new DrawVideoAdImpl(ads.get(0), info, slot.getScene(), slot));
                    }

                    @Override
                    public void onNoAD(AdError error) {
                    }
                }).loadData(1);
            } else {
                KsAdSDK.getLoadManager().loadDrawAd(new KsScene.Builder(unitId).build(), new KsLoadManager.DrawAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                    }

                    @Override
                    public void onDrawAdLoad(List<KsDrawAd> ads) {
                        info.title = ads.get(0).getTitle();
                        // The multiplication is done as a long, so 15 becomes 15000.
                        info.videoDuration = ads.get(0).getVideoDuration() * 1000L;
                        addDrawAd(slot, new DrawVideoAdImpl(ads.get(0), info, slot.getScene(), slot));
                    }
                });
            }
            // Returns after the first configured platform. A failed load does not fall back to the
            // next platform, because failures arrive later in callbacks that do nothing.
            return;
        }
    }

    private static void addDrawAd(UnionAdSlot slot, UnionDrawVideoAd ad) {
        // The list is created the first time a slot is used; ads then accumulate in the order they
        // arrive.
        if (!drawCache.containsKey(slot.getSlotId())) {
            drawCache.put(slot.getSlotId(), new ArrayList<UnionDrawVideoAd>());
        }
        drawCache.get(slot.getSlotId()).add(ad);
    }
}
