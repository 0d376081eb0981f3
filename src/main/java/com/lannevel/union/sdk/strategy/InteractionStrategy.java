/*
 * Retries a failed interstitial load once on a second ad platform. onSdkFailed maps a tt failure
 * to gdt and any other failure to tt, then calls loadSdk. loadSdk configures the shared slot for
 * the chosen platform and passes it, with the listener and the failed platform's name, to that
 * platform's helper. loadSdk also accepts ssp when called directly and treats any unrecognized
 * name like tt. The exhausted flag turns true on the first failure, and the other AdInfo callbacks
 * are empty.
 */
package com.lannevel.union.sdk.strategy;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.platform.AdDownloadReporter;
import com.lannevel.union.sdk.platform.GdtRewardHelper;
import com.lannevel.union.sdk.platform.SspRewardHelper;

import java.util.List;

/**
 * 插屏 响应处理
 */
public final class InteractionStrategy implements AdInfo {
    // 广告位
    private UnionAdSlot slot;
    // 插屏广告回调
    private UnionInteractionAd.UnionInteractionAdListener listener;
    /**
     * Becomes true on the first onSdkFailed and stays true; isExhausted returns it as is.
     */
    private boolean exhausted;


    public InteractionStrategy(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    @Override
    public void onSdkFailed(String failSdk) {
        exhausted = true;
        String backup;
        // Because the literal is the receiver, a null failSdk is not treated as a tt failure and
        // falls to the tt backup.
        if ("tt".equalsIgnoreCase(failSdk)) {
            backup = "__sdk__gdt";
        } else {
            backup = "__sdk__tt";
        }

        loadSdk(backup, failSdk);
    }

    @Override
    public void loadSdk(String sdkName, String failSdk) {
        if (slot == null || listener == null) {
            return;
        }
        // 补余前 单独更新该平台广告数量
        slot.setAdCount(1);
        if ("__sdk__gdt".equals(sdkName)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            GdtRewardHelper.loadInteraction(slot, listener, null, failSdk, false);
        } else if ("__sdk__ssp".equals(sdkName)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ssp"));
            SspRewardHelper.loadInteraction(slot, listener, null, failSdk, false);
        } else if ("__sdk__tt".equals(sdkName)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            AdDownloadReporter.loadInteraction(slot, listener, null, failSdk, false);
        } else {
            // Covers names other than the three prefixed ones. Unlike the __sdk__tt branch, it
            // leaves the app id as it was but also copies the tt slot type from the ADX
            // configuration.
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            slot.setSlotType(AdTool.getAdTool().getAdxManager().getSlotType(slot.getSlotId(), "tt"));
            AdDownloadReporter.loadInteraction(slot, listener, null, failSdk, false);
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
