// Stand-in for the tt (Pangle) ad SDK's TTDrawFeedAd (its draw video feed ad): a plain replacement so that the SDK's code runs under Robolectric.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

public class TTDrawFeedAd implements TTFeedAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String unitId;
    private TTNativeAd.AdInteractionListener adInteractionListener;
    private TTFeedAd.VideoAdListener videoAdListener;
    private TTAppDownloadListener downloadListener;
    private FrameLayout adView;

    public TTDrawFeedAd(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    /**
     * There is no video to interrupt in the stand-in.
     */
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public View getAdView() {
        if (adView == null) {
            adView = new FrameLayout(context);
            TextView title = new TextView(context);
            title.setText(getTitle());
            adView.addView(title);
        }
        return adView;
    }

    /**
     * The ad is built without images, so this is null.
     */
    public TTImage getVideoCoverImage() {
        return null;
    }

    /**
     * The ad is built without images, so this is null.
     */
    public TTImage getIcon() {
        return null;
    }

    /**
     * The ad is built without images, so this is null.
     */
    public Bitmap getAdLogo() {
        return null;
    }

    public String getTitle() {
        return "ad " + unitId;
    }

    /**
     * The ad is built without a description, so this is empty.
     */
    public String getDescription() {
        return "";
    }

    /**
     * "立即下载" for a download ad, else "查看详情".
     */
    public String getButtonText() {
        return getInteractionType() == 4 ? "\u7acb\u5373\u4e0b\u8f7d" : "\u67e5\u770b\u8be6\u60c5";
    }

    /**
     * The length of the ad's video in seconds: 15.
     */
    public double getVideoDuration() {
        return 15;
    }

    /**
     * 4 (app download) for a unit id ending in "_app", else 3 (landing page).
     */
    public int getInteractionType() {
        return unitId != null && unitId.endsWith("_app") ? 4 : 3;
    }

    /**
     * Posts onAdShow(this), then the video listener's onVideoLoad(this) and onVideoAdStartPlay(this).
     * A tap on a click view is onAdClicked, on a creative view onAdCreativeClick, each followed by a
     * download ad's download. A view that already has its own click listener keeps it.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
            TTNativeAd.AdInteractionListener listener) {
        this.adInteractionListener = listener;
        listenForClicks(clickViews, false);
        listenForClicks(creativeViews, true);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adInteractionListener != null) {
                    adInteractionListener.onAdShow(TTDrawFeedAd.this);
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (videoAdListener != null) {
                    videoAdListener.onVideoLoad(TTDrawFeedAd.this);
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (videoAdListener != null) {
                    videoAdListener.onVideoAdStartPlay(TTDrawFeedAd.this);
                }
            }
        });
    }

    private void listenForClicks(List<View> views, final boolean creative) {
        for (View view : views) {
            if (view.hasOnClickListeners()) {
                continue;
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adInteractionListener != null) {
                        if (creative) {
                            adInteractionListener.onAdCreativeClick(v, TTDrawFeedAd.this);
                        } else {
                            adInteractionListener.onAdClicked(v, TTDrawFeedAd.this);
                        }
                    }
                    if (getInteractionType() == 4 && downloadListener != null) {
                        downloadListener.onDownloadActive(100, 50, "ad.apk", getTitle());
                        downloadListener.onDownloadFinished(100, "ad.apk", getTitle());
                    }
                }
            });
        }
    }

    public void setVideoAdListener(TTFeedAd.VideoAdListener listener) {
        this.videoAdListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    public void destroy() {
        adInteractionListener = null;
        videoAdListener = null;
        downloadListener = null;
    }
}
