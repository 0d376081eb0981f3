// Stand-in for the gdt (Tencent) ad SDK's NativeAdContainer (the container a native ad binds to): a plain replacement so that the SDK's code runs under Robolectric.
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {

    public NativeAdContainer(Context context) {
        super(context);
    }

    public NativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
