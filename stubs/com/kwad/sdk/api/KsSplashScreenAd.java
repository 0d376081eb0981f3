// Stand-in for the ks (Kuaishou) ad SDK's KsSplashScreenAd: a plain replacement so that the SDK's code runs under Robolectric.
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class KsSplashScreenAd {

    private final String posId;
    private boolean shown;

    public KsSplashScreenAd(String posId) {
        this.posId = posId;
    }

    public boolean isAdEnable() {
        return !shown;
    }

    /**
     * Shows no countdown or skip button, unlike the SDK: the first attach of any view from this ad
     * fires onAdShowStart and onAdShowEnd together, and onSkippedAd never fires.
     */
    public View getView(Activity activity, SplashScreenAdInteractionListener listener) {
        FrameLayout view = new FrameLayout(activity);
        TextView title = new TextView(activity);
        title.setText("ad " + posId);
        view.addView(title);
        // a tap on the splash is a click
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (shown) {
                    return;
                }
                shown = true;
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (listener != null) {
                        listener.onAdShowStart();
                        listener.onAdShowEnd();
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowEnd();

        void onAdShowError(int code, String extra);

        void onAdShowStart();

        void onDownloadTipsDialogCancel();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogShow();

        void onSkippedAd();
    }
}
