/*
 * Turns ad events into ReportHandler.onEvent calls, each named by an event string and carrying a
 * string map. Most public methods go through report, which builds the map from a banner AdInfo
 * with buildParams. A few add one extra key (play time, duration or platform) to that map, while
 * the error methods build their own map of id, platform, code and message. A null AdInfo gives an
 * empty map rather than an exception, so callers without ad info still send the event name.
 */
package com.lannevel.union.sdk.report;

import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.union.sdk.UnionAd;
import com.lannevel.union.sdk.banner.AdInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告事件上报：每个事件带上广告信息，经 ReportHandler 发出
 */
public final class AdEventReporter {

    /**
     * 广告信息转成上报参数；没有广告信息时为空表
     */
    public static Map<String, String> buildParams(AdInfo adInfo) {
        // A fresh map per call, so callers can add keys without touching another event's params.
        Map<String, String> params = new HashMap<>();
        if (adInfo == null) {
            return params;
        }
        params.put("adId", adInfo.adId);
        // Only slotId goes through String.valueOf; the other fields are put as they are, so a null
        // field becomes a null value in the HashMap.
        params.put("slotId", String.valueOf(adInfo.slotId));
        params.put("unitId", adInfo.unitId);
        params.put("sceneId", adInfo.sceneId);
        params.put("platform", adInfo.platform);
        params.put("source", adInfo.source);
        params.put("cpm", adInfo.cpm);
        params.put("wfSort", adInfo.wfSort);
        params.put("cacheTime", adInfo.cacheTime);
        return params;
    }

    /**
     * 竞价胜出上报参数：广告信息加上标记轮次
     */
    public static Map<String, String> buildWinParams(AdInfo adInfo) {
        Map<String, String> params = buildParams(adInfo);
        if (adInfo != null) {
            // flag is added only when there is ad info; a null AdInfo gives an empty map, just as
            // buildParams does.
            params.put("flag", String.valueOf(adInfo.flag));
        }
        return params;
    }

    private static void report(String event, AdInfo adInfo) {
        ReportHandler.onEvent(event, buildParams(adInfo));
    }

    /**
     * Error events carry no AdInfo fields, only the id, the platform, the code as a string and the
     * message.
     */
    private static void reportError(String event, String id, String platform, int code, String msg) {
        Map<String, String> params = new HashMap<>();
        params.put("unitId", id);
        params.put("platform", platform);
        params.put("code", String.valueOf(code));
        params.put("msg", msg);
        ReportHandler.onEvent(event, params);
    }

    public static void reportRender(AdInfo adInfo) {
        report("ad_render", adInfo);
    }

    public static void reportShow(AdInfo adInfo) {
        report("ad_show", adInfo);
    }

    public static void reportShowStart(AdInfo adInfo) {
        report("ad_show_start", adInfo);
    }

    public static void reportShowEnd(AdInfo adInfo) {
        report("ad_show_end", adInfo);
    }

    public static void reportImpression(AdInfo adInfo) {
        report("ad_impression", adInfo);
    }

    public static void reportClick(AdInfo adInfo) {
        report("ad_click", adInfo);
    }

    public static void reportSkip(AdInfo adInfo) {
        report("ad_skip", adInfo);
    }

    public static void reportClose(AdInfo adInfo) {
        report("ad_close", adInfo);
    }

    public static void reportComplete(AdInfo adInfo) {
        report("ad_complete", adInfo);
    }

    public static void reportVideoComplete(AdInfo adInfo) {
        report("ad_video_complete", adInfo);
    }

    public static void reportVerify(AdInfo adInfo) {
        report("ad_verify", adInfo);
    }

    public static void reportDownloadStart(AdInfo adInfo) {
        report("ad_download_start", adInfo);
    }

    public static void reportDownloadFinish(AdInfo adInfo) {
        report("ad_download_finish", adInfo);
    }

    public static void reportPlayTime(AdInfo adInfo, long playTime) {
        Map<String, String> params = buildParams(adInfo);
        // The same keys as other events plus playTime as a decimal string; for example 1500
        // becomes "1500".
        params.put("playTime", String.valueOf(playTime));
        ReportHandler.onEvent("ad_play_time", params);
    }

    public static void reportPlayDuration(AdInfo adInfo, long duration) {
        Map<String, String> params = buildParams(adInfo);
        params.put("duration", String.valueOf(duration));
        ReportHandler.onEvent("ad_play_duration", params);
    }

    public static void reportNoShow(AdInfo adInfo, String platform) {
        Map<String, String> params = buildParams(adInfo);
        // Put after buildParams, so this argument replaces the platform from adInfo; with a null
        // adInfo it is the only key.
        params.put("platform", platform);
        ReportHandler.onEvent("ad_no_show", params);
    }

    public static void reportError(String unitId, String platform, int code, String msg) {
        // Public entry for the "ad_error" event; reportShowError uses the same private builder for
        // "ad_show_error".
        reportError("ad_error", unitId, platform, code, msg);
    }

    public static void reportShowError(String posId, String platform, int code, String msg) {
        // posId is stored under the unitId key.
        reportError("ad_show_error", posId, platform, code, msg);
    }

    /**
     * 缓存中过期被清掉的广告
     */
    public static void reportInvalid(UnionAd ad) {
        // getAdInfo is called on ad directly, so ad must be non-null; a null AdInfo still sends
        // the event with an empty map.
        report("ad_invalid", ad.getAdInfo());
    }

    /**
     * 缓存列表全部过期时，原来排在首位却没用上的广告
     */
    public static void reportUnused(Object ad) {
        // Anything that is not a UnionAd, null included, is sent with an empty map.
        report("ad_unused", ad instanceof UnionAd ? ((UnionAd) ad).getAdInfo() : null);
    }
}
