// Stand-in for the noah ad SDK's SplashAd: a plain replacement so that the SDK's code runs under Robolectric.
package com.noah.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SplashAd {

    private final Context context;
    private final String slotKey;
    private final SplashAdListener listener;
    private boolean shown;

    private SplashAd(Context context, String slotKey, SplashAdListener listener) {
        this.context = context;
        this.slotKey = slotKey;
        this.listener = listener;
    }

    public static void getAd(Context context, String slotKey, SplashAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (slotKey == null || slotKey.isEmpty()) {
                listener.onAdError(40001, "empty unit id");
            } else {
                listener.onAdLoaded(new SplashAd(context, slotKey, listener));
            }
        });
    }

    public boolean isValid() {
        return !shown;
    }

    /**
     * Shows no countdown, unlike the SDK: the text-only view goes into the container and onAdShown
     * then onAdClosed arrive together on the next main-looper turn.
     */
    public void showSplashAd(ViewGroup container) {
        shown = true;
        FrameLayout view = new FrameLayout(context);
        TextView title = new TextView(context);
        title.setText("ad " + slotKey);
        view.addView(title);
        // a tap on the splash is a click
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        container.addView(view);
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdShown();
            listener.onAdClosed();
        });
    }

    public interface SplashAdListener {
        void onAdLoaded(SplashAd ad);

        void onAdError(int code, String msg);

        void onAdShown();

        void onAdClicked();

        void onAdClosed();
    }
}
