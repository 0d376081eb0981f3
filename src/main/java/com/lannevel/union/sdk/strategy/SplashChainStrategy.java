/*
 * Walks a splash waterfall in order. Each onSdkFailed call takes the first remaining chain entry
 * and copies its unit id, position, valid time and cpm onto the shared slot. It then removes the
 * entry and posts that platform's splash load to the main thread, passing this strategy to the
 * helper. isExhausted turns true once the chain is empty, while loadSdk is a separate one-shot
 * fallback by platform name that passes no strategy.
 */
package com.lannevel.union.sdk.strategy;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.platform.AdDownloadReporter;
import com.lannevel.union.sdk.platform.GdtRewardHelper;
import com.lannevel.union.sdk.platform.KsAppHelper;
import com.lannevel.union.sdk.platform.NoahSplashRenderer;
import com.lannevel.union.sdk.platform.SmbSplashRenderer;
import com.lannevel.union.sdk.platform.SspRewardHelper;

import java.util.List;

/**
 * 开屏串行
 */
public final class SplashChainStrategy implements AdInfo {
    private Handler handler;
    // 开屏串行广告列表
    private List<AdSetting.Data.As.Wf.So> adList;
    // 广告位
    UnionAdSlot slot;
    // 开屏广告回调
    UnionSplashAd.UnionSplashAdListener listener;
    // 超时时间
    long timeoutMs;
    /**
     * Set true in the constructor and passed to every helper call; nothing in this class changes
     * it.
     */
    boolean enabled;

    public SplashChainStrategy(UnionAdSlot slot, List<AdSetting.Data.As.Wf.So> splashChainList, UnionSplashAd.UnionSplashAdListener listener, long timeoutMs) {
        this.slot = slot;
        this.listener = listener;
        adList = splashChainList;
        this.enabled = true;
        this.timeoutMs = timeoutMs;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 广告拉取失败剩余开屏串行平台列表
     */
    @Override
    public void onSdkFailed(final String failSdk) {
        // A missing or empty chain ends the waterfall here without calling the listener.
        if (slot == null || listener == null || adList == null || adList.size() == 0) {
            return;
        }
        BLogger.d("UAD_SPLASH_LOG", "开屏瀑布流串行请求列表长度： " + adList.size());
        // Id and unit id are captured before the removal below, because the posted runnable runs
        // later and does not read the list.
        final String backup = adList.get(0).getId();
        final String unitId = adList.get(0).getSi();
        BLogger.d("UAD_SPLASH_LOG", "瀑布流开屏广告位 " + slot.getSlotId() + " 用 " + backup + " 补余 unitId=" + unitId);
        // 补余前 单独更新该平台广告数量
        slot.setAdCount(1);
        // Waterfall fields for this attempt: the entry's position becomes the sort value as a
        // string, and the switch is set to "1".
        slot.setWf_sort(String.valueOf(adList.get(0).getPos()));
        slot.setWf_switch("1");
        slot.setValid_time(adList.get(0).getVt());
        slot.setCpm(adList.get(0).getCpm());
        adList.remove(0);
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The unit id comes from the chain entry rather than the ADX configuration used in
                // loadSdk. An id other than the six below starts no load and produces no callback.
                slot.setUnitId(unitId);
                if ("gdt".equals(backup)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    GdtRewardHelper.loadSplash(slot, listener, SplashChainStrategy.this, failSdk, timeoutMs, enabled);
                } else if ("tt".equals(backup)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                    AdDownloadReporter.loadSplash(slot, listener, SplashChainStrategy.this,failSdk, timeoutMs, enabled);
                } else if ("ks".equals(backup)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                    // The ks helper takes no timeout argument.
                    KsAppHelper.loadSplash(slot, listener, SplashChainStrategy.this,failSdk, enabled);
                } else if ("noah".equals(backup)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
                    NoahSplashRenderer.loadSplash(slot, listener, SplashChainStrategy.this,failSdk, timeoutMs, enabled);
                } else if ("ssp".equals(backup)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                    SspRewardHelper.loadSplash(slot, listener, SplashChainStrategy.this,failSdk, timeoutMs, enabled);
                } else if ("smb".equals(backup)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("smb"));
                    SmbSplashRenderer.loadSplash(slot, listener, SplashChainStrategy.this,failSdk, timeoutMs, enabled);
                }
            }
        });
    }

    @Override
    public void loadSdk(String sdkName, String failSdk) {
        if (slot == null || listener == null) {
            return;
        }
        // Names here carry the __sdk__ prefix, while chain ids are bare. Any name other than
        // __sdk__gdt and __sdk__ks loads tt.
        BLogger.d("UAD_LOG", "开屏广告位 " + slot.getSlotId() + " 用 " + sdkName + " 补余");
        // 补余前 单独更新该平台广告数量
        slot.setAdCount(1);
        if ("__sdk__gdt".equals(sdkName)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            GdtRewardHelper.loadSplash(slot, listener,null, failSdk, timeoutMs, enabled);
        } else if ("__sdk__ks".equals(sdkName)) {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks"));
            KsAppHelper.loadSplash(slot, listener, null,failSdk, enabled);
        } else {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            AdDownloadReporter.loadSplash(slot, listener,null, failSdk,timeoutMs, enabled);
        }
    }

    @Override
    public void onAdStart() {
    }

    @Override
    public void onAdLoaded(Object ad) {
    }

    @Override
    public void tryNextSdk(String failSdk) {
    }

    @Override
    public void updateBackup(List<String> sdkList, UnionRewardVideoAd priorAd) {
    }

    @Override
    public boolean isExhausted() {
        if (slot == null || listener == null ||
                adList == null || adList.size() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onLoadError(int errCode, String errMsg) {
        return false;
    }


}
