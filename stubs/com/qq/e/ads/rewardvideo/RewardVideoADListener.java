// Stand-in for the gdt (Tencent) ad SDK's RewardVideoADListener (rewarded video callbacks): a plain replacement so that the SDK's code runs under Robolectric.
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public interface RewardVideoADListener {
    void onADLoad();

    void onError(AdError error);

    void onADShow();

    void onADClick();

    void onReward(Map<String, Object> map);

    void onVideoComplete();

    void onADClose();
}
