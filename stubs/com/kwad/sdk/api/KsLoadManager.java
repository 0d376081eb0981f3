// Stand-in for the ks (Kuaishou) ad SDK's KsLoadManager: a plain replacement so that the SDK's code runs under Robolectric.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class KsLoadManager {

    /**
     * Makes no request, unlike the SDK: any non-empty id loads with a one-ad list on the next
     * main-looper turn, and the splash and draw loads below do the same.
     */
    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        String posId = scene == null ? null : scene.getPosId();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (posId == null || posId.isEmpty()) {
                listener.onError(40001, "empty unit id");
            } else {
                List<KsRewardVideoAd> ads = new ArrayList<>();
                ads.add(new KsRewardVideoAd(posId));
                listener.onRewardVideoAdLoad(ads);
            }
        });
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        String posId = scene == null ? null : scene.getPosId();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (posId == null || posId.isEmpty()) {
                listener.onError(40001, "empty unit id");
            } else {
                listener.onSplashScreenAdLoad(new KsSplashScreenAd(posId));
            }
        });
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        String posId = scene == null ? null : scene.getPosId();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (posId == null || posId.isEmpty()) {
                listener.onError(40001, "empty unit id");
            } else {
                List<KsDrawAd> ads = new ArrayList<>();
                ads.add(new KsDrawAd(posId));
                listener.onDrawAdLoad(ads);
            }
        });
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }
}
