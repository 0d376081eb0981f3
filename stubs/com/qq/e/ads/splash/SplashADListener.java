// Stand-in for the gdt (Tencent) ad SDK's SplashADListener (splash callbacks): a plain replacement so that the SDK's code runs under Robolectric.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADLoaded(long expireTimestamp);

    void onNoAD(AdError error);

    void onADPresent();

    void onADExposure();

    void onADClicked();

    void onADDismissed();
}
