// Stand-in for the ssp (Baidu) ad SDK's ExpressInterstitialAd: a plain replacement so that the SDK's code runs under Robolectric.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ExpressInterstitialAd {

    private final String adPlaceId;
    private final Listener listener;

    public ExpressInterstitialAd(Context context, String adPlaceId, Listener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    /**
     * This stub makes no ad request: a null or empty id fails at once and any other id loads,
     * unlike the real SDK, which fetches ads from its servers.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (adPlaceId == null || adPlaceId.isEmpty()) {
                listener.onNoAd(40001, "empty unit id");
            } else {
                listener.onADLoaded();
            }
        });
    }

    /**
     * Ignores the activity and closes right after exposure, unlike the real SDK, which waits for
     * the user to close the ad.
     */
    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onADExposed();
                listener.onAdClose();
            }
        });
    }

    public interface Listener {
        void onADLoaded();

        void onNoAd(int code, String msg);

        void onADExposed();

        void onAdClick();

        void onAdClose();
    }
}
