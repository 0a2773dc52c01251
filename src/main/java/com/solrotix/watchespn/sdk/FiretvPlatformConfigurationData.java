package com.solrotix.watchespn.sdk;

/**
 * Platform values for Fire TV devices: a television-class device that the config, session,
 * concurrency and ad services know as Fire TV.
 */
class FiretvPlatformConfigurationData extends PlatformConfigurationData {
    FiretvPlatformConfigurationData() {
        super("firetv",           // configPlatform
                "tv",             // configDeviceType
                "firetv",         // startSessionPlatform
                "tv",             // clientReportingDeviceCategory
                "firetv",         // analyticsPlatform
                "firetv",         // concurrencyPlatform
                "firetv",         // adsMsid
                "clips/firetv/dev",   // adsClipsIuDev
                "clips/firetv/prod",  // adsClipsIuProd
                "firetv",         // adsPlatform
                "ctv");           // adsNielsenDeviceGroup
    }
}
