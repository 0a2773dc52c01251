package com.solrotix.watchespn.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Reads the host application's name and version from the package manager, for the analytics
 * metadata. A package that cannot be read gives an empty version.
 */
public final class VersionUtils {

    private VersionUtils() {
    }

    /**
     * The versionName of the host application, or "" when it cannot be read.
     */
    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * The application as analytics names it: label, versionName and versionCode, e.g.
     * "My App 1.2.3 (456)".
     */
    public static String getApplicationIdentifier(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        CharSequence label = applicationInfo == null
                ? null
                : context.getPackageManager().getApplicationLabel(applicationInfo);
        String name = label == null ? context.getPackageName() : label.toString();
        PackageInfo info = getPackageInfo(context);
        if (info == null) {
            return name;
        }
        return name + " " + (info.versionName == null ? "" : info.versionName)
                + " (" + info.getLongVersionCode() + ")";
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
