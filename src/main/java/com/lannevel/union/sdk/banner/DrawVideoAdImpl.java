/*
 * Wraps one loaded draw-video ad from one of five SDK objects (adx, TT draw feed, TT express, KS
 * or GDT) behind the UnionDrawVideoAd interface, and routes each SDK's callbacks to the app's
 * listeners and to AdEventReporter. The constructor used sets which ad field is non-null and the
 * source string, and every method branches on that pair. setInteractionListener is the step that
 * produces the view: TT draw feed and GDT inflate a layout, bind it to the SDK and report render
 * success at once; adx and TT express report later through their own render callbacks; KS reports
 * its SDK view immediately. Calling render() afterwards starts adx playback or the detail-card
 * animation of the full TT draw layout, and release() drops views, timers and listeners. Each show
 * callback also asks AdCacheStore to preload the next draw ad for the same slot.
 */
package com.lannevel.union.sdk.banner;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.cache.AdCacheStore;
import com.lannevel.union.sdk.platform.AdDownloadReporter;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.ui.DrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.GDTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.KSDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.TTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Draw视频广告对象，支持 adx、tt、ks、gdt 四种来源
 */
public final class DrawVideoAdImpl implements UnionDrawVideoAd {
    /**
     * Static, so one countdown is shared by every instance: any ad that starts a scene-1 countdown
     * cancels the one already running, and release() on any instance cancels whichever timer is
     * current.
     */
    static CountDownTimer downTimer;
    /**
     * Holder for the full TT draw layout, which is used when scene is not 1, 2 or 3; render()
     * drives its animations, so it must be set by setInteractionListener first.
     */
    DrawVideoAdViewHolder drawHolder;
    /**
     * Holder for the compact TT draw layout used in scenes 1 to 3; its ad_video_time label
     * receives the scene-1 countdown text.
     */
    TTDrawVideoAdViewHolder ttHolder;
    /**
     * Milliseconds left on the scene-1 countdown. A play start sets it to adInfo.videoDuration and
     * each onTick subtracts 1000, so a resume can build a new timer for only the rest; for example
     * 15000 becomes 10000 after five ticks, and a resume then counts down 10000 ms.
     */
    long remainingTime;
    /**
     * Set by createGdtView and read later by the GDT media and event callbacks to update the
     * countdown and the action labels.
     */
    private GDTDrawVideoAdViewHolder gdtHolder;
    /**
     * Set at most once through setInteractionListener, which returns early while this is non-null;
     * release() clears it so another listener can be set.
     */
    UnionDrawVideoAd.InteractionListener interactionListener;
    UnionDrawVideoAd.VideoListener videoListener;
    UnionDrawVideoAd.CustomItemClickListener customItemClickListener;
    /**
     * Wall-clock time of the latest play start; pause callbacks report now minus this value as the
     * played duration and then reset it to 0.
     */
    long playStartTime = 0;
    /**
     * Construction time, the base for the age checks in isValid and getCacheTime.
     */
    private long loadTime = 0;
    /**
     * Defaults to "tt" so both TT constructors share it; the KS, adx and GDT constructors
     * overwrite it, and all branches compare it ignoring case.
     */
    private String source = "tt";
    /**
     * Only the ad object passed to the constructor is set among these per-source fields; the
     * others stay null, which is what each source branch checks next to the source string.
     */
    private LiquidDrawVideoAd adxDrawAd;
    private TTDrawFeedAd ttDrawFeedAd;
    private TTNativeExpressAd ttExpressAd;
    private KsDrawAd ksDrawAd;
    /**
     * Read by the KS scene-1 countdown ticks, whose label update sits inside a try block that
     * swallows any exception.
     */
    KSDrawVideoAdViewHolder ksHolder;
    private NativeUnifiedADData gdtData;
    /**
     * Built by setInteractionListener for the TT draw feed and GDT sources and returned by
     * getDrawView for them; null before that call and after release().
     */
    private View adView;
    /**
     * Runs the detail animation's delayed button steps; release() drops what is still pending.
     */
    private Handler detailHandler;
    /**
     * Supplies reporting data, validity period, countdown length and fallback texts; callbacks
     * read this field when they fire, so a later setAdInfo is seen by them.
     */
    AdInfo adInfo;
    /**
     * Chooses layout and behaviour: 1 shows the reward description and countdown, 3 hides the info
     * container and slides it in after exposure, 0 gives GDT its detail card, and for TT draw feed
     * any value outside 1 to 3 uses the full layout.
     */
    int scene = 0;
    /**
     * Passed to AdCacheStore.preloadDrawAdWf on each show callback.
     */
    UnionAdSlot adSlot;

    /**
     * TT draw feed ad: source stays "tt" and the scene is read from the slot.
     */
    public DrawVideoAdImpl(TTDrawFeedAd ad, AdInfo info, UnionAdSlot adSlot) {
        this.ttDrawFeedAd = ad;
        this.adInfo = info;
        this.loadTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        this.scene = adSlot.getScene();
    }

