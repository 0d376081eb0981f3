/*
 * Wraps one loaded reward-video ad from one of several ad networks behind the UnionRewardVideoAd
 * interface, picking the network by a source tag fixed at construction. Each constructor stamps
 * the creation time, which drives both the cache age from getCacheTime and the expiry in isValid.
 * showRewardVideoAd posts to the main thread and runs the first branch whose tag matches and whose
 * platform ad is present. For the tt, ks and adx sources it installs a platform listener that
 * reports events and forwards them to the interaction listener held at that moment. Other sources
 * go to helper classes or are shown directly, and anything unmatched is reported as a no-show.
 */
package com.lannevel.union.sdk.banner;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.lannevel.adx.sdk.LiquidRewardVideoAd;
import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.platform.AdDownloadReporter;
import com.lannevel.union.sdk.platform.GdtRewardHelper;
import com.lannevel.union.sdk.platform.KsAppHelper;
import com.lannevel.union.sdk.platform.OpRewardHelper;
import com.lannevel.union.sdk.platform.SspRewardHelper;
import com.lannevel.union.sdk.cache.AdCacheStore;
import com.lannevel.union.sdk.cache.RewardAdStateHelper;
import com.lannevel.union.sdk.hz.AppInstallChecker;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.ui.FeedDialogUtils;
import com.lannevel.union.sdk.utils.JsonUtils;
import com.lannevel.union.sdk.utils.SoftKeyboardUtil;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.lannevel.union.sdk.utils.UnionRewardAdCountUtils;
import com.lannevel.union.sdk.utils.ViewUtils;
import com.noah.api.RewardedVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;

import java.util.HashMap;
import java.util.Map;

public final class UnionRewardVideoAdImpl implements UnionRewardVideoAd {
   /**
    * Bound to the main looper so that every show call runs on the UI thread, whatever thread
    * showRewardVideoAd is called from.
    */
   private Handler mainHandler = new Handler(Looper.getMainLooper());
   /**
    * No constructor takes this or the other public ad fields; a wrapper built with the String
    * constructor keeps them null until they are assigned through the field.
    */
   public RewardVideoAd sspAd;
   AdInfo adInfo;
   private UnionRewardAdInteractionListener interactionListener;
   /**
    * Set when a tt or ks ad starts showing; close and reward callbacks subtract it from the
    * current time to get the viewed duration. It stays 0 for sources that never set it.
    */
   long showStartTime = 0L;
   /**
    * Written once by every constructor; its age in seconds gives the cache time, and in
    * milliseconds it drives expiry.
    */
   private long createTime = 0L;
   public RewardedVideoAd noahAd;
   public TTRewardVideoAd ttAd;
   public KsRewardVideoAd ksAd;
   public WindRewardVideoAd sigmobAd;
   private LiquidRewardVideoAd adxAd;
   public RewardVideoAD gdtAd;
   public com.heytap.msp.mobad.api.ad.RewardVideoAd opAd;
   /**
    * Chooses the branch in isValid and showRewardVideoAd. It is independent of adInfo.platform,
    * which getCpm and source() read instead.
    */
   private String adSource;

   public UnionRewardVideoAdImpl(TTRewardVideoAd ttAd, AdInfo adInfo) {
      this.createTime = System.currentTimeMillis();
      this.adSource = "tt";
      this.ttAd = ttAd;
      this.adInfo = adInfo;
   }

   public UnionRewardVideoAdImpl(KsRewardVideoAd ksAd, AdInfo adInfo) {
      this.createTime = System.currentTimeMillis();
      this.adSource = "ks";
      this.ksAd = ksAd;
      this.adInfo = adInfo;
   }

   public UnionRewardVideoAdImpl(LiquidRewardVideoAd adxAd, AdInfo adInfo) {
      this.createTime = System.currentTimeMillis();
      this.adSource = "adx";
      this.adxAd = adxAd;
      this.adInfo = adInfo;
   }

   /**
    * Used for sources with no typed constructor; the matching public ad field has to be filled
    * before isValid or showRewardVideoAd can use it.
    */
   public UnionRewardVideoAdImpl(String adSource) {
      this.createTime = System.currentTimeMillis();
      this.adSource = adSource;
      this.adInfo = null;
   }

