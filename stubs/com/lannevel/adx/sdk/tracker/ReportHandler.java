// Stand-in for the adx SDK's ReportHandler (the event reporter): a plain replacement so that the SDK's code runs under Robolectric.
package com.lannevel.adx.sdk.tracker;

import android.util.Log;

import java.util.Map;

public class ReportHandler {

    public static void onEvent(String event, Map<String, String> params) {
        Log.i("ReportHandler", event + " " + params);
    }
}
