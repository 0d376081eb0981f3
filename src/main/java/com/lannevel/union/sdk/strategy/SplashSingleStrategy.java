/*
 * Retries a failed splash load once on a second platform, using the splash timeout given at
 * construction. onSdkFailed chooses gdt when tt failed and tt otherwise, marks the strategy
 * exhausted and calls loadSdk. loadSdk sets the shared slot's ad count, unit id and, for gdt, app
 * id before handing the slot to the platform helper. The helper also receives the listener, the
 * failed platform's name and the timeout, and the other AdInfo callbacks do nothing.
 */
package com.lannevel.union.sdk.strategy;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.platform.AdDownloadReporter;
import com.lannevel.union.sdk.platform.GdtRewardHelper;

import java.util.List;

/**
 * 开屏 响应处理
 */
public final class SplashSingleStrategy implements AdInfo {
    // 广告位
    private UnionAdSlot slot;
    // 开屏广告回调
    private UnionSplashAd.UnionSplashAdListener listener;
    /**
     * Turns true on the first failure and is never reset, so isExhausted reports true from then
     * on.
     */
    private boolean exhausted;
    // 超时时间
    private long timeoutMs;


    public SplashSingleStrategy(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, long timeoutMs) {
        this.slot = slot;
        this.listener = listener;
        this.timeoutMs = timeoutMs;
    }

    @Override
    public void onSdkFailed(String failSdk) {
        exhausted = true;
        String backup;
        // A null failSdk does not match tt and so falls back to tt.
        if ("tt".equalsIgnoreCase(failSdk)) {
            backup = "__sdk__gdt";
        } else {
            backup = "__sdk__tt";
        }
        loadSdk(backup, failSdk);
    }

    @Override
    public void loadSdk(String sdkName, String failSid) {
        // A missing slot or listener drops the fallback with no callback.
        if (slot == null || listener == null) {
            return;
        }
        // 补余前 单独更新该平台广告数量
        slot.setAdCount(1);
        if ("__sdk__gdt".equals(sdkName)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            GdtRewardHelper.loadSplash(slot, listener, null,failSid, timeoutMs, false);
        } else {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            AdDownloadReporter.loadSplash(slot, listener,null, failSid, timeoutMs, false);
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
