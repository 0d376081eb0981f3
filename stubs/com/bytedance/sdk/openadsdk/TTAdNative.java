// Stand-in for the tt (Pangle) ad SDK's TTAdNative (the ad loader): a plain replacement so that the SDK's code runs under Robolectric.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;

    public TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * Each load here answers from the main looper without a network request, failing only for a
     * null slot or empty code id; the real SDK requests ads from its servers.
     */
    public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isEmpty(adSlot)) {
                    listener.onError(40001, "empty unit id");
                } else {
                    listener.onRewardVideoAdLoad(new TTRewardVideoAd(adSlot.getCodeId()));
                }
            }
        });
    }

    /**
     * timeoutMs is ignored in this stub, whereas the real SDK fails a load that takes longer than
     * the timeout.
     */
    public void loadSplashAd(final AdSlot adSlot, final CSJSplashAdListener listener, int timeoutMs) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isEmpty(adSlot)) {
                    listener.onSplashLoadFail(40001, "empty unit id");
                } else {
                    listener.onSplashRenderSuccess(new CSJSplashAd(context, adSlot.getCodeId()));
                }
            }
        });
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAds(adSlot, listener);
    }

    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAds(adSlot, listener);
    }

    public void loadDrawFeedAd(final AdSlot adSlot, final DrawFeedAdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isEmpty(adSlot)) {
                    listener.onError(40001, "empty unit id");
                } else {
                    List<TTDrawFeedAd> ads = new ArrayList<>();
                    for (int i = 0; i < Math.max(1, adSlot.adCount); i++) {
                        ads.add(new TTDrawFeedAd(context, adSlot.getCodeId()));
                    }
                    listener.onDrawFeedAdLoad(ads);
                }
            }
        });
    }

    private void loadExpressAds(final AdSlot adSlot, final NativeExpressAdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isEmpty(adSlot)) {
                    listener.onError(40001, "empty unit id");
                } else {
                    List<TTNativeExpressAd> ads = new ArrayList<>();
                    for (int i = 0; i < Math.max(1, adSlot.adCount); i++) {
                        ads.add(new TTNativeExpressAd(context, adSlot.getCodeId()));
                    }
                    listener.onNativeExpressAdLoad(ads);
                }
            }
        });
    }

    private static boolean isEmpty(AdSlot adSlot) {
        return adSlot == null || TextUtils.isEmpty(adSlot.getCodeId());
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadFail(int code, String msg);

        void onSplashRenderSuccess(CSJSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String msg);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface DrawFeedAdListener {
        void onError(int code, String msg);

        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }
}
