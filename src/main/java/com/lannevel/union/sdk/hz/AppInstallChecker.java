/*
 * Asks the package manager for the package's info and treats NameNotFoundException as not
 * installed. Null or empty names return false without a lookup, and each result is logged.
 */
package com.lannevel.union.sdk.hz;

import android.content.pm.PackageManager;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;

/**
 * 广告展示时检查广告推广的应用是否已安装
 */
public final class AppInstallChecker {

    public static boolean isInstalled(String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        boolean installed;
        try {
            // Flag 0 requests no extra details, because only whether the package exists matters.
            AdUnionTool.getAdTool().getContext().getPackageManager().getPackageInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        BLogger.d("UAD_LOG", "广告应用 " + packageName + " 已安装: " + installed);
        return installed;
    }
}
