// Stand-in for the gdt (Tencent) ad SDK's UnifiedInterstitialADListener (interstitial callbacks): a plain replacement so that the SDK's code runs under Robolectric.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onNoAD(AdError error);

    void onADOpened();

    void onADExposure();

    void onADClicked();

    void onADClosed();
}
