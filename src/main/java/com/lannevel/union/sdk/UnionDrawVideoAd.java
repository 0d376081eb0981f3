/*
 * Draw video ad contract. Besides the shared info, validity and price, it exposes the view to
 * embed, metadata such as title and duration, and lifecycle calls (render, resume, destroy,
 * release). Three listener types carry display, playback and custom button events back to the app.
 */
package com.lannevel.union.sdk;

import android.view.View;

import com.lannevel.union.sdk.banner.AdInfo;

/**
 * Draw视频广告
 */
public interface UnionDrawVideoAd extends UnionAd {

    String getId();

    String getWfSort();

    String getSource();

    View getDrawView();

    void destroy();

    int getProType();

    void release();

    void setAdInfo(AdInfo adInfo);

    String getTitle();

    double getVideoDuration();

    String getCacheTime();

    String source();

    void setVideoListener(VideoListener listener);

    void setCustomItemClickListener(CustomItemClickListener listener);

    void setInteractionListener(InteractionListener listener);

    void render();

    void resume();

    interface InteractionListener {
        void onAdShow(View view, int type);

        void onAdClick(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /**
     * Playback callbacks; onVideoError passes the platform's error code together with an extra
     * code.
     */
    interface VideoListener {
        void onVideoLoad();

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onVideoAdComplete();

        void onVideoError(int errorCode, int extraCode);

        void onProgressUpdate(long current, long duration);
    }

    interface CustomItemClickListener {
        void onCancel();

        void onDownload();

        void onTitleClick(int interactionType);
    }
}
