// Stand-in for the tt (Pangle) ad SDK's TTFeedAd (the feed ad type and its video callbacks): a plain replacement so that the SDK's code runs under Robolectric.
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd extends TTNativeAd {

    interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }
}
