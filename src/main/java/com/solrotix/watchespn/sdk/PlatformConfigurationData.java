/*
 * Immutable bundle of the platform strings each SDK area needs: config requests, session start,
 * analytics, client reporting, concurrency and ads. All values are set once in the constructor and
 * read directly as fields.
 */
package com.solrotix.watchespn.sdk;

class PlatformConfigurationData {
    // Config
    final String configPlatform;
    final String configDeviceType;

    // Start Session
    final String startSessionPlatform;

    // Analytics Platform
    final String analyticsPlatform;

    // Client Reporting
    final String clientReportingDeviceCategory;

    // Concurrency
    final String concurrencyPlatform;

    // Ads
    final String adsMsid;
    /**
     * Development and production values are both held, so the caller chooses between them by
     * environment.
     */
    final String adsClipsIuDev;
    final String adsClipsIuProd;
    final String adsPlatform;
    final String adsNielsenDeviceGroup;

    /**
     * Parameter order differs from field order: clientReportingDeviceCategory comes before
     * analyticsPlatform here, so positional callers must follow this list and not the field
     * declarations.
     */
    PlatformConfigurationData(String configPlatform,
                              String configDeviceType,
                              String startSessionPlatform,
                              String clientReportingDeviceCategory,
                              String analyticsPlatform,
                              String concurrencyPlatform,
                              String adsMsid,
                              String adsClipsIuDev,
                              String adsClipsIuProd,
                              String adsPlatform,
                              String adsNielsenDeviceGroup) {
        this.configPlatform = configPlatform;
        this.configDeviceType = configDeviceType;
        this.startSessionPlatform = startSessionPlatform;
        this.clientReportingDeviceCategory = clientReportingDeviceCategory;
        this.analyticsPlatform = analyticsPlatform;
        this.concurrencyPlatform = concurrencyPlatform;
        this.adsMsid = adsMsid;
        this.adsClipsIuDev = adsClipsIuDev;
        this.adsClipsIuProd = adsClipsIuProd;
        this.adsPlatform = adsPlatform;
        this.adsNielsenDeviceGroup = adsNielsenDeviceGroup;
    }
}
