// Stand-in for the adx SDK's LiquidSplashAd (its splash ad): a plain replacement so that the SDK's code runs under Robolectric.
package com.lannevel.adx.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lannevel.adx.sdk.tracker.ReportHandler;

import java.util.Collections;

public class LiquidSplashAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String unitId;
    private InteractionListener interactionListener;
    private FrameLayout view;

    public LiquidSplashAd(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.interactionListener = listener;
    }

    /**
     * Once the view is attached to a window the splash shows and then runs out: onAdShow, then onAdTimeOver.
     * A tap on the view is a click, which the adx SDK reports itself (ad_click), then onAdClick.
     */
    public View getView() {
        if (view == null) {
            view = new FrameLayout(context);
            TextView title = new TextView(context);
            title.setText("ad " + unitId);
            view.addView(title);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReportHandler.onEvent("ad_click", Collections.singletonMap("unitId", unitId));
                    if (interactionListener != null) {
                        interactionListener.onAdClick(v);
                    }
                }
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (interactionListener != null) {
                                interactionListener.onAdShow(view);
                            }
                        }
                    });
                    // The display time runs out at once, unlike the SDK's countdown, so onAdSkip
                    // never fires.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (interactionListener != null) {
                                interactionListener.onAdTimeOver();
                            }
                        }
                    });
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return view;
    }

    public interface InteractionListener {
        void onAdClick(View view);

        void onAdShow(View view);

        void onAdSkip();

        void onAdTimeOver();
    }
}
