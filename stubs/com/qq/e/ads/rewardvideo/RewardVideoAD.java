// Stand-in for the gdt (Tencent) ad SDK's RewardVideoAD (its rewarded video ad): a plain replacement so that the SDK's code runs under Robolectric.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;

/**
 * Any non-empty position id loads without fetching a video, and showAD posts show, an empty reward
 * map, completion and close at once, whereas the SDK waits for playback and the user's close.
 */
public class RewardVideoAD {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onError(new AdError(40001, "empty unit id"));
                } else {
                    listener.onADLoad();
                }
            }
        });
    }

    /**
     * Posts onADShow, onReward, onVideoComplete, then onADClose.
     */
    public void showAD() {
        shown = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReward(new HashMap<String, Object>());
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoComplete();
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADClose();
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
