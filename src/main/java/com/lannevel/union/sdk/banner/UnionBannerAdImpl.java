/*
 * Wraps a loaded tt express banner or a gdt banner view. The constructor that was used decides
 * which field is non-null, and render branches on that. Validity is measured from when the object
 * was created. For tt, show, click, render and render-fail reporting is attached at render time.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.qq.e.ads.banner2.UnifiedBannerView;

/**
 * banner广告对象，支持 tt（模板广告）与 gdt 两种来源
 */
public final class UnionBannerAdImpl implements UnionBannerAd {
    /**
     * Validity counts from the moment of wrapping, not from the platform's own load time.
     */
    private final long createTime = System.currentTimeMillis();
    private final AdInfo adInfo;
    private TTNativeExpressAd ttAd;
    private UnifiedBannerView gdtView;

    public UnionBannerAdImpl(TTNativeExpressAd ttAd, AdInfo adInfo) {
        this.ttAd = ttAd;
        this.adInfo = adInfo;
    }

    /**
     * gdt 的展示与点击由加载时的回调上报
     */
    public UnionBannerAdImpl(UnifiedBannerView gdtView, AdInfo adInfo) {
        this.gdtView = gdtView;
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
        // Example: a validDuration of 0 gives 600000 ms, so an ad created at time 0 is valid until
        // time 599999.
        long validDuration = adInfo != null && adInfo.validDuration > 0 ? adInfo.validDuration : 600000L;
        return System.currentTimeMillis() - createTime < validDuration;
    }

    /**
     * 把广告放进容器（先清空容器）；容器为空时返回 false
     */
    @Override
    public boolean render(ViewGroup container) {
        if (container == null) {
            return false;
        }
        // Clearing first means a reused container shows only this ad.
        container.removeAllViews();
        if (ttAd != null) {
            // The listener is attached before render() so that the render success and failure
            // callbacks are reported.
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

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    AdEventReporter.reportRender(adInfo);
                }
            });
            ttAd.render();
            container.addView(ttAd.getExpressAdView());
        } else {
            // gdt reporting was wired into the view's listener at load time, so nothing is
            // attached here.
            container.addView(gdtView);
        }
        return true;
    }
}
