// Stand-in for the gdt (Tencent) ad SDK's SplashAD (its splash ad): a plain replacement so that the SDK's code runs under Robolectric.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String posId;
    private final SplashADListener listener;
    private boolean shown;

    public SplashAD(Context context, String posId, SplashADListener listener, int timeoutMs) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Posts onADLoaded with an expiry 30 minutes ahead on the SystemClock.elapsedRealtime() clock,
     * or onNoAD for an empty position id.
     */
    public void fetchAdOnly() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(40001, "empty unit id"));
                } else {
                    listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
                }
            }
        });
    }

    /**
     * Adds the splash view to the container and posts onADPresent, onADExposure, then onADDismissed.
     * A tap on the view is a click: onADClicked.
     */
    public void showAd(ViewGroup container) {
        shown = true;
        FrameLayout view = new FrameLayout(context);
        TextView title = new TextView(context);
        title.setText("ad " + posId);
        view.addView(title);
        view.setOnClickListener(v -> listener.onADClicked());
        container.addView(view);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADPresent();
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
                listener.onADDismissed();
            }
        });
    }

    /**
     * True until the ad has been shown.
     */
    public boolean isValid() {
        return !shown;
    }
}
