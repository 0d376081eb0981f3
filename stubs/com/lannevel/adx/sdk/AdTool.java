// Stand-in for the adx SDK's AdTool (the SDK entry point): a plain replacement so that the SDK's code runs under Robolectric.
package com.lannevel.adx.sdk;

import android.content.Context;

public class AdTool {
    private static final AdTool INSTANCE = new AdTool();

    private final AdxManager adxManager = new AdxManager();
    private Context context;

    private AdTool() {
    }

    public static AdTool getAdTool() {
        return INSTANCE;
    }

    public void init(Context context) {
        Context appContext = context.getApplicationContext();
        this.context = appContext != null ? appContext : context;
    }

    public Context getContext() {
        return context;
    }

    public AdxManager getAdxManager() {
        return adxManager;
    }
}
