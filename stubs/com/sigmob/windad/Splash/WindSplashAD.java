// Stand-in for the smb (Sigmob) ad SDK's WindSplashAD: a plain replacement so that the SDK's code runs under Robolectric.
package com.sigmob.windad.Splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Any non-empty placement id loads; show adds a labelled view and posts show and close together,
 * whereas Sigmob's splash closes only after its countdown or a skip.
 */
public class WindSplashAD {

    private final Context context;
    private final String placementId;
    private final WindSplashADListener listener;
    private boolean shown;

    public WindSplashAD(Context context, String placementId, WindSplashADListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (placementId == null || placementId.isEmpty()) {
                listener.onSplashAdFailToLoad(40001, "empty unit id");
            } else {
                listener.onSplashAdSuccessLoad(placementId);
            }
        });
    }

    public boolean isReady() {
        return !shown;
    }

    public void show(ViewGroup container) {
        shown = true;
        FrameLayout view = new FrameLayout(context);
        TextView title = new TextView(context);
        title.setText("ad " + placementId);
        view.addView(title);
        // a tap on the splash is a click
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSplashAdClick(placementId);
            }
        });
        container.addView(view);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onSplashAdShow(placementId);
                listener.onSplashAdClose(placementId);
            }
        });
    }
}
