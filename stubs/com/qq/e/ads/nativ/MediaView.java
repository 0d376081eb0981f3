// Stand-in for the gdt (Tencent) ad SDK's MediaView (the view a native video plays in): a plain replacement so that the SDK's code runs under Robolectric.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
