// Stand-in for the gdt (Tencent) ad SDK's NativeUnifiedADAppMiitInfo (an app ad's published app details): a plain replacement so that the SDK's code runs under Robolectric.
package com.qq.e.ads.nativ;

public class NativeUnifiedADAppMiitInfo {
    private final String appName;

    public NativeUnifiedADAppMiitInfo(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }
}
