/*
 * Common contract that every cached ad type extends: ad info, validity and price.
 */
package com.lannevel.union.sdk;

import com.lannevel.union.sdk.banner.AdInfo;

/**
 * 缓存中各类广告的公共部分：广告信息、有效性与价格。缓存排序与上报只用这三项。
 */
public interface UnionAd {

    AdInfo getAdInfo();

    boolean isValid();

    String getCpm();
}
