// Stand-in for the ks (Kuaishou) ad SDK's KsAdSDK: a plain replacement so that the SDK's code runs under Robolectric.
package com.kwad.sdk.api;

public class KsAdSDK {

    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
