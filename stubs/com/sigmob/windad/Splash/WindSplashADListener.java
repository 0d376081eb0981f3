// Stand-in for the smb (Sigmob) ad SDK's WindSplashADListener: a plain replacement so that the SDK's code runs under Robolectric.
package com.sigmob.windad.Splash;

public interface WindSplashADListener {
    void onSplashAdSuccessLoad(String placementId);

    void onSplashAdFailToLoad(int code, String msg);

    void onSplashAdShow(String placementId);

    void onSplashAdClick(String placementId);

    void onSplashAdClose(String placementId);
}
