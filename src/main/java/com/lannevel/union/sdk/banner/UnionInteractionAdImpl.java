/*
 * Wraps an interstitial from tt, gdt or ssp. Each constructor sets one platform field, and
 * showInteractionAd uses the first non-null one in the order tt, gdt, ssp. Validity is the time
 * since wrapping, with ten minutes as the default. Only tt gets its show, click, error and dismiss
 * reporting attached at show time.
 */
package com.lannevel.union.sdk.banner;

import android.app.Activity;
import android.view.View;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/**
 * 插屏广告对象，支持 tt（模板广告）、gdt、ssp 三种来源
 */
public final class UnionInteractionAdImpl implements UnionInteractionAd {
    private final long createTime = System.currentTimeMillis();
    private final AdInfo adInfo;
    /**
     * Each constructor sets exactly one of these three fields.
     */
    private TTNativeExpressAd ttAd;
    private UnifiedInterstitialAD gdtAd;
    private ExpressInterstitialAd sspAd;

    public UnionInteractionAdImpl(TTNativeExpressAd ttAd, AdInfo adInfo) {
        this.ttAd = ttAd;
        this.adInfo = adInfo;
    }

    /**
     * gdt 与 ssp 的展示、点击、关闭由加载时的回调上报
     */
    public UnionInteractionAdImpl(UnifiedInterstitialAD gdtAd, AdInfo adInfo) {
        this.gdtAd = gdtAd;
        this.adInfo = adInfo;
    }

    public UnionInteractionAdImpl(ExpressInterstitialAd sspAd, AdInfo adInfo) {
        this.sspAd = sspAd;
        this.adInfo = adInfo;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public String getCpm() {
        return adInfo != null ? adInfo.cpm : "0";
    }

    /**
     * 与激励视频一样，默认十分钟后过期
     */
    @Override
    public boolean isValid() {
        // Example: a validDuration of 30000 makes isValid false once 30 seconds have passed since
        // construction.
        long validDuration = adInfo != null && adInfo.validDuration > 0 ? adInfo.validDuration : 600000L;
        return System.currentTimeMillis() - createTime < validDuration;
    }

    @Override
    public void showInteractionAd(Activity activity) {
        if (ttAd != null) {
            // The listener is attached before showInteractionExpressAd so that the show and
            // dismiss callbacks are caught.
            ttAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    AdEventReporter.reportClick(adInfo);
                }

                @Override
                public void onAdShow(View view, int type) {
                    AdEventReporter.reportShow(adInfo);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    AdEventReporter.reportError(adInfo.unitId, "tt", code, msg);
                }

                // Render success is not reported for interstitials, unlike banners.
                @Override
                public void onRenderSuccess(View view, float width, float height) {
                }

                @Override
                public void onAdDismiss() {
                    AdEventReporter.reportClose(adInfo);
                }
            });
            ttAd.showInteractionExpressAd(activity);
        } else if (gdtAd != null) {
            gdtAd.show(activity);
        } else {
            // Reached when neither tt nor gdt was set, which is the case for the ssp constructor.
            sspAd.show(activity);
        }
    }
}
