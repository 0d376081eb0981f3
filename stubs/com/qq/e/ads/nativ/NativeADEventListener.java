// Stand-in for the gdt (Tencent) ad SDK's NativeADEventListener (native ad event callbacks): a plain replacement so that the SDK's code runs under Robolectric.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}
