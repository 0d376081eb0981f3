/*
 * Wraps one splash ad from any of several ad platforms behind UnionSplashAd, choosing the platform
 * by the sourceTag string. A platform ad arrives either through the tt or ks constructor or, after
 * the String constructor, through a setter or the public sigmobSplashAd field. setAdInfo supplies
 * the metadata that the cpm, id, sort and reporting calls read. isValid checks an age limit
 * measured from construction and then asks the platform ad itself; render puts the ad into a
 * container, wires platform callbacks to the InteractionListener and reports events through
 * AdEventReporter. setInteractionListener should come before render, because the adx and tt
 * branches capture the listener at render time.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.adx.sdk.LiquidSplashAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.platform.AdDownloadReporter;
import com.lannevel.union.sdk.platform.GdtRewardHelper;
import com.lannevel.union.sdk.platform.SmbSplashRenderer;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.noah.api.SplashAd;
import com.qq.e.ads.splash.SplashAD;
import com.sigmob.windad.Splash.WindSplashAD;

import java.util.concurrent.atomic.AtomicInteger;

public final class SplashAdWrapper implements UnionSplashAd {
    private static AtomicInteger loadCounter = new AtomicInteger(0);
    private static AtomicInteger showCounter = new AtomicInteger(0);
    AdInfo adInfo;
    private com.baidu.mobads.sdk.api.SplashAd bdSplashAd;
    /**
     * Set once in each constructor; isValid and getCacheTime measure the ad's age from it in
     * milliseconds.
     */
    private long createTime;
    private KsSplashScreenAd ksSplashAd;
    private CSJSplashAd ttSplashAd;
    private UnionSplashAd.InteractionListener interactionListener;
    private LiquidSplashAd adxSplashAd;
    private SplashAD gdtSplashAd;
    private SplashAd noahSplashAd;
    /**
     * Selects the platform branch in isValid and render; only the constructors set it, so it must
     * agree with whichever platform ad gets attached.
     */
    private String sourceTag;
    private View vivoSplashView;
    public WindSplashAD sigmobSplashAd;

    public SplashAdWrapper(CSJSplashAd ttSplashAd, AdInfo adInfo) {
        this.createTime = System.currentTimeMillis();
        this.sourceTag = "tt";
        this.ttSplashAd = ttSplashAd;
        this.adInfo = adInfo;
    }

    public SplashAdWrapper(KsSplashScreenAd ksSplashAd, AdInfo adInfo) {
        this.createTime = System.currentTimeMillis();
        this.sourceTag = "ks";
        this.ksSplashAd = ksSplashAd;
        this.adInfo = adInfo;
    }

    /**
     * Used for platforms without a dedicated constructor: the caller passes the tag, then attaches
     * the platform ad and the AdInfo with the setters.
     */
    public SplashAdWrapper(String sourceTag) {
        this.createTime = System.currentTimeMillis();
        this.adInfo = null;
        this.sourceTag = sourceTag;
    }

    public final AdInfo getAdInfo() {
        return this.adInfo;
    }

    public final com.baidu.mobads.sdk.api.SplashAd getBdSplashAd() {
        return this.bdSplashAd;
    }

    /**
     * Age in whole seconds, truncated by long division: 125400 ms since creation gives "125".
     */
    public final String getCacheTime() {
        return "" + ((System.currentTimeMillis() - this.createTime) / 1000);
    }

    public final String getCpm() {
        // Falls back to "0" while no AdInfo is attached, for example after the String constructor
        // and before setAdInfo.
        return this.adInfo != null ? this.adInfo.cpm : "0";
    }

    public final String getId() {
        return this.adInfo != null ? this.adInfo.id : "";
    }

    public final InteractionListener getInteractionListener() {
        return this.interactionListener;
    }

    public final KsSplashScreenAd getKsSplashAd() {
        return this.ksSplashAd;
    }

    public final SplashAd getNoahSplashAd() {
        return this.noahSplashAd;
    }

    public final SplashAD getSplashAD() {
        return this.gdtSplashAd;
    }

    public final CSJSplashAd getTTSplashAd() {
        return this.ttSplashAd;
    }

    public final View getVivoSplashView() {
        return this.vivoSplashView;
    }

    public final String getWfSort() {
        return this.adInfo == null ? "" : this.adInfo.wfSort;
    }

    /**
     * An ad is invalid once its age reaches the limit. Below the limit, the platform ad matching
     * the tag decides if it is set; otherwise the answer is true.
     */
    public final boolean isValid() {
        long validDuration;
        if (this.adInfo == null || this.adInfo.validDuration <= 0) {
            // default validity: 10 minutes
            validDuration = 600000;
        } else {
            validDuration = this.adInfo.validDuration;
        }
        BLogger.d("UAD_LOG", "isValid time= " + validDuration);
        // With validDuration 0 the limit is 600000 ms, so an ad created 700000 ms ago returns
        // false here whatever the platform ad's own state.
        if (System.currentTimeMillis() - this.createTime >= validDuration) {
            return false;
        }
        // Only five tags have a platform check. For tt, adx or any other tag, or for a tag whose
        // ad was never set, the method returns true once the age test passes.
        if ("gdt".equals(this.sourceTag)) {
            if (this.gdtSplashAd != null) {
                return this.gdtSplashAd.isValid();
            }
        }
        if ("ssp".equals(this.sourceTag)) {
            if (this.bdSplashAd != null) {
                return this.bdSplashAd.isReady();
            }
        }
        if ("noah".equals(this.sourceTag)) {
            if (this.noahSplashAd != null) {
                return this.noahSplashAd.isValid();
            }
        }
        if ("smb".equals(this.sourceTag)) {
            if (this.sigmobSplashAd != null) {
                return this.sigmobSplashAd.isReady();
            }
        }
        if ("ks".equals(this.sourceTag)) {
            if (this.ksSplashAd != null) {
                return this.ksSplashAd.isAdEnable();
            }
        }
        return true;
    }

    /**
     * Branches are tried in the order adx, tt, gdt, ssp, smb, ks, noah. Each needs a matching tag,
     * compared case-insensitively, and a non-null ad. The first match clears the container, shows
     * the ad and returns true; if none matches, the result is false. Every branch except adx first
     * reports a render event.
     */
    public final boolean render(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return false;
        }
        // If adxSplashAd was never set this falls through to the other branches, none of which
        // match "adx", so the result is false.
        if ("adx".equalsIgnoreCase(this.sourceTag)) {
            if (this.adxSplashAd != null) {
                // Copied into a final local, so these callbacks do not see a listener set after
                // render; the adx branch only forwards callbacks and reports no events itself.
                final InteractionListener listener = this.interactionListener;
                this.adxSplashAd.setInteractionListener(new LiquidSplashAd.InteractionListener() {
                    public final void onAdClick(View view) {
                        if (listener != null) {
                            listener.onAdClick(view);
                        }
                    }

                    public final void onAdShow(View view) {
                        if (listener != null) {
                            listener.onAdShow(view);
                        }
                    }

                    public final void onAdSkip() {
                        if (listener != null) {
                            listener.onAdSkip();
                        }
                    }

                    public final void onAdTimeOver() {
                        if (listener != null) {
                            listener.onAdTimeOver();
                        }
                    }
                });
                viewGroup.removeAllViews();
                viewGroup.addView(this.adxSplashAd.getView());
                return true;
            }
        }
        if ("tt".equalsIgnoreCase(this.sourceTag) && this.ttSplashAd != null) {
            AdEventReporter.reportRender(this.adInfo);
            // Captured the same way as in the adx branch. Below, a close maps to onAdTimeOver
            // whatever closeType is, while click and show pass the platform's splash view to the
            // listener.
            final InteractionListener listener = this.interactionListener;
            this.ttSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                public final void onSplashAdClick(CSJSplashAd splashAd) {
                    AdEventReporter.reportClick(SplashAdWrapper.this.adInfo);
                    if (listener != null) {
                        listener.onAdClick(splashAd.getSplashView());
                    }
                }

                public final void onSplashAdClose(CSJSplashAd splashAd, int closeType) {
                    AdEventReporter.reportShowEnd(SplashAdWrapper.this.adInfo);
                    if (listener != null) {
                        listener.onAdTimeOver();
                    }
                }

                public final void onSplashAdShow(CSJSplashAd splashAd) {
                    AdEventReporter.reportShowStart(SplashAdWrapper.this.adInfo);
                    if (listener != null) {
                        listener.onAdShow(splashAd.getSplashView());
                    }
                }
            });
            // interaction type 4: app download ad
            if (this.ttSplashAd.getInteractionType() == 4) {
                // A new listener is made on each render. Its two flags keep start and finish to
                // one report each, even when onDownloadActive is called many times with progress.
                this.ttSplashAd.setDownloadListener(new TTAppDownloadListener() {
                    private boolean downloadFinished;
                    private boolean downloadStarted;

                    public final void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!this.downloadStarted) {
                            AdEventReporter.reportDownloadStart(SplashAdWrapper.this.adInfo);
                            this.downloadStarted = true;
                        }
                    }

                    public final void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    public final void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        if (!this.downloadFinished) {
                            AdEventReporter.reportDownloadFinish(SplashAdWrapper.this.adInfo);
                            // AdEventReporter gets adInfo even when null, but
                            // AdDownloadReporter is only called with a non-null one because
                            // downloadUrl is read from it.
                            if (SplashAdWrapper.this.adInfo != null) {
                                AdDownloadReporter.report(SplashAdWrapper.this.adInfo.downloadUrl, SplashAdWrapper.this.adInfo);
                            }
                            this.downloadFinished = true;
                        }
                    }

                    public final void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    public final void onIdle() {
                    }

                    public final void onInstalled(String fileName, String appName) {
                    }
                });
            }
            // Clearing first leaves the container holding only this splash view.
            viewGroup.removeAllViews();
            viewGroup.addView(this.ttSplashAd.getSplashView());
            return true;
        } else if ("gdt".equalsIgnoreCase(this.sourceTag) && this.gdtSplashAd != null) {
            AdEventReporter.reportRender(this.adInfo);
            viewGroup.removeAllViews();
            // The container is cleared here and handed to GdtRewardHelper with the AdInfo, instead
            // of a view being added directly.
            GdtRewardHelper.renderSplash(viewGroup, this.gdtSplashAd, this.adInfo);
            return true;
        } else if ("ssp".equalsIgnoreCase(this.sourceTag) && this.bdSplashAd != null) {
            AdEventReporter.reportRender(this.adInfo);
            viewGroup.removeAllViews();
            this.bdSplashAd.show(viewGroup);
            return true;
        } else if ("smb".equalsIgnoreCase(this.sourceTag) && this.sigmobSplashAd != null) {
            AdEventReporter.reportRender(this.adInfo);
            viewGroup.removeAllViews();
            SmbSplashRenderer.render(this.sigmobSplashAd, viewGroup);
            return true;
        } else if (!"ks".equalsIgnoreCase(this.sourceTag) || this.ksSplashAd == null) {
            if (!"noah".equalsIgnoreCase(this.sourceTag) || this.noahSplashAd == null) {
                return false;
            }
            AdEventReporter.reportRender(this.adInfo);
            viewGroup.removeAllViews();
            BLogger.d("UAD_LOG", "noah show...");
            this.noahSplashAd.showSplashAd(viewGroup);
            return true;
        } else {
            AdEventReporter.reportRender(this.adInfo);
            viewGroup.removeAllViews();
            // The view is built against the current Activity from UnionActivityUtils. Unlike the
            // adx and tt branches, these callbacks read interactionListener at call time, so a
            // listener set after render still receives them. Click and show pass a null view.
            View view = this.ksSplashAd.getView(UnionActivityUtils.getInstance().getCurrentActivity(), new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                public final void onAdClicked() {
                    AdEventReporter.reportClick(SplashAdWrapper.this.adInfo);
                    if (SplashAdWrapper.this.interactionListener != null) {
                        SplashAdWrapper.this.interactionListener.onAdClick(null);
                    }
                }

                public final void onAdShowEnd() {
                    AdEventReporter.reportShowEnd(SplashAdWrapper.this.adInfo);
                    if (SplashAdWrapper.this.interactionListener != null) {
                        SplashAdWrapper.this.interactionListener.onAdTimeOver();
                    }
                }

                public final void onAdShowError(int code, String msg) {
                    // A show error is reported with the posId and the fixed tag "ks", then passed
                    // to the listener as a skip.
                    AdEventReporter.reportShowError(SplashAdWrapper.this.adInfo.posId, "ks", code, msg);
                    if (SplashAdWrapper.this.interactionListener != null) {
                        SplashAdWrapper.this.interactionListener.onAdSkip();
                    }
                }

                public final void onAdShowStart() {
                    AdEventReporter.reportShowStart(SplashAdWrapper.this.adInfo);
                    if (SplashAdWrapper.this.interactionListener != null) {
                        SplashAdWrapper.this.interactionListener.onAdShow(null);
                    }
                }

                public final void onDownloadTipsDialogCancel() {
                }

                public final void onDownloadTipsDialogDismiss() {
                }

                public final void onDownloadTipsDialogShow() {
                }

                public final void onSkippedAd() {
                    // Skip is reported apart from show end, so for a skipped ad the listener gets
                    // onAdSkip rather than onAdTimeOver.
                    AdEventReporter.reportSkip(SplashAdWrapper.this.adInfo);
                    if (SplashAdWrapper.this.interactionListener != null) {
                        SplashAdWrapper.this.interactionListener.onAdSkip();
                    }
                }
            });
            // The ad fills the container.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            viewGroup.addView(view);
            return true;
        }
    }

    public final void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /**
     * Only render reads this field; isValid has no adx check, so an adx wrapper stays valid until
     * its age limit.
     */
    public final void setAdxSplashAd(LiquidSplashAd adxSplashAd) {
        this.adxSplashAd = adxSplashAd;
    }

    public final void setBdSplashAd(com.baidu.mobads.sdk.api.SplashAd bdSplashAd) {
        this.bdSplashAd = bdSplashAd;
    }

    public final void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public final void setNoahSplashAd(SplashAd noahSplashAd) {
        this.noahSplashAd = noahSplashAd;
    }

    public final void setSplashAd(SplashAD gdtSplashAd) {
        this.gdtSplashAd = gdtSplashAd;
    }

    public final void setVivoSplashAdView(View view) {
        this.vivoSplashView = view;
    }

    /**
     * Unlike getId and getCpm, returns null rather than a default when no AdInfo is attached. It
     * reads AdInfo.source, not the sourceTag that drives render.
     */
    public final String source() {
        if (this.adInfo != null) {
            return this.adInfo.source;
        }
        return null;
    }
}
