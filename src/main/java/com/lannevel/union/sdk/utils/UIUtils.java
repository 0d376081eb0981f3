/*
 * Reads the screen size from an Activity's display metrics, or from the system resources' metrics
 * when the Activity is null.
 */
package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸工具
 */
public class UIUtils {

    /**
     * 屏幕宽度（dp）。activity 为 null 时用系统的显示参数
     */
    public static float getScreenWidthDp(Activity activity) {
        DisplayMetrics dm = getDisplayMetrics(activity);
        // Dividing pixels by density gives dp; for example, 1080 px at density 3.0 gives 360 dp.
        return dm.widthPixels / dm.density;
    }

    /**
     * 屏幕高度（px）。activity 为 null 时用系统的显示参数
     */
    public static float getHeight(Activity activity) {
        // This returns raw pixels, not dp, unlike the width method.
        return getDisplayMetrics(activity).heightPixels;
    }

    private static DisplayMetrics getDisplayMetrics(Activity activity) {
        if (activity != null) {
            return activity.getResources().getDisplayMetrics();
        }
        // The system Resources metrics are a fallback when no Activity is available.
        return Resources.getSystem().getDisplayMetrics();
    }
}
