// Stand-in for the ssp (Baidu) ad SDK's SplashAd: a plain replacement so that the SDK's code runs under Robolectric.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SplashAd {

    private final Context context;
    private final String adPlaceId;
    private final SplashAdListener listener;
    private boolean shown;

    public SplashAd(Context context, String adPlaceId, SplashAdListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (adPlaceId == null || adPlaceId.isEmpty()) {
                listener.onAdFailed("empty unit id");
            } else {
                listener.onADLoaded();
            }
        });
    }

    /**
     * Adds only a title view and posts present then dismissed at once, unlike the real SDK, which
     * keeps the splash on screen before dismissing it.
     */
    public void show(ViewGroup container) {
        shown = true;
        FrameLayout view = new FrameLayout(context);
        TextView title = new TextView(context);
        title.setText("ad " + adPlaceId);
        view.addView(title);
        // a tap on the splash is a click
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick();
            }
        });
        container.addView(view);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdPresent();
                listener.onAdDismissed();
            }
        });
    }

    public boolean isReady() {
        return !shown;
    }

    public interface SplashAdListener {
        void onADLoaded();

        void onAdFailed(String reason);

        void onAdPresent();

        void onAdClick();

        void onAdDismissed();
    }
}
