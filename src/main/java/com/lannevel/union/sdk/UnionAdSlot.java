/*
 * Mutable request descriptor passed to the platform loaders. Only the slot id is fixed at
 * construction; the other fields are set before loading and then copied into AdInfo by
 * AdInfo.fromSlot.
 */
package com.lannevel.union.sdk;

/**
 * 广告位：一次请求所需的广告位 id、平台 app id、代码位与瀑布流信息
 */
public final class UnionAdSlot {
    private final long slotId;
    private int scene;
    /**
     * Defaults to one ad per request, and the tt loaders pass it on as the requested count.
     */
    private int adCount = 1;
    private String appId;
    /**
     * preloadDrawAdWf and AdxRewardHelper overwrite this with the unit id looked up from adx, so a
     * reused slot keeps the last platform's unit.
     */
    private String unitId;
    private int slotType;
    private String wf_sort;
    private String wf_switch;
    /**
     * Copied into AdInfo as both validDuration and validTime; zero or less makes banner and
     * interstitial ads use ten minutes.
     */
    private long valid_time;
    /**
     * A null value here becomes "0" in AdInfo.
     */
    private String cpm;

    public UnionAdSlot(long slotId) {
        this.slotId = slotId;
    }

    public long getSlotId() {
        return slotId;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public int getSlotType() {
        return slotType;
    }

    public void setSlotType(int slotType) {
        this.slotType = slotType;
    }

    public String getWf_sort() {
        return wf_sort;
    }

    public void setWf_sort(String wf_sort) {
        this.wf_sort = wf_sort;
    }

    public String getWf_switch() {
        return wf_switch;
    }

    public void setWf_switch(String wf_switch) {
        this.wf_switch = wf_switch;
    }

    public long getValid_time() {
        return valid_time;
    }

    public void setValid_time(long valid_time) {
        this.valid_time = valid_time;
    }

    public String getCpm() {
        return cpm;
    }

    public void setCpm(String cpm) {
        this.cpm = cpm;
    }
}
