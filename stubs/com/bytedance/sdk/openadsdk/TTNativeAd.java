// Stand-in for the tt (Pangle) ad SDK's TTNativeAd (the native ad type and its interaction callbacks): a plain replacement so that the SDK's code runs under Robolectric.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeAd {

    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
