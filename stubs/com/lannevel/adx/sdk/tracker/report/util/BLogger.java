// Stand-in for the adx SDK's BLogger (its logger): a plain replacement so that the SDK's code runs under Robolectric.
package com.lannevel.adx.sdk.tracker.report.util;

import android.util.Log;

public class BLogger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
