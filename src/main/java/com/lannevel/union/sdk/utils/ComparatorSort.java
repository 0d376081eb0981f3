/*
 * Orders ads by cpm, highest first: each cpm string is parsed as a double, and b is compared with
 * a to reverse the natural order.
 */
package com.lannevel.union.sdk.utils;

import com.lannevel.union.sdk.UnionAd;

import java.util.Comparator;

/**
 * 按 cpm 从高到低排序，排序后第 0 个是最优广告
 */
public final class ComparatorSort implements Comparator<UnionAd> {

    @Override
    public int compare(UnionAd a, UnionAd b) {
        // A cpm that is null or not numeric makes parseDouble throw, which aborts the whole sort.
        return Double.compare(Double.parseDouble(b.getCpm()), Double.parseDouble(a.getCpm()));
    }
}