   /**
    * Gives 2 when double reward is enabled and 1 otherwise, the same value the listeners pass as
    * the reward amount to onRewardVerify.
    */
   @Override
   public int getAdIndex() {
      return AdCacheStore.doubleRewardEnabled ? 2 : 1;
   }

   @Override
   public AdInfo getAdInfo() {
      return this.adInfo;
   }

   @Override
   public UnionRewardAdInteractionListener getAdInteractionListener() {
      return this.interactionListener;
   }

   /**
    * Integer division truncates: an ad created 125,400 ms ago reports "125".
    */
   @Override
   public String getCacheTime() {
      return String.valueOf((System.currentTimeMillis() - this.createTime) / 1000L);
   }

   /**
    * Starts from "0" so a missing adInfo yields "0".
    */
   @Override
   public String getCpm() {
      String cpm = "0";
      if (this.adInfo != null) {
         cpm = this.adInfo.cpm;
      }

      // Platforms "adx" and "ctest" price by adxCpm, and all others by cpm. For example, platform
      // "adx" with cpm "5" and adxCpm "8" returns "8".
      return this.adInfo == null || !"adx".equals(this.adInfo.platform) && !"ctest".equals(this.adInfo.platform)
         ? cpm
         : this.adInfo.adxCpm;
   }

   @Override
   public String getId() {
      // Only a source tagged "adx" with its ad present asks the ad for its id; "ctest" and every
      // other source fall back to adInfo.adId, or an empty string without adInfo.
      if ("adx".equalsIgnoreCase(this.adSource) && this.adxAd != null) {
         return this.adxAd.getId();
      } else {
         return this.adInfo != null ? this.adInfo.adId : "";
      }
   }

   @Override
   public int getProType() {
      return this.adInfo != null ? this.adInfo.proType : -1;
   }

   @Override
   public String getWfSort() {
      return this.adInfo == null ? "" : this.adInfo.wfSort;
   }

   /**
    * With no adInfo, the ad is treated as an app ad.
    */
   @Override
   public boolean isApp() {
      return this.adInfo == null ? true : this.adInfo.app;
   }

   @Override
   public boolean isClose() {
      // Closed only when closeFlag is exactly "1"; a null adInfo counts as not closed.
      return this.adInfo == null ? false : "1".equals(this.adInfo.closeFlag);
   }

   @Override
   public boolean isValid() {
      // Cached ads expire after ten minutes unless the ad info sets its own duration.
      long validDuration = 600000L;
      // Only a positive validDuration overrides the default; zero or a negative value keeps ten
      // minutes.
      if (this.adInfo != null && this.adInfo.validDuration > 0L) {
         validDuration = this.adInfo.validDuration;
      }

      // Age is checked first, so an expired ad is invalid even if its platform still reports
      // ready. With the default, an ad created at time t is invalid from t+600000 ms onward.
      // Otherwise, the matching platform's readiness check decides. Sources with no check here
      // (tt, adx, ctest), and listed sources whose ad object is null, count as valid.
      return System.currentTimeMillis() - this.createTime >= validDuration
         ? false
         : ("op".equals(this.adSource) && this.opAd != null
            ? this.opAd.isReady()
            : (
               "gdt".equals(this.adSource) && this.gdtAd != null
                  ? this.gdtAd.isValid()
                  : (
                     "noah".equals(this.adSource) && this.noahAd != null
                        ? this.noahAd.isValid()
                        : (
                           "smb".equals(this.adSource) && this.sigmobAd != null
                              ? this.sigmobAd.isReady()
                              : ("ks".equals(this.adSource) && this.ksAd != null ? this.ksAd.isAdEnable() : ("ssp".equals(this.adSource) && this.sspAd != null ? this.sspAd.isReady() : true))
                        )
                  )
            )
      );
   }

   @Override
   public void setAdInfo(AdInfo adInfo) {
      this.adInfo = adInfo;
   }

   /**
    * Only a listener set before showRewardVideoAd reaches the tt, ks and adx callbacks, because
    * each show copies the current listener into its platform listener.
    */
   @Override
   public void setUnionRewardAdInteractionListener(UnionRewardAdInteractionListener interactionListener) {
      this.interactionListener = interactionListener;
   }

