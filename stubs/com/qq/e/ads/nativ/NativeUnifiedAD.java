// Stand-in for the gdt (Tencent) ad SDK's NativeUnifiedAD (the native ad loader): a plain replacement so that the SDK's code runs under Robolectric.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Posts onADLoaded with count ads (at least one), or onNoAD for an empty position id.
     */
    public void loadData(final int count) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(40001, "empty unit id"));
                } else {
                    List<NativeUnifiedADData> ads = new ArrayList<>();
                    for (int i = 0; i < Math.max(1, count); i++) {
                        ads.add(new NativeUnifiedADData(context, posId));
                    }
                    listener.onADLoaded(ads);
                }
            }
        });
    }
}
