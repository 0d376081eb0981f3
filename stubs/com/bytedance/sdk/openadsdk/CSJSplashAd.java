// Stand-in for the tt (Pangle) ad SDK's CSJSplashAd (its splash ad): a plain replacement so that the SDK's code runs under Robolectric.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class CSJSplashAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String unitId;
    private SplashAdListener splashAdListener;
    private TTAppDownloadListener downloadListener;
    private FrameLayout splashView;

    public CSJSplashAd(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    /**
     * Once the view is attached to a window the splash shows and ends: onSplashAdShow, then
     * onSplashAdClose(ad, 1). An app download ad (download listener set) downloads in between:
     * onDownloadActive, then onDownloadFinished. A tap on the view is a click: onSplashAdClick.
     */
    public View getSplashView() {
        if (splashView == null) {
            splashView = new FrameLayout(context);
            TextView title = new TextView(context);
            title.setText("ad " + unitId);
            splashView.addView(title);
            splashView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (splashAdListener != null) {
                        splashAdListener.onSplashAdClick(CSJSplashAd.this);
                    }
                }
            });
            splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (splashAdListener != null) {
                                splashAdListener.onSplashAdShow(CSJSplashAd.this);
                            }
                        }
                    });
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (downloadListener != null) {
                                downloadListener.onDownloadActive(100, 50, "ad.apk", "ad " + unitId);
                                downloadListener.onDownloadFinished(100, "ad.apk", "ad " + unitId);
                            }
                        }
                    });
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (splashAdListener != null) {
                                splashAdListener.onSplashAdClose(CSJSplashAd.this, 1);
                            }
                        }
                    });
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return splashView;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.splashAdListener = listener;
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

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