   @Override
   public void showRewardVideoAd(final Activity context) {
      BLogger.d("UAD_LOG", "showRewardVideoAd this.adSource " + this.adSource);
      // Records the calling activity with the activity utility before the asynchronous show
      // begins.
      UnionActivityUtils.getInstance().setCurrentNotAdActivity(context);
      // The show happens after this method returns, so the caller cannot assume the ad is on
      // screen yet. The Activity is captured for the posted task.
      this.mainHandler.post(new Runnable() {
         @Override
         public final void run() {
            // The cache age is written into adInfo at show time, so later reports carry how long
            // the ad waited. adFlag is passed only to the adx show call.
            boolean isCustomCacheTime = false;
            if (adInfo != null) {
               adInfo.cacheTime = getCacheTime();
               isCustomCacheTime = adInfo.adFlag;
            }

            // Counted for every attempt, including those that end in the no-show branch.
            UnionRewardAdCountUtils.addRewardAdCount();
            // "ctest" shares the adx path, so both need adxAd to be set.
            if (("adx".equalsIgnoreCase(adSource) || "ctest".equalsIgnoreCase(adSource)) && adxAd != null) {
               // Copied now, so a listener set after this show does not receive this ad's events.
               final UnionRewardAdInteractionListener listener = interactionListener;
               if (adxAd != null) {
                  adxAd.setInteractionListener(new LiquidRewardVideoAd.InteractionListener() {
                     private final UnionRewardAdInteractionListener outerListener = listener;

                     @Override
                     public final void onAdClick(int clickType) {
                        if (outerListener != null) {
                           outerListener.onAdVideoBarClick();
                        }
                     }

                     @Override
                     public final void onAdClose() {
                        // Unlike the other adx callbacks, this one passes the listener on without
                        // a null check, together with the adInfo current at close time.
                        FeedDialogUtils.showAgainDialog(outerListener, adInfo);
                        RewardAdStateHelper.onAdClosed(adInfo);
                     }

                     @Override
                     public final void onAdShow() {
                        if (outerListener != null) {
                           outerListener.onAdShow();
                        }
                     }

                     @Override
                     public final void onRewardVerify() {
                        if (outerListener != null) {
                           // This path always reports a verified reward with a zero third
                           // argument. The tt path passes 3000 in that position.
                           outerListener.onRewardVerify(true, AdCacheStore.doubleRewardEnabled ? 2 : 1, 0, "");
                        }
                     }

                     @Override
                     public final void onVideoComplete() {
                        if (outerListener != null) {
                           outerListener.onVideoComplete();
                        }
                     }
                  });
               }

               // adFlag, read above, tells the adx ad whether a custom cache time applies.
               adxAd.showRewardVideoAd(context, isCustomCacheTime);
            } else if ("tt".equalsIgnoreCase(adSource) && ttAd != null) {
               // adInfo inside these callbacks reads the outer field when each event fires, so a
               // setAdInfo after showing changes what is reported.
               final UnionRewardAdInteractionListener listener = interactionListener;
               if (ttAd != null) {
                  ttAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                     private final UnionRewardAdInteractionListener outerListener = listener;

                     @Override
                     public final void onAdClose() {
                        AdEventReporter.reportClose(adInfo);
                        // Play time is close time minus showStartTime, for example 15,000 ms if
                        // the ad showed at t and closed at t+15000.
                        AdEventReporter.reportPlayTime(
                           adInfo, System.currentTimeMillis() - showStartTime
                        );
                        FeedDialogUtils.showAgainDialog(outerListener, adInfo);
                        RewardAdStateHelper.onAdClosed(adInfo);
                        SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
                     }

                     @Override
                     public final void onAdShow() {
                        AdEventReporter.reportShow(adInfo);
                        // Stamped before the listener is notified, so the duration measured at
                        // reward or close covers the whole time on screen.
                        showStartTime = System.currentTimeMillis();
                        if (outerListener != null) {
                           outerListener.onAdShow();
                        }

                        // Keyboard watching starts on show and stops in onAdClose, bracketing the
                        // time the ad is visible.
                        SoftKeyboardUtil.getInstance().startCheckKeyboardStatus();
                        if (adInfo != null) {
                           AppInstallChecker.isInstalled(adInfo.packageName);
                        }
                     }

                     @Override
                     public final void onAdVideoBarClick() {
                        AdEventReporter.reportClick(adInfo);
                        if (outerListener != null) {
                           outerListener.onAdVideoBarClick();
                        }
                     }

                     @Override
                     public final void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        // The shadowing local holds the same outer field value and makes the reads
                        // below explicit.
                        AdInfo adInfo = UnionRewardVideoAdImpl.this.adInfo;
                        long viewedTime = System.currentTimeMillis() - showStartTime;
                        // Only reward type 0 marks the global rewardArrived flag and reaches the
                        // listener. Any other type is only reported, as ad_reward_advanced, with
                        // the same parameters.
                        if (rewardType == 0) {
                           AdCacheStore.rewardArrived = true;
                           Map<String, String> params = AdEventReporter.buildParams(adInfo);
                           params.put("exposureTime", String.valueOf(viewedTime));
                           params.put("rewardType", String.valueOf(rewardType));
                           params.put("rewardVerify", String.valueOf(isRewardValid));
                           params.put("extraInfo", JsonUtils.getJson(extraInfo));
                           ReportHandler.onEvent("ad_reward", params);
                           // Click tips of type 3 are removed once the base reward arrives.
                           if (adInfo != null && adInfo.clickTipType == 3) {
                              ViewUtils.removeClickViewTips();
                           }

                           if (outerListener != null) {
                              // The verified flag comes from the platform, and the amount is 1 or
                              // 2 as in getAdIndex.
                              outerListener.onRewardVerify(isRewardValid, AdCacheStore.doubleRewardEnabled ? 2 : 1, 3000, "");
                           }
                        } else {
                           Map<String, String> params = AdEventReporter.buildParams(adInfo);
                           params.put("exposureTime", String.valueOf(viewedTime));
                           params.put("rewardType", String.valueOf(rewardType));
                           params.put("rewardVerify", String.valueOf(isRewardValid));
                           params.put("extraInfo", JsonUtils.getJson(extraInfo));
                           ReportHandler.onEvent("ad_reward_advanced", params);
                        }
                     }

                     // This older callback is reported as ad_old_reward and never forwarded, so on
                     // this path the listener hears of a reward only through onRewardArrived.
                     // rewardName goes through String.valueOf, so a null name is sent as "null".
                     @Override
                     public final void onRewardVerify(boolean verified, int amount, String rewardName, int errorCode, String errorMsg) {
                        AdInfo adInfo = UnionRewardVideoAdImpl.this.adInfo;
                        long viewedTime = System.currentTimeMillis() - showStartTime;
                        Map<String, String> params = AdEventReporter.buildParams(adInfo);
                        params.put("exposureTime", String.valueOf(viewedTime));
                        params.put("rewardAmount", String.valueOf(amount));
                        params.put("rewardVerify", String.valueOf(verified));
                        params.put("rewardName", String.valueOf(rewardName));
                        params.put("errorCode", String.valueOf(errorCode));
                        params.put("errorMsg", errorMsg);
                        ReportHandler.onEvent("ad_old_reward", params);
                     }

                     @Override
                     public final void onSkippedVideo() {
                        AdEventReporter.reportSkip(adInfo);
                        if (outerListener != null) {
                           outerListener.onSkippedVideo();
                        }
                     }

                     @Override
                     public final void onVideoComplete() {
                        AdEventReporter.reportComplete(adInfo);
                        if (outerListener != null) {
                           outerListener.onVideoComplete();
                        }
                     }

                     @Override
                     public final void onVideoError() {
                        if (outerListener != null) {
                           outerListener.onVideoError();
                        }
                     }
                  });
                  // A download listener is attached only for interaction type 4; other tt ads get
                  // no download reporting.
                  if (ttAd.getInteractionType() == 4) {
                     ttAd.setDownloadListener(new TTAppDownloadListener() {
                        // Per-listener flags, so download start and finish are each reported at
                        // most once per show, even if the platform fires the callbacks repeatedly.
                        private boolean finishedReported;
                        private boolean activeReported;

                        @Override
                        public final void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                           // onDownloadActive repeats with progress, so only its first call
                           // reports a download start.
                           if (!this.activeReported) {
                              BLogger.d("UAD_LOG", "头条激励视频广告下载开始");
                              AdEventReporter.reportDownloadStart(adInfo);
                              this.activeReported = true;
                           }
                        }

                        @Override
                        public final void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                           BLogger.d("UAD_LOG", "头条激励视频广告下载出错");
                        }

                        @Override
                        public final void onDownloadFinished(long totalBytes, String fileName, String appName) {
                           // On the first finish, the download is reported and installation starts
                           // with the package name from adInfo; with no adInfo only the finish is
                           // reported.
                           if (!this.finishedReported) {
                              BLogger.d("UAD_LOG", "头条激励视频广告下载完成");
                              AdEventReporter.reportDownloadFinish(adInfo);
                              if (adInfo != null) {
                                 String packageName = adInfo.packageName;
                                 BLogger.d("UAD_LOG", "准备安装头条激励视频广告 " + packageName);
                                 AdDownloadReporter.startInstall(packageName, adInfo);
                              }

                              this.finishedReported = true;
                           }
                        }

                        @Override
                        public final void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public final void onIdle() {
                        }

                        @Override
                        public final void onInstalled(String fileName, String appName) {
                        }
                     });
                  }
               }

