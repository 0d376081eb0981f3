// Stand-in for the adx SDK's AdxManager (the ad-exchange settings): a plain replacement so that the SDK's code runs under Robolectric.
package com.lannevel.adx.sdk;

import com.lannevel.adx.sdk.entity.AdSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AdxManager {
    public int slotType = -1;
    public List<String> notSupportSdkList = new ArrayList<>();

    public long highestSlotId = -1;
    public long biddingSlotId = -1;
    public long otherAdSlotId = -1;
    public long fullBiddingSlotId = -1;
    public long feedBiddingSlotId = -1;
    public long drawBiddingSlotId = -1;
    public long splashBiddingSlotId = -1;

    public long hmpc = -1;
    public boolean getHighCpmInsert;
    public boolean getHighCpmReward;
    public boolean biddingJD;

    public List<Long> slotIdBuff = new ArrayList<>();
    public Set<String> bfScenes = new HashSet<>();
    public Map<Long, List<AdSetting.Data.As.Wf.Bso>> bsoLists = new HashMap<>();
    public Map<Long, Double> avgCpms = new HashMap<>();

    public int feedBiddingCacheSize;
    public int biddingCacheSize;
    public int interBiddingCacheSize;
    public int bannerBiddingCacheSize;
    public int newBiddingCacheSize;
    public int showCount;

    private final Map<String, String> adUnitIds = new HashMap<>();
    private final Map<String, List<String>> backupSdkLists = new HashMap<>();

    public void setAdUnitId(long slotId, String network, String unitId) {
        adUnitIds.put(slotId + "/" + network, unitId);
    }

    public String getAdUnitId(long slotId, String network) {
        return adUnitIds.get(slotId + "/" + network);
    }

    public String getAdUnitId(long slotId, String network, String adType) {
        return getAdUnitId(slotId, network);
    }

    public int getSlotType(long slotId, String network) {
        return slotType;
    }

    public void setBackupSdkList(String slotId, List<String> sdkList) {
        backupSdkLists.put(slotId, sdkList);
    }

    public List<String> getBackupSdkList(String slotId) {
        List<String> sdkList = backupSdkLists.get(slotId);
        return sdkList == null ? null : new ArrayList<>(sdkList);
    }

    public List<String> getNotSupportSdkList() {
        return notSupportSdkList;
    }

    public long getHighestSlotId() {
        return highestSlotId;
    }

    public long getBiddingSlotId() {
        return biddingSlotId;
    }

    public long getOtherAdSlotId() {
        return otherAdSlotId;
    }

    public long getFullBiddingSlotId() {
        return fullBiddingSlotId;
    }

    public long getFeedBiddingSlotId() {
        return feedBiddingSlotId;
    }

    public long getDrawBiddingSlotId() {
        return drawBiddingSlotId;
    }

    public long getSplashBiddingSlotId() {
        return splashBiddingSlotId;
    }

    public long getHmpc() {
        return hmpc;
    }

    public boolean isGetHighCpmInsert() {
        return getHighCpmInsert;
    }

    public boolean isGetHighCpmReward() {
        return getHighCpmReward;
    }

    public boolean isBiddingJD() {
        return biddingJD;
    }

    public List<Long> getSlotIdBuff() {
        return slotIdBuff;
    }

    public boolean wfIsBf(String scene) {
        return bfScenes.contains(scene);
    }

    public List<AdSetting.Data.As.Wf.Bso> getBsoListNew(long slotId) {
        return bsoLists.get(slotId);
    }

    public double getAvgCpm(long slotId) {
        Double avgCpm = avgCpms.get(slotId);
        return avgCpm == null ? 0 : avgCpm;
    }

    public int getFeedBiddingCacheSize() {
        return feedBiddingCacheSize;
    }

    public int getBiddingCacheSize() {
        return biddingCacheSize;
    }

    public int getInterBiddingCacheSize() {
        return interBiddingCacheSize;
    }

    public int getBannerBiddingCacheSize() {
        return bannerBiddingCacheSize;
    }

    public int getNewBiddingCacheSize() {
        return newBiddingCacheSize;
    }

    public int getShowCount() {
        return showCount;
    }
}
