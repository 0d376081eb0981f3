// Stand-in for the gdt (Tencent) ad SDK's UnifiedBannerADListener (banner callbacks): a plain replacement so that the SDK's code runs under Robolectric.
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onNoAD(AdError error);

    void onADReceive();

    void onADExposure();

    void onADClicked();

    void onADClosed();
}