               // Clearing ttAd after the show means a second call on this wrapper fails the ttAd
               // check and ends in the no-show branch.
               ttAd.showRewardVideoAd(context);
               ttAd = null;
            } else if ("gdt".equalsIgnoreCase(adSource) && gdtAd != null) {
               BLogger.d("UAD_LOG", "GDTHelper.showRewardVideoAd");
               // Event handling for this source is left to the helper; no interaction listener is
               // installed here.
               GdtRewardHelper.showRewardVideoAd(gdtAd, adInfo);
            } else if ("ssp".equalsIgnoreCase(adSource)) {
               // This branch, unlike the others, does not require its ad field to be non-null
               // before calling the helper.
               SspRewardHelper.showRewardVideoAd(sspAd, adInfo);
            } else if ("ks".equalsIgnoreCase(adSource) && ksAd != null) {
               // Captured before the readiness check, for the same reason as the other paths:
               // later listener changes do not affect this show.
               final UnionRewardAdInteractionListener listener = interactionListener;
               // The listener is installed only when the ad reports it is enabled; otherwise an
               // error is logged, but the show call below still runs.
               if (ksAd.isAdEnable()) {
                  ksAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                     // Limits the download start report and download handling to the first click
                     // on an app ad; later clicks still report a click and notify the listener.
                     private boolean clickReported;
                     private final UnionRewardAdInteractionListener outerListener = listener;

                     @Override
                     public final void onAdClicked() {
                        AdEventReporter.reportClick(adInfo);
                        if (outerListener != null) {
                           outerListener.onAdVideoBarClick();
                        }
                        if (adInfo != null && adInfo.app && !clickReported) {
                           AdEventReporter.reportDownloadStart(adInfo);
                           KsAppHelper
                              .handleDownload(adInfo.packageName, adInfo);
                           clickReported = true;
                        }
                     }

                     // Step and extra reward callbacks are left empty; only the plain
                     // onRewardVerify reaches the listener.
                     @Override
                     public final void onExtraRewardVerify(int rewardType) {
                     }

                     @Override
                     public final void onPageDismiss() {
                        AdEventReporter.reportClose(adInfo);
                        AdEventReporter.reportPlayTime(adInfo, System.currentTimeMillis() - showStartTime);
                        FeedDialogUtils.showAgainDialog(outerListener, adInfo);
                        RewardAdStateHelper.onAdClosed(adInfo);
                        SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
                     }

                     @Override
                     public final void onRewardStepVerify(int verify, int verifyCode) {
                     }

                     @Override
                     public final void onRewardVerify() {
                        AdEventReporter.reportVerify(adInfo);
                        if (outerListener != null) {
                           outerListener.onRewardVerify(true, AdCacheStore.doubleRewardEnabled ? 2 : 1, 0, "");
                        }
                     }

                     @Override
                     public final void onRewardVerify(Map<String, Object> reward) {
                     }

                     @Override
                     public final void onVideoPlayEnd() {
                        AdEventReporter.reportComplete(adInfo);
                        if (outerListener != null) {
                           outerListener.onVideoComplete();
                        }
                     }

                     @Override
                     public final void onVideoPlayError(int errorType, int errorCode) {
                        // The detail joins both codes with a colon; errorType 1 and errorCode 2
                        // give "1:2". A missing adInfo sends an empty scene id.
                        AdEventReporter.reportError(adInfo != null ? adInfo.sceneId : "", "ks", 60009, errorType + ":" + errorCode);
                        if (outerListener != null) {
                           outerListener.onVideoError();
                        }
                     }

                     // This is where ks stamps showStartTime, so onPageDismiss measures play time
                     // from the start of the video.
                     @Override
                     public final void onVideoPlayStart() {
                        AdEventReporter.reportShow(adInfo);
                        showStartTime = System.currentTimeMillis();
                        if (outerListener != null) {
                           outerListener.onAdShow();
                        }

                        SoftKeyboardUtil.getInstance().startCheckKeyboardStatus();
                        if (adInfo != null) {
                           AppInstallChecker.isInstalled(adInfo.packageName);
                        }
                     }

                     @Override
                     public final void onVideoSkipToEnd(long skipToEnd) {
                        BLogger.d("UAD", "onVideoSkipToEnd:" + skipToEnd);
                     }
                  });
               } else {
                  BLogger.e("UAD_LOG", "\u6682\u2f46\u53ef\u2f64\u6fc0\u52b1\u89c6\u9891\u2f34\u544a\uff0c\u8bf7\u7b49\u5f85\u7f13\u5b58\u52a0\u8f7d\u6216\u8005\u91cd\u65b0\u5237\u65b0");
               }

               // Called whether or not the readiness check passed; a null options argument is
               // given.
               ksAd.showRewardVideoAd(context, null);
            } else if ("op".equalsIgnoreCase(adSource) && opAd != null) {
               // Readiness and events are left to the helper; isValid already gates this source on
               // isReady.
               OpRewardHelper.showRewardVideoAd(opAd);
            } else if ("noah".equalsIgnoreCase(adSource) && noahAd != null) {
               // Shown only when the ad is valid at show time. Otherwise a no-show is reported
               // with no adInfo, only the source tag.
               if (noahAd.isValid()) {
                  BLogger.d("UAD_LOG", "noah 展示广告");
                  noahAd.show();
               } else {
                  BLogger.d("UAD_LOG", "noah noShowRewardVideoAd");
                  AdEventReporter.reportNoShow(null, "noah");
               }
            } else if ("smb".equalsIgnoreCase(adSource) && adInfo != null && sigmobAd != null) {
               try {
                  if (sigmobAd.isReady()) {
                     BLogger.d("UAD_LOG", "Sigmob reward show...");
                     HashMap<String, String> options = new HashMap<>();
                     // The scene id goes in as a string; the description is a fixed label.
                     options.put("scene_id", String.valueOf(adInfo.sceneId));
                     options.put("scene_desc", "看视频奖励");
                     sigmobAd.show(options);
                  } else {
                     BLogger.d("UAD_LOG", "Sigmob noShowRewardVideoAd:" + adInfo.adId);
                     AdEventReporter.reportNoShow(adInfo, "smb");
                  }
               } catch (Exception e) {
                  AdEventReporter.reportNoShow(adInfo, "smb");
                  BLogger.d("UAD_LOG", "Sigmob reward error:" + e.getMessage());
                  e.printStackTrace();
               }
            } else {
               // Reached when no branch matches: an unknown source tag, a missing ad object, a tt
               // ad already shown, or a sigmob ad without adInfo. The source tag is reported as
               // given.
               BLogger.e("UAD_LOG", "noShowRewardVideoAd");
               AdEventReporter.reportNoShow(UnionRewardVideoAdImpl.this.adInfo, adSource);
            }
         }
      });
   }

   /**
    * Returns the platform recorded in adInfo rather than the constructor's source tag, or null
    * when no adInfo is set.
    */
   @Override
   public String source() {
      return this.adInfo != null ? this.adInfo.platform : null;
   }
}
