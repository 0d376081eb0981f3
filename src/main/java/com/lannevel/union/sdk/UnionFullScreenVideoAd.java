/*
 * Full-screen video ad type whose listener declares no callbacks, only the shared ad contract.
 */
package com.lannevel.union.sdk;

/**
 * 全屏视频广告
 */
public interface UnionFullScreenVideoAd extends UnionAd {

    interface UnionFullScreenVideoAdListener {
    }
}
