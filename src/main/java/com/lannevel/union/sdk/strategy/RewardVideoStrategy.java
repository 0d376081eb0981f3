/*
 * Runs the reward-video waterfall. The ordered backup list is read from the ADX configuration for
 * the slot and may be replaced through updateBackup; it is consumed from its head, one entry per
 * failure. onSdkFailed and tryNextSdk each remove the head, reset the slot's ad count to one and
 * call loadBackupSdk, which marks the shared AdParams and posts the platform-specific load to the
 * main thread. isExhausted and onLoadError both detect an empty list, and onLoadError also
 * forwards the error to the reward listener. A priority_ad entry serves the ad given to
 * updateBackup instead of requesting a new one.
 */
package com.lannevel.union.sdk.strategy;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.platform.AdDownloadReporter;
import com.lannevel.union.sdk.platform.AdxRewardHelper;
import com.lannevel.union.sdk.platform.GdtRewardHelper;
import com.lannevel.union.sdk.platform.KsAppHelper;
import com.lannevel.union.sdk.platform.OpRewardHelper;
import com.lannevel.union.sdk.platform.SspRewardHelper;
import com.lannevel.union.sdk.banner.AdParams;

import java.util.List;

/**
 * 激励视频补余策略
 */
public final class RewardVideoStrategy implements AdInfo {
    /**
     * Main-thread handler: each backup load is posted through it, so platform loads start on the
     * UI thread whatever thread reported the failure.
     */
    private Handler handler;
    // 补余列表
    private List<String> backupSdks;
    // 广告位
    UnionAdSlot slot;
    // 激励广告回调
    AdParams callback;

    /**
     * Ad supplied by updateBackup. It is served directly when the list reaches a priority_ad
     * entry; if null, that entry requests from adx again.
     */
    UnionRewardVideoAd rewardAd;

    public RewardVideoStrategy(UnionAdSlot slot, AdParams params, String slotId) {
        callback = params;
        this.slot = slot;
        backupSdks = AdTool.getAdTool().getAdxManager().getBackupSdkList(slotId);
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Incremented once for each backup load started by tryNextSdk or onSdkFailed.
     */
    private int loadCount = 0;

    /**
     * 广告拉取失败剩余补余平台列表
     */
    @Override
    public void tryNextSdk(String failSdk) {
        if (slot != null && callback.rewardListener != null
                && backupSdks != null && backupSdks.size() != 0) {
            String backup = backupSdks.get(0);
            backupSdks.remove(0);
            loadCount++;
            // 补余前 单独更新该平台广告数量
            slot.setAdCount(1);
            loadBackupSdk(backup, failSdk);
        }
    }

    @Override
    public void updateBackup(List<String> sdkList, UnionRewardVideoAd priorAd) {
        // With no list yet, the caller's list object itself is adopted, so the filtering below
        // also removes entries from that list. Otherwise the existing list's contents are
        // replaced.
        if (backupSdks == null) {
            backupSdks = sdkList;
        } else {
            backupSdks.clear();
            backupSdks.addAll(sdkList);
        }
        //去除不支持的sdk
        List<String> notSupportSdkList = AdTool.getAdTool().getAdxManager().getNotSupportSdkList();
        if (notSupportSdkList != null && notSupportSdkList.size() > 0 && backupSdks != null && backupSdks.size() > 0) {
            backupSdks.removeAll(notSupportSdkList);
        }

        rewardAd = priorAd;
    }

    @Override
    public boolean isExhausted() {
        if (slot == null || callback.rewardListener == null ||
                backupSdks == null || backupSdks.size() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onLoadError(int errCode, String errMsg) {
        // Returns true only when nothing is left to try, after handing the listener the original
        // error. False leaves the caller to continue the waterfall.
        if (slot == null || callback.rewardListener == null || backupSdks == null || backupSdks.size() == 0) {
            if (callback.rewardListener != null) {
                callback.rewardListener.onError(errCode, errMsg);
            }
            return true;
        }

        return false;
    }

    private void loadBackupSdk(final String id, final String failId) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // Both fields are written before posting, so they already reflect this failure when the
        // helper runs.
        callback.adSource = failId;
        callback.enabled = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if ("__sdk__gdt".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt", "rw"));
                    slot.setSlotType(AdTool.getAdTool().getAdxManager().getSlotType(slot.getSlotId(), "gdt"));
                    GdtRewardHelper.loadReward(slot, callback);
                } else if ("__sdk__ks".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks", "rw"));
                    KsAppHelper.loadReward(slot, callback);
                } else if ("__sdk__op".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("op"));
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "op", "rw"));
                    OpRewardHelper.loadReward(slot, callback);
                } else if ("__sdk__ssp".equals(id)) {
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ssp", "rw"));
                    SspRewardHelper.loadReward(slot, callback);
                } else if ("priority_ad".equalsIgnoreCase(id)) {
                    if (rewardAd != null) {
                        callback.rewardListener.onLoad(rewardAd);
                    } else { //没有补余数据 重新请求并补余
                        AdxRewardHelper.loadReward(slot, "adx", callback.rewardListener, RewardVideoStrategy.this, false);
                    }
                } else { // __sdk__tt 及其他平台均按 tt 加载
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt", "rw"));
                    AdDownloadReporter.loadReward(slot, callback);
                }
            }
        });
    }

    @Override
    public void onAdStart() {
    }

    @Override
    public void onAdLoaded(Object ad) {
        if (callback == null || callback.rewardListener == null) {
            return;
        }
        callback.rewardListener.onLoad((UnionRewardVideoAd) ad);
    }

    @Override
    public void loadSdk(String sdkName, String failSdk) {
    }

    @Override
    public void onSdkFailed(String failId) {
        if (slot == null || callback.rewardListener == null
                || backupSdks == null || backupSdks.size() == 0) {
            return;
        }

        // 补余调整，切头
        String backup = backupSdks.get(0);
        backupSdks.remove(0);
        // 再次切头
        if ("__sdk__gdt".equalsIgnoreCase(backup) && "gdt".equals(failId)
                && backupSdks.size() > 0) {
            backup = backupSdks.get(0);
            backupSdks.remove(0);
        } else if ("__sdk__tt".equalsIgnoreCase(backup) && "tt".equals(failId)
                && backupSdks.size() > 0) {
            backup = backupSdks.get(0);
            backupSdks.remove(0);
        }
        loadCount += 1;

        // 补余前 单独更新该平台广告数量
        slot.setAdCount(1);
        loadBackupSdk(backup, failId);
    }

}
