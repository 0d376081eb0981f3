// Stand-in for the ks (Kuaishou) ad SDK's KsDrawAd: a plain replacement so that the SDK's code runs under Robolectric.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class KsDrawAd {

    private final String posId;
    private AdInteractionListener listener;
    private FrameLayout drawView;
    private boolean shown;

    public KsDrawAd(String posId) {
        this.posId = posId;
    }

    /**
     * Builds only two text views and plays no video, unlike the SDK's video draw view: the first
     * attach fires onAdShow and onVideoPlayStart once, and playback never ends, pauses or errors.
     */
    public View getDrawView(Context context) {
        if (drawView == null) {
            drawView = new FrameLayout(context);
            TextView title = new TextView(context);
            title.setText(getTitle());
            drawView.addView(title);
            TextView action = new TextView(context);
            action.setText("\u67e5\u770b\u8be6\u60c5");
            drawView.addView(action);
            // a tap on the draw view is a click
            drawView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            });
            drawView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (shown) {
                        return;
                    }
                    shown = true;
                    new Handler(Looper.getMainLooper()).post(() -> {
                        AdInteractionListener l = listener;
                        if (l != null) {
                            l.onAdShow();
                            l.onVideoPlayStart();
                        }
                    });
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return drawView;
    }

    public String getTitle() {
        return "ad " + posId;
    }

    /**
     * The length of the ad's video in seconds: 15.
     */
    public int getVideoDuration() {
        return 15;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onVideoPlayStart();

        void onVideoPlayError();

        void onVideoPlayEnd();

        void onVideoPlayPause();

        void onVideoPlayResume();
    }
}
