/*
 * Loads an adx reward video for one platform. It looks up the rw unit for the slot, builds the
 * AdInfo afterwards so the info carries that unit, and wraps a successful load. Failures go to the
 * app when there is no strategy, or to the strategy otherwise.
 */
package com.lannevel.union.sdk.platform;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidRewardVideoAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.UnionRewardVideoAdImpl;

/**
 * adx：激励视频的加载
 */
public final class AdxRewardHelper {

    /**
     * 按 adx 配置的代码位加载；失败时策略还有补余就交给策略，否则告诉应用
     */
    public static void loadReward(UnionAdSlot slot, final String platform, final UnionRewardVideoAd.UnionRewardVideoAdListener listener,
                                  final com.lannevel.union.sdk.strategy.AdInfo strategy, boolean enabled) {
        // This has to come before fromSlot, which copies the unit id into the info.
        slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), platform, "rw"));
        final AdInfo info = AdInfo.fromSlot(slot, platform);
        LiquidRewardVideoAd.load(AdUnionTool.getAdTool().getContext(), slot.getUnitId(), new LiquidRewardVideoAd.LoadListener() {
            @Override
            public void onLoad(LiquidRewardVideoAd ad) {
                listener.onLoad(new UnionRewardVideoAdImpl(ad, info));
            }

            @Override
            public void onError(int code, String msg) {
                // When a strategy is present, the listener is never told directly: a false result
                // from onLoadError leads to tryNextSdk with this platform.
                if (strategy == null) {
                    listener.onError(code, msg);
                } else if (!strategy.onLoadError(code, msg)) {
                    strategy.tryNextSdk(platform);
                }
            }
        });
    }
}
