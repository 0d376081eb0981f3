/*
 * Removes the click-tips view, found by its tag, from the current Activity's window by searching
 * the whole decor view tree.
 */
package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 奖励到达后去掉页面上的“点击提示”视图（以 CLICK_TIPS_TAG 为 tag）
 */
public final class ViewUtils {
    public static final String CLICK_TIPS_TAG = "union_click_view_tips";

    public static void removeClickViewTips() {
        // With no current Activity there is no window to search, so nothing is done.
        Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }
        View tips = activity.getWindow().getDecorView().findViewWithTag(CLICK_TIPS_TAG);
        // findViewWithTag returns the first match only. A tips view whose parent is not a
        // ViewGroup is left in place.
        if (tips != null && tips.getParent() instanceof ViewGroup) {
            ((ViewGroup) tips.getParent()).removeView(tips);
        }
    }
}
