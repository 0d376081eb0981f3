// Stand-in for the gdt (Tencent) ad SDK's UnifiedBannerView (its banner ad view): a plain replacement so that the SDK's code runs under Robolectric.
package com.qq.e.ads.banner2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final UnifiedBannerADListener listener;
    private boolean loaded;
    private boolean exposed;

    public UnifiedBannerView(Context context, String posId, UnifiedBannerADListener listener) {
        super(context);
        this.posId = posId;
        this.listener = listener;
        TextView title = new TextView(context);
        title.setText("ad " + posId);
        addView(title);
        // a tap on the banner is a click
        setOnClickListener(v -> listener.onADClicked());
    }

    public void loadAD() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(40001, "empty unit id"));
                } else {
                    loaded = true;
                    listener.onADReceive();
                    exposeIfShowing();
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        exposeIfShowing();
    }

    /**
     * Once the banner is both loaded and attached to a window, posts onADExposure (one time).
     */
    private void exposeIfShowing() {
        if (loaded && !exposed && isAttachedToWindow()) {
            exposed = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onADExposure();
                }
            });
        }
    }
}
