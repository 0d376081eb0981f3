/*
 * Declares the fallback strategy that the platform loaders report to. PlatformAds calls
 * isExhausted and onSdkFailed for splash failures, and onLoadError, then tryNextSdk, for reward
 * failures.
 */
package com.lannevel.union.sdk.strategy;

import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;

/**
 * 补余策略：一个平台拉取失败后，由它决定用哪个平台补余
 */
public interface AdInfo {

    void onSdkFailed(String failSdk);

    void loadSdk(String sdkName, String failSdk);

    void tryNextSdk(String failSdk);

    void onAdStart();

    void onAdLoaded(Object ad);

    void updateBackup(List<String> sdkList, UnionRewardVideoAd priorAd);

    boolean isExhausted();

    boolean onLoadError(int errCode, String errMsg);
}
