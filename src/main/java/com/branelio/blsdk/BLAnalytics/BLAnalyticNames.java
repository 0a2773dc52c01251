package com.branelio.blsdk.BLAnalytics;

/**
 * Names of the notifications the SDK posts through {@link BLNotificationCenter}. The same names
 * are the "eventPoint" values that manifest trackers list.
 */
public final class BLAnalyticNames {

    public static final String BLOnInitNotification = "onInit";
    public static final String BLOnForegroundNotification = "onForeground";
    public static final String BLOnBackgroundNotification = "onBackground";
    public static final String BLOnDestroyNotification = "onDestroy";
    public static final String BLOnAdRequestedNotification = "onAdRequested";
    public static final String BLOnAdUnavailableNotification = "onAdUnavailable";
    public static final String BLOnManifestRequestedNotification = "onManifestRequested";
    public static final String BLOnManifestLoadedNotification = "onManifestLoaded";
    public static final String BLOnManifestUnavailableNotification = "onManifestUnavailable";

    private BLAnalyticNames() {}
}
