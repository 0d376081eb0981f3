/*
 * Handles a banner load that failed on one ad platform by retrying once on another. onSdkFailed
 * picks gdt when tt failed and tt otherwise, then calls loadSdk. loadSdk rewrites the shared
 * slot's ad count and unit id, plus the app id for gdt. It then hands the slot to that platform's
 * helper together with the listener and the name of the failed platform. From the first failure
 * on, isExhausted reports true, and the remaining AdInfo callbacks do nothing here.
 */
package com.lannevel.union.sdk.strategy;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.platform.AdDownloadReporter;
import com.lannevel.union.sdk.platform.GdtRewardHelper;

import java.util.List;

/**
 * banner 响应处理
 */
public final class BannerStrategy implements AdInfo {
    // 广告位
    private UnionAdSlot slot;
    // banner广告回调
    private UnionBannerAd.UnionBannerAdListener listener;
    /**
     * Set on the first onSdkFailed and never cleared; it is the whole exhaustion state of this
     * strategy.
     */
    private boolean exhausted;


    public BannerStrategy(UnionAdSlot slot, UnionBannerAd.UnionBannerAdListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    @Override
    public void onSdkFailed(String failSdk) {
        exhausted = true;
        String backup;
        // A tt failure (any case) falls back to gdt. Anything else, null included, falls back to
        // tt.
        if ("tt".equalsIgnoreCase(failSdk)) {
            backup = "__sdk__gdt";
        } else {
            backup = "__sdk__tt";
        }

        loadSdk(backup, failSdk);
    }

    @Override
    public void loadSdk(String sdkName, String failSid) {
        // Without a slot or listener nothing can be loaded or reported, so the fallback is dropped
        // with no callback.
        if (slot == null || listener == null) {
            return;
        }
        // 补余前 单独更新该平台广告数量
        slot.setAdCount(1);
        if ("__sdk__gdt".equals(sdkName)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            GdtRewardHelper.loadBanner(slot, listener,null, failSid, false);
        } else {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            AdDownloadReporter.loadBanner(slot, listener, null, failSid, false);
        }
    }

    @Override
    public void tryNextSdk(String failSdk) {
    }

    @Override
    public void onAdStart() {
    }

    @Override
    public void onAdLoaded(Object ad) {
    }

    @Override
    public void updateBackup(List<String> sdkList, UnionRewardVideoAd priorAd) {
    }


    @Override
    public boolean isExhausted() {
        return exhausted;
    }

    @Override
    public boolean onLoadError(int errCode, String errMsg) {
        return false;
    }

}
