/*
 * Describes the app's remote configuration as a tree of plain public-field classes, one nested
 * class per feature area, with no methods or validation. Code reaches a setting by walking the
 * tree, for example config.pageApi.pages or config.cuentoPaywall.allowedCurrencies. Fields left
 * unset keep Java defaults: null for objects and boxed numbers, false for booleans and zero for
 * numbers. The lists and sets given initializers are the exception and start empty. Callers
 * therefore need a null check on each section object before reading its fields.
 */
package com.solrotix.configuration.internal;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigResponse {

    public Provider provider;
    public OneId oneId;
    public Authorization authorization;
    public AdobePass adobePass;
    public Advertising advertising;
    public AccountManagement accountManagement;
    public BraneLio branelioConfiguration;
    public ActivationPage activationPage;
    public PageApi pageApi;
    public VideoHeaders videoHeaders;
    public NielsenOptOut nielsenOptOut;
    public Recommendation recommendation;
    public Welcome welcome;
    public FanApi fanApi;
    public PackageApi packageApi;
    public DualAuth dualAuth;
    public Braze braze;
    public Kochava kochava;
    public ComScore comscore;
    public Flagship flagship;
    public ContinueWatching continueWatching;
    public ContextualMenuConfiguration contextualMenuConfiguration;
    public Tooltip tooltip;
    public UpNext upNext;
    public MoreContent moreContent;
    public ForceUpgrade forceUpgrade;
    public Vision vision;
    /**
     * Initialized to an empty list, unlike the section fields above, so it is null only if
     * something assigns null to it.
     */
    public List<DtcMediaOverrides> dtcMediaOverrides = new ArrayList<>();
    public Preroll preroll;
    public MandatoryRegistration mandatoryRegistration;
    public PrePurchaseRegistration prePurchaseRegistration;
    public CuentoPaywall cuentoPaywall;
    public Player player;
    public FentaTia fentaTia;
    public HardwareBundleConfig hardwareBundleConfig;
    public Translations translations;
    public UserEducation userEducation;
    public SideNavigation sideNavigation;
    public Experiments experiments;
    public Insights insights;

    /**
     * Each nested class is a static member with only public fields, so its instances can be
     * created and filled without a ConfigResponse.
     */
    public static class Provider {
        public String serviceUrl;
        public String logoServiceUrl;
    }

    public static class OneId {
        public String serviceUrl;
        public String clientId;
    }

    public static class Authorization {
        public String partner;
        public String platform;
        public String urlProtocol;
        public String cookieDomain;
        public String userDataServiceUrl;
    }

    public static class AdobePass {
        public boolean preauthorizeNetworksEnabled;
        /**
         * Has no initializer, so it is null until set; a contains check needs a null guard first.
         */
        public Set<String> preauthorizeNetworks;
        public String consumerKey;
        public String consumerSecretKey;
        public String requestorId;
        public String deviceType;
        public String softwareStatement;
        public String adobeAuthErrorRegex;
        public String serviceUrl;
        public String credentialStorePass;
    }

    public static class Advertising {
        public AdvertisingOptions startSession;
        public AdvertisingOptions adEngine;
        public AdvertisingOptions brightcove;

        /**
         * Shared shape for the three ad entry points above: each pairs a provider name with an
         * environment string.
         */
        public static class AdvertisingOptions {
            public String adProvider;
            public String adEnv;
        }
    }

    public static class AccountManagement {
        public String baseUrl;
    }

    public static class BraneLio {
        public boolean enabled;
        public String analyticsUrl;
        public String configurationUrl;
    }

    public static class ActivationPage {
        public String serviceUrl;
    }

    public static class PageApi {
        public String serviceUrl;
        public List<String> searchQueryParameters;
        public String watchNextServiceUrl;
        public String searchServiceUrl;
        public String pickerPath;
        public String upNextPath;
        public String upNextPlaylistPath;
        public String recommendationServiceUrl;
        public String personalizationServiceUrl;
        public String channelChangeServiceUrl;
        /**
         * Primitive long, so an unset value reads as 0, which callers must tell apart from a real
         * interval.
         */
        public long refreshInterval;
        public List<Page> pages = new ArrayList<>();
        public List<String> queryParameters = new ArrayList<>();
        public List<String> features = new ArrayList<>();
        /**
         * Header declares no equals or hashCode, so this HashSet compares by identity. Two Header
         * objects with the same name, key and enabled value both stay in the set.
         */
        public Set<Header> headers = new HashSet<>();

        public static class Header {
            public String name;
            public String key;
            public boolean enabled;
        }

        public static class Page {
            public String id;
            public String name;
            public String path;
            public String translationId;
        }
    }

    public static class VideoHeaders {
        public boolean enabled;
    }

    public static class NielsenOptOut {
        public boolean enabled;
        public String text;
    }

    public static class Welcome {
        public List<WelcomeMessage> messages = new ArrayList<>();
        public String title;
        public String subTitle;

        public static class WelcomeMessage {
            public String message;
            /**
             * Primitive int, so a message with no position set reads as 0.
             */
            public int position;
        }
    }

    public static class FanApi {
        public String serviceUrl;
    }

    public static class PackageApi {
        public String serviceUrl;
        public List<String> queryParameters = new ArrayList<>();
    }

    public static class DualAuth {
        public boolean onDeviceFlowEnabled;
        public boolean licensePlateFlowEnabled;
    }

    public static class Recommendation {
        public boolean enabled;
        public String rowName;
        public int appRefreshIntervalHours;
        public int percentage;

        public int refreshIntervalMinutes;

        /**
         * Null until assigned, unlike the initialized lists in this class, so country checks need
         * a null guard.
         */
        public Set<String> supportedCountries;
    }

    public static class Braze {
        public boolean enabled;
        public String appKey;
        public String devAppKey;

        public String endpoint;
    }

    public static class Kochava {
        public boolean enabled;
        public String guid;
    }

    public static class ComScore {
        public boolean enabled;
        public String id;
        public String appName;
        public String publisherSecret;
    }

    public static class Flagship {
        public boolean enabled;
    }

    /**
     * Every field except fuseBaseUrl is a float, int or boolean primitive, so each has a default
     * of 0, 0.0 or false when unset.
     */
    public static class ContinueWatching {
        public float completionPercentage;
        public int contentSource;
        public int businessUnit;
        public int minimumTime;
        public int refreshDelay;
        public String fuseBaseUrl;
        public int progressPostingIntervalSeconds;
        public boolean progressUIEnabled;
        public boolean resumeFromProgressEnabled;
        public boolean updatesEnabled;
        public boolean continueWatchingRowEnabled;
        public boolean removeEnabled;
    }

    public static class ContextualMenuConfiguration {
        public boolean isStartFromBeginningEnabled;

        public boolean isMenuEnabledForLive;
    }

    public static class Tooltip {
        public boolean spoilerMode;
        public boolean espnTabStartFromBeginning;
        public boolean continueWatching;
    }

    public static class UpNext {
        public boolean uiEnabled;

        public boolean serviceEnabled;
    }

    public static class MoreContent {
        /**
         * Boxed Integer, so each limit can be null to mean unset, which is different from 0.
         * Unboxing a null limit into an int throws NullPointerException.
         */
        public Integer seriesEpisodeLimit;
        public Integer defaultEpisodeLimit;
        public Integer defaultContentLimit;
        public Integer seriesContentLimit;
        public boolean enabled;
    }

    public static class ForceUpgrade {
        public boolean enabled;
        public String minVersion;
        public String appStoreUri;
    }

    public static class Vision {
        public boolean enabled;
        public String apiHost;
        public String appId;
        public String suiteId;
    }

    public static class DtcMediaOverrides {
        public String device;
        /**
         * Null if unset, so reading drmEnabled needs a check on this object first.
         */
        public MediaOverrides mediaOverrides;

        public static class MediaOverrides {
            public boolean drmEnabled;
        }
    }

    public static class Preroll {
        /**
         * The map is null until assigned. get returns a null Integer for a missing key, which
         * throws NullPointerException if unboxed to int.
         */
        public Map<String, Integer> intervals;
    }

    public static class MandatoryRegistration {
        public boolean enabled;
        public Dialog confirmDialog;
        public boolean healingEnabled;
        public Dialog healingDialog;
        /**
         * Empty by default, so an unset list reads as no packages rather than null.
         */
        public List<String> healingPackages = new ArrayList<>();

        public static class Dialog {
            public String title;
            public String description;
            public String actionButton;
            public String dismissButton;
        }
    }

    public static class PrePurchaseRegistration {
        public boolean enabled;
        public Experiment experiment;

        /**
         * Has its own enabled flag, separate from the enclosing PrePurchaseRegistration.enabled,
         * so the two can hold different values.
         */
        public static class Experiment {
            public String prePurchaseVariant;
            public String welcomeVariant;
            public String dualAuthVariant;
            public String postPurchaseVariant;
            public String name;
            public boolean enabled;
        }
    }

    public static class CuentoPaywall {
        public boolean backstackEnabled;
        public String baseUrl;
        public String paywallVersion;
        public int configurationVersion;
        /**
         * Null until assigned, unlike the initialized lists, so a currency check must guard
         * against null.
         */
        public Set<String> allowedCurrencies;
    }

    public static class Player {
        public long connectionTimeoutSeconds;
    }

    public static class FentaTia {
        public boolean autoLink;
    }

    public static class HardwareBundleConfig {
        /**
         * Plain string with no compiled form here, so nothing checks its syntax when it is stored.
         */
        public String modelsRegex;
    }

    public static class Translations {
        public String url;
    }

    public static class UserEducation {
        public boolean enabled;
    }

    public static class SideNavigation {
        public boolean enabled;
        /**
         * No initializer, so items is null when unset, unlike Welcome.messages and PageApi.pages.
         */
        public List<SideNavigationItem> items;

        public static class SideNavigationItem {
            public String id;
            public String title;
            public String titleTranslationId;
            public String path;
            public String icon;
            /**
             * Boxed Boolean with three states: true, false or null. Testing it directly in an if
             * unboxes it and throws NullPointerException when it is null.
             */
            public Boolean defaultLandingPage;
            public String indicatorColor;
        }
    }

    public static class Experiments {
        public Uts uts;
        /**
         * Nested one level deeper than the other sections, so reaching enabled needs both
         * experiments and uts to be non-null.
         */
        public static class Uts {
            public boolean enabled;
            public String serviceUrl;
            public String apiKey;
        }
    }

    public static class Insights {
        /**
         * When the section exists but enabled is unset, it reads false.
         */
        public boolean enabled;
    }
}
