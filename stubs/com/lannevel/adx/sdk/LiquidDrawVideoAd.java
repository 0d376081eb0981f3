// Stand-in for the adx SDK's LiquidDrawVideoAd (its draw video ad): a plain replacement so that the SDK's code runs under Robolectric.
package com.lannevel.adx.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lannevel.adx.sdk.tracker.ReportHandler;

import java.util.Collections;

public class LiquidDrawVideoAd {
    private static int adCount;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String unitId;
    private final String id;
    private InteractionListener interactionListener;
    private FrameLayout view;

    public LiquidDrawVideoAd(Context context, String unitId) {
        adCount++;
        this.context = context;
        this.unitId = unitId;
        this.id = unitId + "_" + adCount;
    }

    public String getId() {
        return id;
    }

    /**
     * A tap on the view is a click, which the adx SDK reports itself (ad_click), then onAdClicked(view, 0).
     */
    public View getView() {
        if (view == null) {
            view = new FrameLayout(context);
            TextView title = new TextView(context);
            title.setText(getTitle());
            view.addView(title);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReportHandler.onEvent("ad_click", Collections.singletonMap("unitId", unitId));
                    if (interactionListener != null) {
                        interactionListener.onAdClicked(v, 0);
                    }
                }
            });
        }
        return view;
    }

    public void destroy() {
        interactionListener = null;
    }

    public String getTitle() {
        return "ad " + unitId;
    }

    /**
     * The ad is built without a video length, so this is 0.
     */
    public double getDuration() {
        return 0;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.interactionListener = listener;
    }

    /**
     * Posts onRenderSuccess(view, width, height), then onAdShow(view, 0).
     */
    public void render() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (interactionListener != null) {
                    View adView = getView();
                    interactionListener.onRenderSuccess(adView, adView.getWidth(), adView.getHeight());
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (interactionListener != null) {
                    interactionListener.onAdShow(getView(), 0);
                }
            }
        });
    }

    /**
     * There is no video to play in the stand-in.
     */
    public void startVideo() {
    }

    public interface InteractionListener {
        void onAdShow(View view, int type);

        void onAdClicked(View view, int type);

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);
    }
}
