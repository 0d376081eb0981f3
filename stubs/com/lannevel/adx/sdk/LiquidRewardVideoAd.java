// Stand-in for the adx SDK's LiquidRewardVideoAd (its rewarded video ad): a plain replacement so that the SDK's code runs under Robolectric.
package com.lannevel.adx.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class LiquidRewardVideoAd {
    private static int adCount;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String id;
    private InteractionListener interactionListener;

    private LiquidRewardVideoAd(String unitId) {
        adCount++;
        this.id = unitId + "_" + adCount;
    }

    /**
     * Makes no request: any non-empty unit id loads on the next main-looper turn.
     */
    public static void load(Context context, final String unitId, final LoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(unitId)) {
                    listener.onError(40001, "empty unit id");
                } else {
                    listener.onLoad(new LiquidRewardVideoAd(unitId));
                }
            }
        });
    }

    public String getId() {
        return id;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.interactionListener = listener;
    }

    /**
     * Ignores the activity and plays no video, unlike the SDK: show, reward, completion and close
     * arrive as four posted tasks in that order.
     */
    public void showRewardVideoAd(Activity activity, boolean customCacheTime) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (interactionListener != null) {
                    interactionListener.onRewardVerify();
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (interactionListener != null) {
                    interactionListener.onVideoComplete();
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (interactionListener != null) {
                    interactionListener.onAdClose();
                }
            }
        });
    }

    public interface LoadListener {
        void onLoad(LiquidRewardVideoAd ad);

        void onError(int code, String msg);
    }

    public interface InteractionListener {
        void onAdClick(int type);

        void onAdClose();

        void onAdShow();

        void onRewardVerify();

        void onVideoComplete();
    }
}
