/*
 * Builds the SDK configuration once, in the constructor, from Android resources and three injected
 * data holders, then serves it through the Configure getters. The base config URL comes from a
 * caller override when one is given; otherwise it is the debug URL when debug or QA resources are
 * requested, else the release URL. The config version, the three device flags and the analytics
 * metadata map are also resolved up front and kept in final fields. Most getters read straight
 * through to the platform, application or platform-application data objects, so those objects must
 * be non-null for the getters that touch them.
 */
package com.solrotix.watchespn.sdk;

import android.content.Context;

import com.solrotix.watchespn.sdk.configure.base.R;

import java.util.HashMap;
import java.util.Map;

abstract class BaseConfigure implements Configure {

    private final boolean debug;
    private final String baseConfigUrl;
    /**
     * True only when a non-null override URL was passed; an empty string still counts as custom
     * and is used as is.
     */
    private final boolean customConfigUrl;
    private final String configVersion;

    private final PlatformConfigurationData platformConfigurationData;
    private final ApplicationConfigurationData applicationConfigurationData;
    private final PlatformApplicationConfigurationData platformApplicationConfigurationData;

    private final boolean isMobileDevice;
    private final boolean sslTraffic;
    private final boolean isTablet;
    private final Map<String, String> analyticsMetadata;

    BaseConfigure(Context context,
                  boolean useDebugResources,
                  boolean useQAResources,
                  String customBaseConfigUrl,
                  Map<String, String> analyticsMetadata,
                  PlatformConfigurationData platformConfigurationData,
                  ApplicationConfigurationData applicationConfigurationData,
                  PlatformApplicationConfigurationData platformApplicationConfigurationData) {
        // Reflects only useDebugResources: QA resources alone select the debug URL below but leave
        // debug() false.
        debug = useDebugResources;

        // These must be assigned before finalizeAnalyticsMetadata runs at the end of the
        // constructor, because that method dereferences the platform and application data.
        this.platformConfigurationData = platformConfigurationData;
        this.applicationConfigurationData = applicationConfigurationData;
        this.platformApplicationConfigurationData = platformApplicationConfigurationData;

        if (customBaseConfigUrl == null) {
            customConfigUrl = false;
            // Example: debug false, QA true and no override gives config_base_debug_url with
            // customConfigUrl false; both false gives config_base_url.
            baseConfigUrl = useDebugResources || useQAResources ?
                    context.getString(R.string.config_base_debug_url) :
                    context.getString(R.string.config_base_url);
        } else {
            customConfigUrl = true;
            baseConfigUrl = customBaseConfigUrl;
        }

        // Chosen by the QA flag alone, so debug without QA still gets the normal config_version.
        configVersion = useQAResources ? context.getString(R.string.config_version_qa) :
                context.getString(R.string.config_version);

        // Read from boolean resources, so each value is whatever the context's resource
        // configuration resolves for mobile_device, ssl_traffic and tablet.
        isMobileDevice = context.getResources().getBoolean(R.bool.mobile_device);
        sslTraffic = context.getResources().getBoolean(R.bool.ssl_traffic);
        isTablet = context.getResources().getBoolean(R.bool.tablet);

        this.analyticsMetadata = finalizeAnalyticsMetadata(context, analyticsMetadata);
    }

    /**
     * A null argument yields a fresh map; otherwise the caller's own map is returned, so the two
     * entries added next are written into the caller's map.
     */
    private Map<String, String> buildAnalyticsMetadataMap(Map<String, String> analyticsMetadata) {
        return analyticsMetadata == null
                ? new HashMap<>(3)
                : analyticsMetadata;
    }

    private Map<String, String> finalizeAnalyticsMetadata(Context context,
                                                          Map<String, String> analyticsMetadata) {
        Map<String, String> metadata = buildAnalyticsMetadataMap(analyticsMetadata);

        String appNameKey = context.getString(R.string.analytics_key_app_name);
        String platformKey = context.getString(R.string.analytics_key_platform);

        String analyticsPlatform = platformConfigurationData.analyticsPlatform;

        // The app name is the analytics_format_app_name format string filled with the
        // application's configPartner; any entry the caller already had under either key is
        // overwritten.
        metadata.put(appNameKey, String.format(context.getString(R.string.analytics_format_app_name), applicationConfigurationData.configPartner));
        metadata.put(platformKey, analyticsPlatform);

        return metadata;
    }

    @Override
    public boolean debug() {
        return debug;
    }

    @Override
    public String baseConfigUrl() {
        return baseConfigUrl;
    }

    @Override
    public boolean customConfigUrl() {
        return customConfigUrl;
    }

    @Override
    public String configVersion() {
        return configVersion;
    }

    @Override
    public String configPlatform() {
        return platformConfigurationData.configPlatform;
    }

    @Override
    public String configPartner() {
        return applicationConfigurationData.configPartner;
    }

    @Override
    public String logoServicePartner() {
        return applicationConfigurationData.logoServicePartner;
    }

    @Override
    public String startSessionPlatform() {
        return platformConfigurationData.startSessionPlatform;
    }

    @Override
    public String startSessionPartner() {
        return applicationConfigurationData.startSessionPartner;
    }

    @Override
    public String clientReportingDeviceCategory() {
        return platformConfigurationData.clientReportingDeviceCategory;
    }

    /**
     * Returns the map built once in the constructor, the same instance on every call.
     */
    @Override
    public Map<String, String> analyticsMetadata(Context context) {
        return analyticsMetadata;
    }

    @Override
    public String analyticsAppName() {
        return platformApplicationConfigurationData.analyticsAppName;
    }

    @Override
    public String deviceType() {
        return platformConfigurationData.configDeviceType;
    }

    @Override
    public String adsMsid() {
        return platformConfigurationData.adsMsid;
    }

    @Override
    public String adsClipsIuDev() {
        return platformConfigurationData.adsClipsIuDev;
    }

    @Override
    public String adsClipsIuProd() {
        return platformConfigurationData.adsClipsIuProd;
    }

    @Override
    public String adsPlatform() {
        return platformConfigurationData.adsPlatform;
    }

    @Override
    public String adsNielsenDeviceGroup() {
        return platformConfigurationData.adsNielsenDeviceGroup;
    }

    @Override
    public String concurrencyPlatform() {
        return platformConfigurationData.concurrencyPlatform;
    }

    @Override
    public boolean isMobileDevice() {
        return isMobileDevice;
    }
    @Override
    public boolean isTablet() {
        return isTablet;
    }

    @Override
    public boolean sslTraffic() {
        return sslTraffic;
    }
}
