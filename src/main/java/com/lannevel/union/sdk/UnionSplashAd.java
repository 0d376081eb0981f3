/*
 * Splash ad that the app renders into a container once the load listener delivers it. render
 * returns whether the ad was placed, and the interaction listener set here receives click, show,
 * skip and time-over events.
 */
package com.lannevel.union.sdk;

import android.view.View;
import android.view.ViewGroup;

/**
 * 开屏广告：应用拿到后放入容器展示
 */
public interface UnionSplashAd extends UnionAd {

    boolean render(ViewGroup viewGroup);

    InteractionListener getInteractionListener();

    void setInteractionListener(InteractionListener listener);

    /**
     * 开屏加载回调
     */
    interface UnionSplashAdListener {
        void onError(int code, String msg);

        void onLoad(UnionSplashAd ad);
    }

    /**
     * 开屏展示回调
     */
    interface InteractionListener {
        void onAdClick(View view);

        void onAdShow(View view);

        void onAdSkip();

        void onAdTimeOver();
    }
}
