package com.solrotix.watchespn.sdk;

import android.content.Context;

import java.util.Map;

/**
 * The platform and partner settings the playback SDK is set up with (see BaseConfigure and its
 * platform subclasses): config service location and version, the platform and partner names sent
 * to the config, session, logo and concurrency services, analytics metadata and ad targeting
 * values, and the kind of device.
 */
public interface Configure {

    boolean debug();

    String baseConfigUrl();

    boolean customConfigUrl();

    String configVersion();

    String configPlatform();

    String configPartner();

    String logoServicePartner();

    String startSessionPlatform();

    String startSessionPartner();

    String clientReportingDeviceCategory();

    Map<String, String> analyticsMetadata(Context context);

    String analyticsAppName();

    String deviceType();

    String adsMsid();

    String adsClipsIuDev();

    String adsClipsIuProd();

    String adsPlatform();

    String adsNielsenDeviceGroup();

    String concurrencyPlatform();

    boolean isMobileDevice();

    boolean isTablet();

    boolean sslTraffic();

    PlatformType platformType();
}
