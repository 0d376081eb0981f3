/*
 * Holds process-wide SDK state in one eagerly created singleton. init stores the application
 * context and a copy of the platform-to-app-id map, hands the context to the adx tool and
 * registers activity tracking. Loaders later read the context and ids through getAdTool(), so init
 * must run before any load.
 */
package com.lannevel.union.sdk;

import android.app.Application;
import android.content.Context;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK 入口：应用启动时调用一次 init，之后各策略通过 getAdTool() 取上下文与各平台 app id
 */
public final class AdUnionTool {
    private static final AdUnionTool adTool = new AdUnionTool();
    private Context context;
    private final Map<String, String> appIds = new HashMap<>();

    private AdUnionTool() {
    }

    public static AdUnionTool getAdTool() {
        return adTool;
    }

    /**
     * 启动 SDK：保存应用上下文与各平台（tt、gdt、ks、ssp、noah、smb、op）的 app id，
     * 把上下文交给 adx，并登记 Activity 生命周期，以便展示时取当前 Activity。
     */
    public static void init(Context context, Map<String, String> platformAppIds) {
        // Storing the application context avoids holding on to an Activity, and the Application
        // cast two steps below depends on it.
        adTool.context = context.getApplicationContext();
        adTool.appIds.clear();
        // Clearing first means a second init replaces every earlier id instead of merging with
        // them.
        adTool.appIds.putAll(platformAppIds);
        AdTool.getAdTool().init(adTool.context);
        UnionActivityUtils.getInstance().register((Application) adTool.context);
    }

    public Context getContext() {
        return context;
    }

    public String getAppId(String platform) {
        return appIds.get(platform);
    }
}
