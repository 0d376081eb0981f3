// Stand-in for the gdt (Tencent) ad SDK's NativeADUnifiedListener (native ad load callbacks): a plain replacement so that the SDK's code runs under Robolectric.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

import java.util.List;

public interface NativeADUnifiedListener {
    void onADLoaded(List<NativeUnifiedADData> ads);

    void onNoAD(AdError error);
}
