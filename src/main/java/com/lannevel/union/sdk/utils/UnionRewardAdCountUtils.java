/*
 * Counts reward video shows in the private "union_sdk" SharedPreferences file, adding one per
 * call.
 */
package com.lannevel.union.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lannevel.union.sdk.AdUnionTool;

/**
 * 激励视频展示次数，存在 SharedPreferences 中
 */
public final class UnionRewardAdCountUtils {
    public static final String PREFS = "union_sdk";
    public static final String KEY_REWARD_COUNT = "reward_ad_count";

    public static void addRewardAdCount() {
        // This needs AdUnionTool to be initialized first, because the context comes from it.
        SharedPreferences prefs = AdUnionTool.getAdTool().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // A missing key reads as 0, so the first call stores 1. apply() writes to disk
        // asynchronously.
        prefs.edit().putInt(KEY_REWARD_COUNT, prefs.getInt(KEY_REWARD_COUNT, 0) + 1).apply();
    }
}
