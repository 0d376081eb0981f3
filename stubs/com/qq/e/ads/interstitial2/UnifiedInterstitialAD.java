// Stand-in for the gdt (Tencent) ad SDK's UnifiedInterstitialAD (its interstitial ad): a plain replacement so that the SDK's code runs under Robolectric.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

/**
 * Any non-empty position id loads without a network request, and show posts open, exposure and
 * close at once without displaying anything, whereas the SDK closes an interstitial only when the
 * user dismisses it.
 */
public class UnifiedInterstitialAD {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Context context, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(40001, "empty unit id"));
                } else {
                    listener.onADReceive();
                }
            }
        });
    }

    /**
     * Posts onADOpened, onADExposure, then onADClosed.
     */
    public void show(Activity activity) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADOpened();
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADExposure();
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADClosed();
            }
        });
    }
}
