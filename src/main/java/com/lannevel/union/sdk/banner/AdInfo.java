/*
 * Plain record of one ad's metadata. fromSlot fills it from a slot, and loaders later add fields
 * such as title and duration. Every ad object carries one for caching and reporting.
 */
package com.lannevel.union.sdk.banner;

import com.lannevel.union.sdk.UnionAdSlot;

/**
 * 一条广告的信息：来源、代码位、价格、瀑布流位置与有效期等，随广告对象一起缓存与上报
 */
public final class AdInfo {
    public String id;
    public String adId;
    public long slotId;
    public String unitId;
    public String posId;
    public String sceneId;
    public String scene;
    public String platform;
    public String source;
    public String adType;
    public String cpm;
    public String adxCpm;
    public int flag;
    public String wfSort;
    public String wfSwitch;
    public String cacheTime;
    /**
     * Milliseconds; a value of zero or less makes banner and interstitial validity fall back to
     * ten minutes.
     */
    public long validDuration;
    public long validTime;
    public int proType;
    public boolean adFlag;
    public boolean app;
    public String appName;
    public String packageName;
    public String downloadUrl;
    public String iconUrl;
    public String title;
    public String closeFlag;
    public int clickTipType;
    /**
     * Milliseconds, as set by the draw preloaders.
     */
    public long videoDuration;

    /**
     * 由广告位填出一条广告信息：广告位、代码位、价格、瀑布流位置与有效期，来源为 platform
     */
    public static AdInfo fromSlot(UnionAdSlot slot, String platform) {
        AdInfo info = new AdInfo();
        info.slotId = slot.getSlotId();
        info.unitId = slot.getUnitId();
        info.posId = slot.getUnitId();
        info.sceneId = String.valueOf(slot.getSlotId());
        info.scene = String.valueOf(slot.getScene());
        // Joins the unit id with the current time, for example unit u1 at time 1234 gives u1_1234.
        // Two loads of the same unit in the same millisecond get the same id.
        info.id = slot.getUnitId() + "_" + System.currentTimeMillis();
        info.adId = info.id;
        info.platform = platform;
        info.source = platform;
        // A null slot price becomes "0", so getCpm on the wrappers returns "0" instead of null.
        info.cpm = slot.getCpm() != null ? slot.getCpm() : "0";
        info.adxCpm = info.cpm;
        info.wfSort = slot.getWf_sort();
        info.wfSwitch = slot.getWf_switch();
        info.validDuration = slot.getValid_time();
        info.validTime = slot.getValid_time();
        return info;
    }
}
