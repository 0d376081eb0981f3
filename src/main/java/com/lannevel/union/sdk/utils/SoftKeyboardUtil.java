/*
 * Keeps hiding the soft keyboard on the app's own Activity while an ad is showing. One Runnable on
 * a main-thread Handler hides the input for the focused view's window and then reposts itself
 * every 500 ms. Start clears any pending run before posting, so only one loop exists; stop removes
 * the pending run, which ends the loop.
 */
package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;

/**
 * 广告展示期间定时收起应用页面的软键盘，广告关闭后停止
 */
public final class SoftKeyboardUtil {
    private static final SoftKeyboardUtil instance = new SoftKeyboardUtil();
    private static final long CHECK_INTERVAL_MS = 500;
    /**
     * The main looper is used so that the keyboard call runs on the UI thread, whichever thread
     * calls start or stop.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            // This is null when no non-ad Activity has been set or it has been collected; the tick
            // then only reschedules.
            Activity activity = UnionActivityUtils.getInstance().getCurrentNotAdActivity();
            if (activity != null && activity.getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
            // The repost is unconditional, so the loop runs until stopCheckKeyboardStatus removes
            // it.
            handler.postDelayed(this, CHECK_INTERVAL_MS);
        }
    };

    public static SoftKeyboardUtil getInstance() {
        return instance;
    }

    public void startCheckKeyboardStatus() {
        // Without this removal, a second start would leave two interleaved loops, each posting
        // every 500 ms.
        stopCheckKeyboardStatus();
        handler.post(check);
    }

    public void stopCheckKeyboardStatus() {
        handler.removeCallbacks(check);
    }
}
