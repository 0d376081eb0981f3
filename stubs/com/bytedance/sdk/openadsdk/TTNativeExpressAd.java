// Stand-in for the tt (Pangle) ad SDK's TTNativeExpressAd (its express banner/interstitial/draw ad): a plain replacement so that the SDK's code runs under Robolectric.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TTNativeExpressAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String unitId;
    private ExpressAdInteractionListener expressInteractionListener;
    private ExpressVideoAdListener videoAdListener;
    private TTAppDownloadListener downloadListener;
    private FrameLayout expressAdView;
    private boolean rendered;

    public TTNativeExpressAd(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    /**
     * Once rendered and attached to a window, the view posts onAdShow(view, interaction type). A tap
     * on it is a click: onAdClicked(view, interaction type), then a download ad's download.
     */
    public View getExpressAdView() {
        if (expressAdView == null) {
            expressAdView = new FrameLayout(context);
            TextView title = new TextView(context);
            title.setText("ad " + unitId);
            expressAdView.addView(title);
            expressAdView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (expressInteractionListener != null) {
                        expressInteractionListener.onAdClicked(v, getInteractionType());
                    }
                    if (getInteractionType() == 4 && downloadListener != null) {
                        downloadListener.onDownloadActive(100, 50, "ad.apk", "ad " + unitId);
                        downloadListener.onDownloadFinished(100, "ad.apk", "ad " + unitId);
                    }
                }
            });
            expressAdView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (rendered) {
                        v.removeOnAttachStateChangeListener(this);
                        postShow();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return expressAdView;
    }

    public void destroy() {
        expressInteractionListener = null;
        videoAdListener = null;
        downloadListener = null;
    }

    /**
     * There is no video to interrupt in the stand-in.
     */
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.expressInteractionListener = listener;
    }

    /**
     * This stub stores the video listener but never calls it; the real SDK reports playback events
     * to it for video ads.
     */
    public void setVideoAdListener(ExpressVideoAdListener listener) {
        this.videoAdListener = listener;
    }

    /**
     * 4 (app download) for a unit id ending in "_app", else 3 (landing page).
     */
    public int getInteractionType() {
        return unitId != null && unitId.endsWith("_app") ? 4 : 3;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    /**
     * Posts onRenderSuccess(view, width, height).
     */
    public void render() {
        // Rendering always succeeds in this stub, with the view's current size (0 by 0 before
        // layout); the real SDK can call onRenderFail instead.
        rendered = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (expressInteractionListener != null) {
                    View view = getExpressAdView();
                    expressInteractionListener.onRenderSuccess(view, view.getWidth(), view.getHeight());
                }
            }
        });
    }

    /**
     * Posts onAdShow(view, interaction type), then onAdDismiss().
     */
    public void showInteractionExpressAd(Activity activity) {
        // The activity is ignored and onAdDismiss is posted right after onAdShow; the real SDK
        // shows the ad and dismisses it on the user's action.
        postShow();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (expressInteractionListener != null) {
                    expressInteractionListener.onAdDismiss();
                }
            }
        });
    }

    private void postShow() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (expressInteractionListener != null) {
                    expressInteractionListener.onAdShow(getExpressAdView(), getInteractionType());
                }
            }
        });
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);

        default void onAdDismiss() {
        }
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }
}