    /**
     * TT express ad: source stays "tt" and scene keeps its initial 0.
     */
    public DrawVideoAdImpl(TTNativeExpressAd ad, AdInfo info, UnionAdSlot adSlot) {
        this.ttExpressAd = ad;
        this.adInfo = info;
        this.loadTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * KS ad, with the scene given by the caller rather than read from the slot.
     */
    public DrawVideoAdImpl(KsDrawAd ksDrawAd, AdInfo adInfo, int scene, UnionAdSlot adSlot) {
        this.source = "ks";
        this.ksDrawAd = ksDrawAd;
        this.adInfo = adInfo;
        this.scene = scene;
        this.loadTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * adx ad; scene keeps 0, and the adx branches never read it.
     */
    public DrawVideoAdImpl(LiquidDrawVideoAd adxDrawAd, AdInfo info, UnionAdSlot adSlot) {
        this.source = "adx";
        this.adxDrawAd = adxDrawAd;
        this.adInfo = info;
        this.loadTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * GDT ad, with the scene given by the caller.
     */
    public DrawVideoAdImpl(NativeUnifiedADData nativeUnifiedADData, AdInfo info, int scene, UnionAdSlot adSlot) {
        this.source = "gdt";
        this.gdtData = nativeUnifiedADData;
        this.adInfo = info;
        this.scene = scene;
        this.adSlot = adSlot;
        this.loadTime = System.currentTimeMillis();
    }

    /**
     * Multiplies by screen density and adds 0.5 before the int cast, rounding positive values to
     * the nearest pixel: 28 dp at density 2.75 is 77.0 plus 0.5, cast to 77; 16 dp gives 44.5 cast
     * to 44.
     */
    private static int dpToPx(Context context, float dpVal) {

        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5F);

    }

    /**
     * Returns null for a null ad; otherwise inflates the GDT layout, fills texts by scene,
     * registers click and creative views with bindAdToView, binds the media view for video ads and
     * sets the event listener. An exception inside the first try skips the rest of that block,
     * including binding, but the view is still returned.
     */
    @SuppressLint("NewApi")
    private View createGdtView(NativeUnifiedADData ad) {
        if (ad == null) {
            return null;
        }
        // The application context from AdUnionTool is used both for inflation and for the download
        // dialog.
        final Context context = AdUnionTool.getAdTool().getContext();
        View currentView = LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_draw_video, null);
        gdtHolder = new GDTDrawVideoAdViewHolder(currentView);

        try {
            // In scene 3 the info container starts hidden; the exposure callback below slides it
            // in later.
            if (scene == 3) {
                gdtHolder.adInfoContainer.setVisibility(View.GONE);
            }
            // Scene 1 replaces the description with a resource string and shows the countdown
            // label only when adInfo carries a positive video duration.
            if (scene == 1) {
                gdtHolder.adInfoContainer.setVisibility(View.VISIBLE);
                if (adInfo != null && adInfo.videoDuration > 0) {
                    gdtHolder.ad_video_time.setVisibility(View.VISIBLE);
                } else {
                    gdtHolder.ad_video_time.setVisibility(View.GONE);
                }
                gdtHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
            } else {
                gdtHolder.ad_video_time.setVisibility(View.GONE);
                gdtHolder.tv_ad_desc.setText(ad.getTitle());
            }
            // Both lists go to bindAdToView, which takes the click views and the creative views
            // separately.
            List<View> clickViews = new ArrayList<>();
            List<View> creativeViews = new ArrayList<>();
            // Scene 0 hides the info container and shows the detail card with app name, title,
            // action label and icon; the close button only hides the card.
            if (scene == 0) {
                gdtHolder.adInfoContainer.setVisibility(View.GONE);
                gdtHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                // App name comes from the ad's MIIT info, falling back to adInfo.appName when that
                // is absent or empty; TextUtils.isEmpty also treats a null name as empty.
                String appName = "";
                if (ad.getAppMiitInfo() != null) {
                    appName = ad.getAppMiitInfo().getAppName();
                }
                if (TextUtils.isEmpty(appName) && adInfo != null) {
                    appName = adInfo.appName;
                }
                gdtHolder.tv_app_name.setText(appName);

                gdtHolder.tv_app_desc.setText(ad.getTitle());
                // Initial label picked from isAppAd; onADStatusChanged overwrites it later as the
                // download state changes.
                gdtHolder.tv_video_ad_action.setText(ad.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                creativeViews.add(gdtHolder.iv_app_icon);
                clickViews.add(gdtHolder.tv_video_ad_action);
                Glide.with(context).load(ad.getIconUrl()).into(gdtHolder.iv_app_icon);
                gdtHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gdtHolder.rl_ad_detail_card.setVisibility(View.GONE);
                    }
                });
            } else {
                // Non-zero scenes use the title bar and action area; the icon URL is written into
                // adInfo, which the download dialog below receives.
                gdtHolder.ad_title.setText(ad.getTitle());
                gdtHolder.ad_action.setText(ad.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                adInfo.iconUrl = ad.getIconUrl();
                if (!ad.isAppAd()) { //非APP广告类型，标题区域直接作为点击区域
                    creativeViews.add(gdtHolder.layoutTitle);
                } else {
                    //App广告类型，点击标题先弹出下载确认框
                    gdtHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                @Override
                                public void onCancel() {
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onCancel();
                                    }
                                }

                                @Override
                                public void onDownload() {
                                    gdtHolder.layoutAction.performClick();
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onDownload();
                                    }
                                }
                            }, adInfo);
                            // onTitleClick fires on every title tap, even when the dialog is not
                            // shown because no live activity exists.
                            if (customItemClickListener != null) {
                                customItemClickListener.onTitleClick(ad.getAdPatternType());
                            }
                            if (UnionActivityUtils.getInstance().getCurrentActivity() != null
                                    && (!UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed()
                                    && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing())) {  //当前页面存在且未销毁时才显示
                                dialog.show();
                            }
                        }
                    });
                }
                // Registered in every scene except 0, so both a direct tap and the dialog's
                // performClick reach the SDK.
                clickViews.add(gdtHolder.layoutAction);
            }
            // 进行事件绑定
            ad.bindAdToView(
                    context,
                    gdtHolder.layout_container_ad,
                    null,
                    clickViews,
                    creativeViews);
        } catch (Exception ex) {

        }

        // Media callbacks are bound only for the NATIVE_VIDEO pattern, so for other patterns
        // videoListener is never called from this file's GDT path; this check is outside the try
        // above.
        if (ad.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
            // 通过VideoOption配置期望的视频行为
            VideoOption.Builder builder = new VideoOption.Builder();
            // 设置在2G/3G/4G/WIFI网络下自动播放视频
            builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
            // 设置视频自动播放期间，是否静音
            builder.setAutoPlayMuted(false);
            // 设置进入视频detail页后，视频是否静音
            builder.setDetailPageMuted(true);
            // 关闭进度条
            builder.setNeedProgressBar(false);
            ad.bindMediaView(gdtHolder.video_layout, builder.build(), new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                    // 视频初始化完毕回调
                }

                @Override
                public void onVideoReady() {
                    // 视频准备就绪回调
                }

                @Override
                public void onVideoLoading() {
                    // 视频加载中回调
                }

                // Only the load event is forwarded; the duration argument is not used, and the
                // countdown length comes from adInfo.
                @Override
                public void onVideoLoaded(int videoDuration) {
                    // 视频加载完成回调
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoStart() {
                    // 视频开始播放回调
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                    // In scene 1 with a positive duration, every play start cancels the shared
                    // timer, resets remainingTime to the full duration and counts down again in
                    // one-second steps.
                    if (scene == 1) {
                        if (adInfo != null && adInfo.videoDuration > 0) {
                            if (downTimer != null) {
                                downTimer.cancel();
                                downTimer = null;
                            }
                            remainingTime = adInfo.videoDuration;
                            BLogger.d("UAD_LOG", "onVideoStart");
                            // The label shows whole seconds by integer division, so 14600 ms left
                            // shows "14s".
                            downTimer = new CountDownTimer(remainingTime, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {

                                    try {
                                        remainingTime = remainingTime - 1000;
                                        if (millisUntilFinished < 0) {
                                            gdtHolder.ad_video_time.setText("0s");
                                        } else {
                                            gdtHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                        }
                                    } catch (Exception e) {

                                    }
                                    BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                                }

                                @Override
                                public void onFinish() {

                                }
                            };
                            downTimer.start();
                        }
                    }
                }

                // Pause reports play time since the last start, then cancels the timer but keeps
                // the reference and remainingTime so onVideoResume can continue from there.
                @Override
                public void onVideoPause() {
                    // 视频暂停回调
                    AdEventReporter.reportPlayDuration(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                    BLogger.d("UAD_LOG", "onVideoPause");
                    if (downTimer != null) {
                        downTimer.cancel();
                    }
                }

                // Resume forwards the event and cancels and drops the shared timer; a new timer
                // for remainingTime starts only if it is above 0, which only a scene-1 start of
                // this instance sets.
                @Override
                public void onVideoResume() {
                    // 视频恢复回调
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                    BLogger.d("UAD_LOG", "onVideoResume");
                    if (downTimer != null) {
                        downTimer.cancel();
                        downTimer = null;
                    }
                    if (remainingTime > 0) {
                        downTimer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingTime = remainingTime - 1000;
                                    if (millisUntilFinished < 0) {
                                        gdtHolder.ad_video_time.setText("0s");
                                    } else {
                                        gdtHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception e) {

                                }
                                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        downTimer.start();
                    }
                }

                // onFinish of the timers leaves the label untouched, so completion writes "0s"
                // itself.
                @Override
                public void onVideoCompleted() {
                    // 视频播放结束回调
                    AdEventReporter.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                    if (gdtHolder.ad_video_time != null) {
                        gdtHolder.ad_video_time.setText("0s");
                    }
                }

                // The GDT error code is passed as both arguments, and the report joins the code
                // and message with a colon.
                @Override
                public void onVideoError(AdError error) {
                    // 视频播放错误回调
                    if (videoListener != null) {
                        videoListener.onVideoError(error.getErrorCode(), error.getErrorCode());
                    }
                    AdEventReporter.reportError(adInfo.unitId, "gdt", 60009, error.getErrorCode() + ":" + error.getErrorMsg());
                }

                @Override
                public void onVideoClicked() {
                    // 视频播放点击回调
                }

                @Override
                public void onVideoStop() {
                }
            });
        }

        // Routes exposure, status, error and click events to the interaction listener and
        // reporter; exposure also triggers the scene-3 slide-in.
        ad.setNativeAdEventListener(new NativeADEventListener() {

            // Exposure notifies the listener with a null view and type 0, reports show and
            // impression, and preloads the next draw ad for the slot.
            @Override
            public void onADExposed() {
                if (interactionListener != null) {
                    interactionListener.onAdShow(null, 0);
                }
                AdEventReporter.reportShow(adInfo);
                AdEventReporter.reportImpression(adInfo);
                AdCacheStore.getInstance().preloadDrawAdWf(adSlot);
                RelativeLayout layout = gdtHolder != null ? gdtHolder.adInfoContainer : null;
                if (layout != null) {
                    try {
                        // 场景3下延迟从底部滑入广告信息
                        if (scene == 3) {
                            // Scene 3 timing: after 3000 ms a 400 ms animation is built, after
                            // another 500 ms the container is made visible and animated, so the
                            // slide ends about 3900 ms after exposure.
                            layout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (layout != null) {
                                        // Y goes from 1.0 of the view's own height to 0, so the
                                        // container rises from one full height below into place.
                                        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                                                Animation.RELATIVE_TO_SELF, 0f,
                                                Animation.RELATIVE_TO_SELF, 1.0f,
                                                Animation.RELATIVE_TO_SELF, 0);
                                        animation.setDuration(400);
                                        layout.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                layout.setVisibility(View.VISIBLE);
                                                layout.startAnimation(animation);
                                            }
                                        }, 500);
                                    }
                                }
                            }, 3000);
                        }
                    } catch (Exception ex) {

                    }
                }
            }

            // Non-app ads always show the landing label; for app ads the status value picks the
            // text, written to both the title-bar label and the detail-card label so either layout
            // stays current. Exceptions are swallowed.
            @Override
            public void onADStatusChanged() {
                try {
                    if (!ad.isAppAd()) {
                        gdtHolder.ad_action.setText(R.string.feed_ad_action_landing);
                        return;
                    }
                    // 0 and 32 share the download label, 1 shows the open label, 4 shows a fixed
                    // prefix plus getProgress() and a percent sign (progress 37 gives prefix then
                    // "37%"), 8 and 16 show fixed texts, and any other value shows the landing
                    // label.
                    switch (ad.getAppStatus()) {
                        case 0:
                        case 32:
                            gdtHolder.ad_action.setText(R.string.feed_ad_action_download);
                            gdtHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
                            break;
                        case 1:
                            gdtHolder.ad_action.setText(R.string.draw_ad_action_open);
                            gdtHolder.tv_video_ad_action.setText(R.string.draw_ad_action_open);
                            break;
                        case 4:
                            gdtHolder.ad_action.setText("\u4e0b\u8f7d" + ad.getProgress() + "%");
                            gdtHolder.tv_video_ad_action.setText("\u4e0b\u8f7d" + ad.getProgress() + "%");
                            break;
                        case 8:
                            gdtHolder.ad_action.setText("\u5b89\u88c5");
                            gdtHolder.tv_video_ad_action.setText("\u5b89\u88c5");
                            break;
                        case 16:
                            gdtHolder.ad_action.setText("\u4e0b\u8f7d\u5931\u8d25\uff0c\u91cd\u65b0\u4e0b\u8f7d");
                            gdtHolder.tv_video_ad_action.setText("\u4e0b\u8f7d\u5931\u8d25\uff0c\u91cd\u65b0\u4e0b\u8f7d");
                            break;
                        default:
                            gdtHolder.ad_action.setText(R.string.feed_ad_action_landing);
                            gdtHolder.tv_video_ad_action.setText(R.string.feed_ad_action_landing);
                            break;
                    }
                } catch (Exception ex) {

                }
            }

            // SDK errors become onRenderFail with a null view, even though the view was already
            // returned.
            @Override
            public void onADError(AdError error) {
                if (interactionListener != null) {
                    interactionListener.onRenderFail(null, error.getErrorMsg(), error.getErrorCode());
                }
            }

            // Clicks are forwarded with a null view and type 0, then reported.
            @Override
            public void onADClicked() {
                if (interactionListener != null) {
                    interactionListener.onAdClick(null, 0);
                }
                AdEventReporter.reportClick(adInfo);
            }
        });

        return currentView;
    }

    /**
     * adx takes its id from the SDK ad; the other sources read adInfo.id; "" when the matching
     * object is null.
     */
    @Override
    public String getId() {
        if ("adx".equalsIgnoreCase(source)) {
            if (adxDrawAd != null) {
                return adxDrawAd.getId();
            }
        }
        if ("tt".equalsIgnoreCase(source)) {
            if (adInfo != null) {
                return adInfo.id;
            }
        }
        if ("ks".equalsIgnoreCase(source)) {
            if (adInfo != null) {
                return adInfo.id;
            }
        }
        if ("gdt".equalsIgnoreCase(source)) {
            if (adInfo != null) {
                return adInfo.id;
            }
        }
        return "";
    }

    @Override
    public String getWfSort() {
        if (adInfo == null) {
            return "";
        }
        return adInfo.wfSort;
    }

    @Override
    public String getSource() {
        return source;
    }

    /**
     * TT draw feed and GDT return adView, which is null until setInteractionListener has built it;
     * TT express returns the SDK view, and KS asks the SDK for a view with the current activity on
     * each call.
     */
    @Override
    public View getDrawView() {
        if ("adx".equalsIgnoreCase(source)) {
            if (adxDrawAd != null) {
                return adxDrawAd.getView();
            }
        }
        if ("tt".equalsIgnoreCase(source)) {
            if (ttDrawFeedAd != null) {
                return adView;
            }
        }
        if ("tt".equalsIgnoreCase(source)) {
            if (ttExpressAd != null) {
                return ttExpressAd.getExpressAdView();
            }
        }
        if ("ks".equalsIgnoreCase(source)) {
            if (ksDrawAd != null) {
                return ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity());
            }
        }
        if ("gdt".equalsIgnoreCase(source)) {
            if (gdtData != null) {
                return adView;
            }
        }
        return null;
    }

    /**
     * adInfo.validTime overrides the default when positive; for example, with 600000 ms and a load
     * eleven minutes ago, 660000 is not below 600000, so the ad is reported invalid.
     */
    @Override
    public boolean isValid() {
        // 默认有效期 20 分钟
        long validTime = 1200000L;
        if (adInfo != null && adInfo.validTime > 0) {
            validTime = adInfo.validTime;
        }
        return System.currentTimeMillis() - loadTime < validTime;
    }

    /**
     * Only the GDT and TT draw feed objects are destroyed here; adx and express objects are
     * destroyed by release().
     */
    @Override
    public void destroy() {
        if (gdtData != null) {
            gdtData.destroy();
        }
        if (ttDrawFeedAd != null) {
            ttDrawFeedAd.destroy();
        }
    }

    /**
     * -1 when no adInfo is attached.
     */
    @Override
    public int getProType() {
        if (adInfo == null) {
            return -1;
        }
        return adInfo.proType;
    }

    /**
     * Destroys the adx and express ads, drops the TT draw feed and KS references, then clears
     * views, the animator and its pending steps, the shared timer and all listeners.
     */
    @Override
    public void release() {
        if (adxDrawAd != null) {
            adxDrawAd.destroy();
            adxDrawAd = null;
        }
        if (ttDrawFeedAd != null) {
            ttDrawFeedAd = null;
        }
        if (ttExpressAd != null) {
            ttExpressAd.destroy();
        }
        if (ksDrawAd != null) {
            ksDrawAd = null;
        }
        // Holders and adView are dropped here, while the ad objects' callbacks stay registered
        // with their SDKs.
        drawHolder = null;
        gdtHolder = null;
        adView = null;
        if (detailAnimator != null) {
            // Without listeners the cancel does not run onAnimationEnd on the dropped views.
            detailAnimator.removeAllListeners();
            detailAnimator.cancel();
            detailAnimator = null;
        }
        if (detailHandler != null) {
            detailHandler.removeCallbacksAndMessages(null);
        }
        // Because the timer is static, this stops whichever countdown is current, not necessarily
        // one this instance started.
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
        // Clearing the interaction listener lets a later setInteractionListener call run its setup
        // again.
        interactionListener = null;
        videoListener = null;
        customItemClickListener = null;
    }

    /**
     * Replaces the metadata; callbacks already registered read the field when they fire, so they
     * use the new object.
     */
    @Override
    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /**
     * adx takes its title from the SDK ad; the other sources read adInfo.title; "" otherwise.
     */
    @Override
    public String getTitle() {
        if ("adx".equalsIgnoreCase(source)) {
            if (adxDrawAd != null) {
                return adxDrawAd.getTitle();
            }
        }
        if ("tt".equalsIgnoreCase(source)) {
            if (adInfo != null) {
                return adInfo.title;
            }
        }
        if ("ks".equalsIgnoreCase(source)) {
            if (adInfo != null) {
                return adInfo.title;
            }
        }
        if ("gdt".equalsIgnoreCase(source)) {
            if (adInfo != null) {
                return adInfo.title;
            }
        }
        return "";
    }

    /**
     * Returns seconds: adx returns the SDK's duration, the others divide adInfo.videoDuration in
     * ms by 1000.0, so 15500 gives 15.5; 0.0 when nothing matches.
     */
    @Override
    public double getVideoDuration() {
        if ("adx".equalsIgnoreCase(source)) {
            if (adxDrawAd != null) {
                return adxDrawAd.getDuration();
            }
        }
        if ("tt".equalsIgnoreCase(source)) {
            if (adInfo != null) {
                return adInfo.videoDuration / 1000.0;
            }
        }
        if ("ks".equalsIgnoreCase(source)) {
            if (adInfo != null) {
                return adInfo.videoDuration / 1000.0;
            }
        }
        if ("gdt".equalsIgnoreCase(source)) {
            if (adInfo != null) {
                return adInfo.videoDuration / 1000.0;
            }
        }
        return 0.0;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    /**
     * Seconds since construction as text, truncated by integer division: 95400 ms gives "95".
     */
    @Override
    public String getCacheTime() {
        return "" + (System.currentTimeMillis() - loadTime) / 1000;
    }

    /**
     * Falls back to "0" when no adInfo is attached.
     */
    @Override
    public String getCpm() {
        if (adInfo != null) {
            return adInfo.cpm;
        }
        return "0";
    }

    /**
     * Unlike getSource, which returns the constructor-derived string, this returns adInfo.source,
     * or null without adInfo.
     */
    @Override
    public String source() {
        if (adInfo != null) {
            return adInfo.source;
        }
        return null;
    }

    /**
     * Animator loaded by render() and targeting ll_ad_detail; kept so the next render() or
     * release() can cancel it.
     */
    private Animator detailAnimator;

    @Override
    public void setVideoListener(UnionDrawVideoAd.VideoListener listener) {
        this.videoListener = listener;
    }

    @Override
    public void setCustomItemClickListener(UnionDrawVideoAd.CustomItemClickListener listener) {
        this.customItemClickListener = listener;
    }

    /**
     * Builds or triggers rendering for the current source, in the order adx, TT draw feed, GDT, TT
     * express, KS; each branch but KS returns. A null listener is stored and the setup still runs,
     * so a later call can still set a listener.
     */
    @Override
    public void setInteractionListener(final UnionDrawVideoAd.InteractionListener listener) {
        if (interactionListener != null) {
            return;
        }
        this.interactionListener = listener;
        if ("adx".equalsIgnoreCase(source)) {
            if (adxDrawAd != null) {
                // Only render success is forwarded for adx; the show, click and fail callbacks
                // here are empty, so neither the listener nor the reporter sees those events from
                // this path.
                adxDrawAd.setInteractionListener(new LiquidDrawVideoAd.InteractionListener() {
                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    @Override
                    public void onAdClicked(View view, int type) {

                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        listener.onRenderSuccess(view, width, height);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {

                    }
                });
                // render() is called after the listener is attached, so its callback finds it.
                adxDrawAd.render();
                return;
            }
        }
        if ("tt".equalsIgnoreCase(source)) {
            if (ttDrawFeedAd != null) {
                View currentView = null;
                // Scenes 1 to 3 use the compact layout; any other scene takes the full draw layout
                // in the else branch.
                if (scene == 1 || scene == 2 || scene == 3) {
                    if (ttDrawFeedAd != null) {
                        final Context context = AdUnionTool.getAdTool().getContext();
                        final TTDrawFeedAd ad = ttDrawFeedAd;
                        ad.setCanInterruptVideoPlay(true);
                        currentView = LayoutInflater.from(context).inflate(R.layout.listitem_tt_ad_draw_video, null);
                        ttHolder = new TTDrawVideoAdViewHolder(currentView);
                        if (scene == 3) {
                            ttHolder.adInfoContainer.setVisibility(View.GONE);
                        } else {
                            ttHolder.adInfoContainer.setVisibility(View.VISIBLE);
                        }
                        ttHolder.video_layout.setVisibility(View.VISIBLE);

                        // 广告视频播放View
                        View videoView = ad.getAdView();
                        ad.setCanInterruptVideoPlay(true);
                        // The cover image goes into img_thumb only when the SDK supplies a URL.
                        if (ad.getVideoCoverImage() != null && ad.getVideoCoverImage().getImageUrl() != null) {
                            Glide.with(context).load(ad.getVideoCoverImage().getImageUrl()).into(ttHolder.img_thumb);
                        }
                        ttHolder.ad_title.setText(ad.getTitle());
                        // Interaction type 4 picks the download label; the same value gates the
                        // title dialog and the download listener below.
                        ttHolder.ad_action.setText(ad.getInteractionType() == 4 ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                        if (scene == 1) {
                            if (adInfo != null && adInfo.videoDuration > 0) {
                                ttHolder.ad_video_time.setVisibility(View.VISIBLE);
                            } else {
                                ttHolder.ad_video_time.setVisibility(View.GONE);
                            }
                            ttHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
                        } else {
                            ttHolder.ad_video_time.setVisibility(View.GONE);
                            ttHolder.tv_ad_desc.setText(ad.getTitle());
                        }
                        // viewList is passed as the creative-view list and clickViews stays empty,
                        // so only onAdCreativeClick reports clicks; onAdClicked is empty.
                        List<View> viewList = new ArrayList<>();
                        viewList.add(ttHolder.layout_container_ad);
                        ArrayList<View> clickViews = new ArrayList<>();
                        // Outside type 4 the title joins the creative views; for type 4 the title
                        // runs its own click that shows the confirmation dialog.
                        if (ad.getInteractionType() != 4) {
                            viewList.add(ttHolder.layoutTitle);
                        } else {
                            // 下载类广告，点击标题先弹出下载确认框
                            ttHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    BLogger.d("UAD_LOG", "gdtAdViewHolder.layoutTitle click");
                                    Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                        @Override
                                        public void onCancel() {
                                            if (customItemClickListener != null) {
                                                customItemClickListener.onCancel();
                                            }
                                        }

                                        @Override
                                        public void onDownload() {
                                            // layoutAction is in viewList, so this performClick
                                            // reaches the SDK as a creative click.
                                            ttHolder.layoutAction.performClick();
                                            if (customItemClickListener != null) {
                                                customItemClickListener.onDownload();
                                            }
                                        }
                                    }, adInfo);
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onTitleClick(ad.getInteractionType());
                                    }
                                    if (UnionActivityUtils.getInstance().getCurrentActivity() != null
                                            && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed()
                                            && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                        dialog.show();
                                    }
                                }
                            });
                        }
                        // The action area is registered as a creative view in every case.
                        viewList.add(ttHolder.layoutAction);
                        // 进行事件绑定
                        ad.registerViewForInteraction(ttHolder.layout_container_ad, clickViews, viewList, new TTNativeAd.AdInteractionListener() {

                            @Override
                            public void onAdClicked(View view, TTNativeAd ad) {
                            }

                            @Override
                            public void onAdCreativeClick(View view, TTNativeAd ad) {
                                AdEventReporter.reportClick(adInfo);
                                if (interactionListener != null) {
                                    interactionListener.onAdClick(view, 0);
                                }
                            }

                            // Same exposure handling as GDT: listener with null view, show and
                            // impression reports, preload, and in scene 3 the delayed slide-in of
                            // the info container.
                            @Override
                            public void onAdShow(TTNativeAd ad) {
                                if (interactionListener != null) {
                                    interactionListener.onAdShow(null, 0);
                                }
                                AdEventReporter.reportShow(adInfo);
                                AdEventReporter.reportImpression(adInfo);
                                AdCacheStore.getInstance().preloadDrawAdWf(adSlot);
                                RelativeLayout layout = ttHolder != null ? ttHolder.adInfoContainer : null;
                                if (layout != null) {
                                    try {
                                        // 场景3下延迟从底部滑入广告信息
                                        if (scene == 3) {
                                            layout.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (layout != null) {
                                                        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                                                                Animation.RELATIVE_TO_SELF, 0f,
                                                                Animation.RELATIVE_TO_SELF, 1.0f,
                                                                Animation.RELATIVE_TO_SELF, 0);
                                                        animation.setDuration(400);
                                                        layout.postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                layout.setVisibility(View.VISIBLE);
                                                                layout.startAnimation(animation);
                                                            }
                                                        }, 500);
                                                    }
                                                }
                                            }, 3000);
                                        }
                                    } catch (Exception ex) {

                                    }
                                }
                            }
                        });
                        // Scene-1 countdown starts on play start and stops on pause;
                        // onVideoAdContinuePlay only forwards, so after a pause this TT countdown
                        // stays stopped.
                        ad.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                            @Override
                            public void onVideoLoad(TTFeedAd ad) {
                                if (videoListener != null) {
                                    videoListener.onVideoLoad();
                                }
                            }

                            @Override
                            public void onVideoError(int errorCode, int extraCode) {
                                if (videoListener != null) {
                                    videoListener.onVideoError(errorCode, extraCode);
                                }
                                // Error codes are joined with a colon for the report.
                                AdEventReporter.reportError(adInfo.unitId, "tt", 60009, errorCode + ":" + extraCode);
                            }

                            @Override
                            public void onVideoAdStartPlay(TTFeedAd ad) {
                                playStartTime = System.currentTimeMillis();
                                if (videoListener != null) {
                                    videoListener.onVideoAdStartPlay();
                                }
                                if (scene == 1) {
                                    if (adInfo != null && adInfo.videoDuration > 0) {
                                        if (downTimer != null) {
                                            downTimer.cancel();
                                            downTimer = null;
                                        }
                                        remainingTime = adInfo.videoDuration;
                                        downTimer = new CountDownTimer(remainingTime, 1000) {
                                            @Override
                                            public void onTick(long millisUntilFinished) {

                                                try {
                                                    remainingTime = remainingTime - 1000;
                                                    if (millisUntilFinished < 0) {
                                                        ttHolder.ad_video_time.setText("0s");
                                                    } else {
                                                        ttHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                                    }
                                                } catch (Exception e) {

                                                }
                                                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                                            }

                                            @Override
                                            public void onFinish() {

                                            }
                                        };
                                        downTimer.start();
                                    }
                                }
                            }

                            @Override
                            public void onVideoAdContinuePlay(TTFeedAd ad) {
                                if (videoListener != null) {
                                    videoListener.onVideoAdContinuePlay();
                                }
                            }

                            @Override
                            public void onProgressUpdate(long current, long duration) {
                                if (videoListener != null) {
                                    videoListener.onProgressUpdate(current, duration);
                                }
                            }

                            @Override
                            public void onVideoAdComplete(TTFeedAd ad) {
                                AdEventReporter.reportVideoComplete(adInfo);
                                if (videoListener != null) {
                                    videoListener.onVideoAdComplete();
                                }
                            }

                            @Override
                            public void onVideoAdPaused(TTFeedAd ad) {
                                AdEventReporter.reportPlayDuration(adInfo, System.currentTimeMillis() - playStartTime);
                                playStartTime = 0;
                                if (videoListener != null) {
                                    videoListener.onVideoAdPaused();
                                }
                                if (downTimer != null) {
                                    downTimer.cancel();
                                }
                            }
                        });
                        if (ad.getInteractionType() == 4) {
                            // The two flags make start and finish reported at most once per
                            // listener, even if onDownloadActive is called many times; the finish
                            // also passes downloadUrl to AdDownloadReporter when adInfo is
                            // present.
                            ad.setDownloadListener(new TTAppDownloadListener() {
                                private boolean downloadActiveReported = false;
                                private boolean downloadFinishedReported = false;

                                @Override
                                public void onIdle() {
                                }

                                @Override
                                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                    if (!downloadActiveReported) {
                                        AdEventReporter.reportDownloadStart(adInfo);
                                        downloadActiveReported = true;
                                    }
                                }

                                @Override
                                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                                }

                                @Override
                                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                                }

                                @Override
                                public void onInstalled(String fileName, String appName) {
                                }

                                @Override
                                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                    if (!downloadFinishedReported) {
                                        AdEventReporter.reportDownloadFinish(adInfo);
                                        if (adInfo != null) {
                                            AdDownloadReporter.report(adInfo.downloadUrl, adInfo);
                                        }
                                        downloadFinishedReported = true;
                                    }
                                }
                            });
                        }
                        // Earlier children are removed before the SDK's video view is added.
                        ttHolder.video_layout.removeAllViews();
                        ttHolder.video_layout.addView(videoView);
                    }
                } else {
                    // Full draw layout: head and app icons, cover, texts, an inline ad logo, a
                    // progress bar sized to the video and a detail card that render() animates.
                    if (ttDrawFeedAd != null) {
                        final Context context = AdUnionTool.getAdTool().getContext();
                        TTDrawFeedAd ad = ttDrawFeedAd;
                        ad.setCanInterruptVideoPlay(true);
                        currentView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_draw_video, null);
                        drawHolder = new DrawVideoAdViewHolder(currentView);
                        drawHolder.video_layout.setVisibility(View.VISIBLE);

                        // 广告视频播放View
                        View videoView = ad.getAdView();
                        ad.setCanInterruptVideoPlay(true);
                        // Without an icon URL, both image views fall back to the SDK's ad logo
                        // bitmap.
                        if (ad.getIcon() != null && ad.getIcon().getImageUrl() != null) {
                            Glide.with(context).load(ad.getIcon().getImageUrl()).into(drawHolder.iv_head_icon);
                            Glide.with(context).load(ad.getIcon().getImageUrl()).into(drawHolder.iv_app_icon);
                        } else {
                            drawHolder.iv_head_icon.setImageBitmap(ad.getAdLogo());
                            drawHolder.iv_app_icon.setImageBitmap(ad.getAdLogo());
                        }
                        if (ad.getVideoCoverImage() != null && ad.getVideoCoverImage().getImageUrl() != null) {
                            Glide.with(context).load(ad.getVideoCoverImage().getImageUrl()).into(drawHolder.img_thumb);
                        }
                        // Title fills both name fields and description fills both description
                        // fields, so the card and the main row show the same text.
                        drawHolder.user_nick_name.setText(ad.getTitle());
                        drawHolder.tv_app_name.setText(ad.getTitle());
                        drawHolder.tv_desc.setText(ad.getDescription());
                        drawHolder.tv_app_desc.setText(ad.getDescription());

                        /**
                         * AD小图标
                         */
                        Drawable adLogo = context.getResources().getDrawable(R.mipmap.draw_video_ad_logo_icon);
                        // Logo sized 28 by 16 dp; the span covers characters 1 to 3 of " ad",
                        // replacing "ad" with the image and keeping the leading space as a gap
                        // after the description.
                        adLogo.setBounds(0, 0, dpToPx(context, 28), dpToPx(context, 16));
                        ImageSpan span = new ImageSpan(adLogo);//构建一个图片Span
                        SpannableString adLogoText = new SpannableString(" ad");
                        adLogoText.setSpan(span, 1, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        drawHolder.tv_desc.append(adLogoText);//追加到文本后面
                        drawHolder.video_layout.removeAllViews();
                        drawHolder.video_layout.addView(videoView);
                        // Progress max in ms: the SDK's duration in seconds times 1000, truncated,
                        // so 15.2 gives 15200.
                        int time = (int) (ad.getVideoDuration() * 1000);
                        drawHolder.pb_ad.setMax(time);
                        // Close slides the card 1000 px left in 300 ms; at the end, only if the
                        // card sits exactly at -1000, the detail row slides back to 0.
                        drawHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                drawHolder.rl_ad_detail_card.animate().translationX(-1000).setDuration(300).setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        if (drawHolder.rl_ad_detail_card.getTranslationX() == -1000) {
                                            drawHolder.ll_ad_detail.animate().translationX(0).setDuration(300).start();
                                        }
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                }).start();
                            }
                        });
                        drawHolder.tv_video_ad_action.setSelected(true);
                        // When the button text equals the view_detail string, " >" is appended on
                        // both action views.
                        if (context.getResources().getString(R.string.view_detail).equals(ad.getButtonText())) {
                            drawHolder.btn_video_ad_action.setText(ad.getButtonText() + " >");
                            drawHolder.tv_video_ad_action.setText(ad.getButtonText() + " >");
                        } else {
                            drawHolder.btn_video_ad_action.setText(ad.getButtonText());
                            drawHolder.tv_video_ad_action.setText(ad.getButtonText());
                        }
                        // Container and both action views are creative views; clickViews stays
                        // empty, so clicks come through onAdCreativeClick.
                        List<View> viewList = new ArrayList<>();
                        viewList.add(drawHolder.layout_container_ad);

                        ArrayList<View> clickViews = new ArrayList<>();
                        viewList.add(drawHolder.btn_video_ad_action);
                        viewList.add(drawHolder.tv_video_ad_action);
                        // 进行事件绑定
                        ad.registerViewForInteraction(drawHolder.layout_container_ad, clickViews, viewList, new TTNativeAd.AdInteractionListener() {

                            @Override
                            public void onAdClicked(View view, TTNativeAd ad) {
                            }

                            @Override
                            public void onAdCreativeClick(View view, TTNativeAd ad) {
                                AdEventReporter.reportClick(adInfo);
                                if (interactionListener != null) {
                                    interactionListener.onAdClick(view, 0);
                                }
                            }

                            @Override
                            public void onAdShow(TTNativeAd ad) {
                                if (interactionListener != null) {
                                    interactionListener.onAdShow(null, 0);
                                }
                                AdEventReporter.reportShow(adInfo);
                                AdEventReporter.reportImpression(adInfo);
                                AdCacheStore.getInstance().preloadDrawAdWf(adSlot);
                            }
                        });
                        // Same forwarding as the compact layout but with no countdown, since this
                        // path is never scene 1.
                        ad.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                            @Override
                            public void onVideoLoad(TTFeedAd ad) {
                                if (videoListener != null) {
                                    videoListener.onVideoLoad();
                                }
                            }

                            @Override
                            public void onVideoError(int errorCode, int extraCode) {
                                if (videoListener != null) {
                                    videoListener.onVideoError(errorCode, extraCode);
                                }
                                AdEventReporter.reportError(adInfo.unitId, "tt", 60009, errorCode + ":" + extraCode);
                            }

                            @Override
                            public void onVideoAdStartPlay(TTFeedAd ad) {
                                playStartTime = System.currentTimeMillis();
                                if (videoListener != null) {
                                    videoListener.onVideoAdStartPlay();
                                }
                            }

                            @Override
                            public void onVideoAdContinuePlay(TTFeedAd ad) {
                                if (videoListener != null) {
                                    videoListener.onVideoAdContinuePlay();
                                }
                            }

                            @Override
                            public void onProgressUpdate(long current, long duration) {
                                if (videoListener != null) {
                                    videoListener.onProgressUpdate(current, duration);
                                }
                            }

                            @Override
                            public void onVideoAdComplete(TTFeedAd ad) {
                                AdEventReporter.reportVideoComplete(adInfo);
                                if (videoListener != null) {
                                    videoListener.onVideoAdComplete();
                                }
                            }

                            @Override
                            public void onVideoAdPaused(TTFeedAd ad) {
                                AdEventReporter.reportPlayDuration(adInfo, System.currentTimeMillis() - playStartTime);
                                playStartTime = 0;
                                if (videoListener != null) {
                                    videoListener.onVideoAdPaused();
                                }
                            }
                        });
                        // Same once-only download reporting as the compact layout.
                        if (ad.getInteractionType() == 4) {
                            ad.setDownloadListener(new TTAppDownloadListener() {
                                private boolean downloadActiveReported = false;
                                private boolean downloadFinishedReported = false;

                                @Override
                                public void onIdle() {
                                }

                                @Override
                                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                    if (!downloadActiveReported) {
                                        AdEventReporter.reportDownloadStart(adInfo);
                                        downloadActiveReported = true;
                                    }
                                }

                                @Override
                                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                                }

                                @Override
                                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                }

                                @Override
                                public void onInstalled(String fileName, String appName) {
                                }

                                @Override
                                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                    if (!downloadFinishedReported) {
                                        AdEventReporter.reportDownloadFinish(adInfo);
                                        if (adInfo != null) {
                                            AdDownloadReporter.report(adInfo.downloadUrl, adInfo);
                                        }
                                        downloadFinishedReported = true;
                                    }
                                }
                            });
                        }
                    }
                }
                // adView is stored before the callback so getDrawView already returns it; size is
                // reported as 0 by 0.
                adView = currentView;
                interactionListener.onRenderSuccess(adView, 0, 0);
                return;
            }
        }
        // GDT is built synchronously, so success is reported right away with the inflated view.
        if ("gdt".equalsIgnoreCase(source)) {
            if (gdtData != null) {
                adView = createGdtView(gdtData);
                interactionListener.onRenderSuccess(adView, 0, 0);
                return;
            }
        }
        // TT express renders inside the SDK; results arrive through the express listener, which is
        // attached, together with the video and download listeners, before render() is called.
        if ("tt".equalsIgnoreCase(source)) {
            if (ttExpressAd != null) {
                ttExpressAd.setCanInterruptVideoPlay(true);
                ttExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (interactionListener != null) {
                            interactionListener.onAdClick(view, type);
                        }
                        AdEventReporter.reportClick(adInfo);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (interactionListener != null) {
                            interactionListener.onAdShow(view, type);
                        }
                        AdEventReporter.reportShow(adInfo);
                        AdEventReporter.reportImpression(adInfo);
                        AdCacheStore.getInstance().preloadDrawAdWf(adSlot);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        if (interactionListener != null) {
                            interactionListener.onRenderFail(view, msg, code);
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        if (interactionListener != null) {
                            interactionListener.onRenderSuccess(view, width, height);
                        }
                    }
                });
                ttExpressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                    @Override
                    public void onVideoError(int errorCode, int extraCode) {
                        if (videoListener != null) {
                            videoListener.onVideoError(errorCode, extraCode);
                        }
                        AdEventReporter.reportError(adInfo.unitId, "tt", 60009, errorCode + ":" + extraCode);
                    }

                    @Override
                    public void onVideoLoad() {
                        if (videoListener != null) {
                            videoListener.onVideoLoad();
                        }
                    }

                    @Override
                    public void onVideoAdStartPlay() {
                        playStartTime = System.currentTimeMillis();
                        if (videoListener != null) {
                            videoListener.onVideoAdStartPlay();
                        }
                    }

                    @Override
                    public void onVideoAdPaused() {
                        AdEventReporter.reportPlayDuration(adInfo, System.currentTimeMillis() - playStartTime);
                        playStartTime = 0;
                        if (videoListener != null) {
                            videoListener.onVideoAdPaused();
                        }
                    }

                    @Override
                    public void onVideoAdContinuePlay() {
                        if (videoListener != null) {
                            videoListener.onVideoAdContinuePlay();
                        }
                    }

                    @Override
                    public void onProgressUpdate(long current, long duration) {
                        if (videoListener != null) {
                            videoListener.onProgressUpdate(current, duration);
                        }
                    }

                    @Override
                    public void onVideoAdComplete() {
                        AdEventReporter.reportVideoComplete(adInfo);
                        if (videoListener != null) {
                            videoListener.onVideoAdComplete();
                        }
                    }

                    @Override
                    public void onClickRetry() {

                    }
                });
                // Interaction type 4 gets the same once-only download start and finish reporting.
                if (ttExpressAd.getInteractionType() == 4) {
                    ttExpressAd.setDownloadListener(new TTAppDownloadListener() {
                        private boolean downloadActiveReported = false;
                        private boolean downloadFinishedReported = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!downloadActiveReported) {
                                AdEventReporter.reportDownloadStart(adInfo);
                                downloadActiveReported = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            if (!downloadFinishedReported) {
                                AdEventReporter.reportDownloadFinish(adInfo);
                                if (adInfo != null) {
                                    AdDownloadReporter.report(adInfo.downloadUrl, adInfo);
                                }
                                downloadFinishedReported = true;
                            }
                        }
                    });
                }
                ttExpressAd.render();
                return;
            }
        }
        // KS reports success immediately to the argument listener, with screen width in dp and a
        // height from UIUtils for the current activity, before its event listener is attached.
        if ("ks".equalsIgnoreCase(source)) {
            if (ksDrawAd != null) {
                if (listener != null) {
                    float width = UIUtils.getScreenWidthDp(UnionActivityUtils.getInstance().getCurrentActivity());
                    float height = UIUtils.getHeight(UnionActivityUtils.getInstance().getCurrentActivity());
                    listener.onRenderSuccess(ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity()), width, height);
                }
                // Show and click are forwarded with a null view and type 0, then reported; show
                // also preloads the next draw ad.
                ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        if (interactionListener != null) {
                            interactionListener.onAdShow(null, 0);
                        }
                        AdEventReporter.reportShow(adInfo);
                        AdEventReporter.reportImpression(adInfo);
                        AdCacheStore.getInstance().preloadDrawAdWf(adSlot);
                    }

                    @Override
                    public void onAdClicked() {
                        if (interactionListener != null) {
                            interactionListener.onAdClick(null, 0);
                        }
                        AdEventReporter.reportClick(adInfo);
                    }

                    // Scene-1 countdown as for the other sources: cancel the shared timer, reset
                    // remainingTime to the full duration, tick each second.
                    @Override
                    public void onVideoPlayStart() {
                        playStartTime = System.currentTimeMillis();
                        if (videoListener != null) {
                            videoListener.onVideoAdStartPlay();
                        }
                        BLogger.d("UAD_LOG", "onVideoPlayStart");
                        if (scene == 1) {
                            if (adInfo != null && adInfo.videoDuration > 0) {
                                if (downTimer != null) {
                                    downTimer.cancel();
                                    downTimer = null;
                                }
                                remainingTime = adInfo.videoDuration;
                                downTimer = new CountDownTimer(remainingTime, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        try {
                                            remainingTime = remainingTime - 1000;
                                            if (millisUntilFinished < 0) {
                                                ksHolder.ad_video_time.setText("0s");
                                            } else {
                                                ksHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                            }
                                        } catch (Exception e) {

                                        }
                                        BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                };
                                downTimer.start();
                            }
                        }
                    }

                    // The KS callback carries no error details, so a fixed 403 is passed as both
                    // codes and in the report.
                    @Override
                    public void onVideoPlayError() {
                        if (videoListener != null) {
                            videoListener.onVideoError(403, 403);
                        }
                        AdEventReporter.reportError(adInfo.unitId, "ks", 60009, 403 + ":" + 403);
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        AdEventReporter.reportVideoComplete(adInfo);
                        if (videoListener != null) {
                            videoListener.onVideoAdComplete();
                        }
                    }

                    @Override
                    public void onVideoPlayPause() {
                        BLogger.d("UAD_LOG", "onVideoPlayPause");
                        AdEventReporter.reportPlayDuration(adInfo, System.currentTimeMillis() - playStartTime);
                        playStartTime = 0;
                        if (videoListener != null) {
                            videoListener.onVideoAdPaused();
                        }
                        if (downTimer != null) {
                            downTimer.cancel();
                        }
                    }

                    // Only scene 1 with time left restarts the countdown from remainingTime, so a
                    // pause and resume continue instead of starting over.
                    @Override
                    public void onVideoPlayResume() {
                        BLogger.d("UAD_LOG", "onVideoPlayResume");
                        if (videoListener != null) {
                            videoListener.onVideoAdContinuePlay();
                        }
                        if (scene == 1) {
                            if (adInfo != null && remainingTime > 0) {
                                if (downTimer != null) {
                                    downTimer.cancel();
                                    downTimer = null;
                                }
                                downTimer = new CountDownTimer(remainingTime, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {

                                        try {
                                            remainingTime = remainingTime - 1000;
                                            if (millisUntilFinished < 0) {
                                                ksHolder.ad_video_time.setText("0s");
                                            } else {
                                                ksHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                            }
                                        } catch (Exception e) {

                                        }
                                        BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                };
                                downTimer.start();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Starts adx video or runs the full-layout detail animation for TT draw feed; other sources
     * and the compact TT scenes do nothing.
     */
    @Override
    public void render() {
        if ("adx".equalsIgnoreCase(source)) {
            if (adxDrawAd != null) {
                // Posted to the main looper so startVideo runs on the main thread whatever thread
                // calls render().
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        adxDrawAd.startVideo();
                    }
                });
                return;
            }
        }
        if ("tt".equalsIgnoreCase(source)) {
            if (ttDrawFeedAd != null) {
                // Needs drawHolder, so setInteractionListener must have built the full layout
                // first.
                if (scene != 1 && scene != 2 && scene != 3) {
                    // Cancelling the previous animator lets a repeated render() restart the
                    // sequence from the start.
                    if (detailAnimator != null) {
                        detailAnimator.cancel();
                        detailAnimator = null;
                    }
                    // Reset before animating: action button hidden and unselected, card hidden and
                    // parked 1000 px left, detail row back at 0.
                    drawHolder.btn_video_ad_action.setVisibility(View.GONE);
                    drawHolder.rl_ad_detail_card.setVisibility(View.GONE);
                    drawHolder.rl_ad_detail_card.setTranslationX(-1000);
                    drawHolder.rl_ad_detail_card.clearAnimation();
                    drawHolder.ll_ad_detail.setTranslationX(0);
                    drawHolder.ll_ad_detail.clearAnimation();

                    drawHolder.btn_video_ad_action.setSelected(false);
                    // Loaded from resources with the AdTool context and aimed at the detail row.
                    detailAnimator = AnimatorInflater.loadAnimator(AdTool.getAdTool().getContext(), R.animator.draw_video_detail_anim);
                    detailAnimator.setTarget(drawHolder.ll_ad_detail);
                    detailAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // Created on first use; new Handler() binds to the calling thread's
                            // looper. The button becomes visible 3000 ms after the animation
                            // starts and is selected at 5000 ms.
                            if (detailHandler == null) {
                                detailHandler = new Handler();
                            }
                            detailHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    drawHolder.btn_video_ad_action.setVisibility(View.VISIBLE);
                                }
                            }, 3000);
                            detailHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    drawHolder.btn_video_ad_action.setSelected(true);
                                }
                            }, 5000);
                        }

                        // When the detail row's animation ends, the card appears and slides from
                        // -1000 to 0 in 300 ms.
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            drawHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                            drawHolder.rl_ad_detail_card.animate().translationX(0).setDuration(300).start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    detailAnimator.start();
                }
            }
        }
    }

    /**
     * Only the GDT ad gets a resume call; the other sources do nothing here.
     */
    @Override
    public void resume() {
        if (gdtData != null) {
            gdtData.resume();
        }
    }
}
