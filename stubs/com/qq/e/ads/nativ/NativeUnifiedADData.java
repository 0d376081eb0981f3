// Stand-in for the gdt (Tencent) ad SDK's NativeUnifiedADData (one loaded native ad): a plain replacement so that the SDK's code runs under Robolectric.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;

import java.util.Arrays;
import java.util.List;

public class NativeUnifiedADData {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private NativeADEventListener nativeAdEventListener;
    private NativeADMediaListener mediaListener;

    public NativeUnifiedADData(Context context, String posId) {
        this.posId = posId;
    }

    public String getTitle() {
        return "ad " + posId;
    }

    /**
     * App ads carry their app details (named by the ad's title); other ads have none.
     */
    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return isAppAd() ? new NativeUnifiedADAppMiitInfo(getTitle()) : null;
    }

    /**
     * True when the position id ends with "_app".
     */
    public boolean isAppAd() {
        return posId != null && posId.endsWith("_app");
    }

    /**
     * The ad is built without an icon, so this is null.
     */
    public String getIconUrl() {
        return null;
    }

    public int getAdPatternType() {
        return AdPatternType.NATIVE_VIDEO;
    }

    /**
     * The length of the ad's video in milliseconds: 15000.
     */
    public int getVideoDuration() {
        return 15000;
    }

    /**
     * Posts onADExposed to the event listener set at that time. A tap on a click or creative view is
     * a click: onADClicked. A view that already has its own click listener keeps it.
     */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
            List<View> clickViews, List<View> creativeViews) {
        for (List<View> views : Arrays.asList(clickViews, creativeViews)) {
            for (View view : views) {
                if (!view.hasOnClickListeners()) {
                    view.setOnClickListener(v -> {
                        if (nativeAdEventListener != null) {
                            nativeAdEventListener.onADClicked();
                        }
                    });
                }
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (nativeAdEventListener != null) {
                    nativeAdEventListener.onADExposed();
                }
            }
        });
    }

    /**
     * Posts onVideoInit, onVideoLoaded(video length), then onVideoStart.
     */
    public void bindMediaView(MediaView mediaView, VideoOption videoOption, NativeADMediaListener listener) {
        this.mediaListener = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mediaListener != null) {
                    mediaListener.onVideoInit();
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mediaListener != null) {
                    mediaListener.onVideoLoaded(getVideoDuration());
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mediaListener != null) {
                    mediaListener.onVideoStart();
                }
            }
        });
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.nativeAdEventListener = listener;
    }

    /**
     * The app has not been downloaded, so the status is 0.
     */
    public int getAppStatus() {
        return 0;
    }

    /**
     * No download has run, so the progress is 0.
     */
    public int getProgress() {
        return 0;
    }

    public void destroy() {
        nativeAdEventListener = null;
        mediaListener = null;
    }

    /**
     * There is no video to resume in the stand-in.
     */
    public void resume() {
    }
}
