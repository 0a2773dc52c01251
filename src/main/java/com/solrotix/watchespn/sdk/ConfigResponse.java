package com.solrotix.watchespn.sdk;

import com.solrotix.watchespn.sdk.concurrencymonitor.adobecm.model.PrimetimeConcurrencyConfig;

import java.util.List;
import java.util.Map;

/**
 * POJO For the playback SDK's config service response. Read by Moshi (field names are the JSON
 * keys) and kept in the preferences under "config_response". Sections the service leaves out stay
 * null.
 */
public class ConfigResponse {
    public String shieldApiKey;
    public String shieldApiKeyTablet;
    public Map<String, List<String>> shieldApiKeyModelOverrides;
    public Map<String, String> shieldParamsOverrides;
    public String shieldMediaAuthCookieName;
    public String shieldMaintainSessionPath;
    public long shieldMaintainSessionLengthMinutes;
    public String packageLogoUrLTemplate;
    public String userDataUrl;
    public String stitcherUrl;
    public ConfigProvider provider;
    public ConfigWatchApi watchapi;
    public ConfigLiveConnect liveconnect;
    public ConfigFlagship flagship;
    public ConfigDrm drm;
    public ConfigNielsen nielsen;
    public ConfigComScore comscore;
    public ConfigConviva conviva;
    public ConfigAdobeHeartbeat adobeheartbeat;
    public ConfigAdobeMaiTai adobemaitai;
    public PrimetimeConcurrencyConfig adobecm;
    public ConfigNewRelic newrelic;
    public ConfigProgress progress;
    public ConfigEnabled multipleAuthPlayback;
    public ConfigServiceUrl dtciTveEntitlementApi;
    public ConfigTveAuthenticator dtciTveAuthenticator;

    public static class ConfigProvider {
        public String serviceUrl;
        public String apiKey;
        public String logoServiceUrl;
    }

    public static class ConfigWatchApi {
        public String serviceUrl;
        public String apiKey;
        public List<String> networkSortOrder;
        public String nlNetworks;
    }

    public static class ConfigLiveConnect {
        public String identifierServiceUrl;
        public String identifierName;
        public String onceIdentifierName;
    }

    public static class ConfigFlagship {
        public boolean enabled;
    }

    public static class ConfigEnabled {
        public boolean enabled;
    }

    public static class ConfigServiceUrl {
        public String serviceUrl;
    }

    public static class ConfigTveAuthenticator {
        public String chooseProviderUrl;
        public String authenticationUrl;
    }

    /**
     * The DRM form field sent with a shield request: paramKey=paramValue when enabled. An override
     * whose models list holds the device model takes the place of the default.
     */
    public static class ConfigDrm {
        public boolean enabled;
        public String paramKey;
        public String paramValue;
        public List<ConfigDrmOverride> overrides;

        public static class ConfigDrmOverride {
            public List<String> models;
            public boolean enabled;
            public String paramKey;
            public String paramValue;
        }
    }

    public static class ConfigNielsen {
        public boolean enabled;
        public String appId;
        public String ePlusAppId;
        public String sfCode;
        public boolean dtvrEnabled;
        public String dtvrSubbrand;
        public String vcId;
        public String vcIdClips;
        public String clientId;
    }

    public static class ConfigComScore {
        public boolean enabled;
        public String appName;
        public String id;
        public String platform;
    }

    public static class ConfigConviva {
        public ConfigConvivaEndpoint espn;
        public ConfigConvivaEndpoint bam;
    }

    public static class ConfigConvivaEndpoint {
        public boolean enabled;
        public String customerKey;
        public String playerName;
    }

    public static class ConfigAdobeHeartbeat {
        public String serviceUrl;
        public String publisher;
        public List<String> tags;
    }

    /**
     * Stream limiting: when enabled, a session is checked against the service; errorLimit failed
     * checks in a row end playback with errorLimitReachedMessage.
     */
    public static class ConfigAdobeMaiTai {
        public boolean enabled;
        public String serviceUrl;
        public String applicationId;
        public String programmer;
        public int errorLimit;
        public String streamLimitReachedMessage;
        public String errorLimitReachedMessage;
        public String loggedOutMessage;
    }

    public static class ConfigNewRelic {
        public boolean enabled;
        public String serviceUrl;
        public String accountId;
        public String insertKey;
    }

    public static class ConfigProgress {
        public boolean enabled;
        public String baseURL;
        public int businessUnit;
        public int contentSource;
        /** Seconds between progress posts. */
        public long updateInterval;
        /** Seconds watched before any progress is posted. */
        public int minimumTime;
        /** Fraction of the duration (0..1) from which the content counts as watched. */
        public float completionPercentage;
    }
}
