/*
 * Declares the feature-flag and remote-configuration contract that screens and services query for
 * captions, force-upgrade, welcome content, side navigation, continue watching, recommendations,
 * analytics SDK settings and playback options. Most members are read-only properties. Only the two
 * caption toggles are declared `var`, and `updateLastTimeRecommendationsUpdated` is the one method
 * named as recording something. `getSideNavItems` takes its `TranslationsRepository` as an
 * argument, so the caller supplies the translation source on each call.
 */
package com.solrotix.configuration.feature

import com.solrotix.translations.TranslationsRepository

interface FeatureConfigRepository {
    /**
     * User can change their caption toggle setting if localCaptionToggleEnabled is true
     */
    var localCaptionToggleEnabled: Boolean

    /**
     * Writable like `localCaptionToggleEnabled`, so callers may flip it at runtime instead of only
     * reading a configured value.
     */
    var useSystemOnOffCaptionToggle: Boolean

    /**
     * Pairs with `lastTimeRecommendationsUpdated`: in `PersistedFeatureConfigRepository` this
     * stores the current clock time that the property later reads back.
     */
    fun updateLastTimeRecommendationsUpdated()
    val forceUpdateMinAppVersion: String
    val isForceUpgradeNeeded: Boolean
    val forceUpgradeAppStoreUri: String
    val welcomeTitle: String
    val welcomeSubTitle: String
    fun getSideNavItems(translationsRepository: TranslationsRepository): List<SideNavigationItem>
    val welcomeMessages: List<String>
    val packageServicePlatform: String
    val visionData: VisionData
    val moreContentEnabled: Boolean
    /**
     * The four limits are nullable so an unconfigured limit can be told apart from any numeric
     * value. The persisted implementation returns null when the key was never stored.
     */
    val moreContentDefaultEpisodeLimit: Int?
    val moreContentDefaultContentLimit: Int?
    val moreContentSeriesContentLimit: Int?
    val moreContentSeriesEpisodeLimit: Int?
    val isTooltipEnabledForSpoilerMode: Boolean
    val isTooltipEnabledForEspnTabStartFromBeginning: Boolean
    val isTooltipEnabledForContinueWatching: Boolean
    /**
     * Maps string keys to integer intervals. The persisted implementation yields an empty map
     * rather than null when nothing is configured.
     */
    val prerollIntervals: Map<String, Int>

    /********CONTINUE WATCHING***********/
    val continueWatchingFuseBaseUrl: String
    val continueWatchingProgressUIEnabled: Boolean
    val continueWatchingUpdatesEnabled: Boolean
    val continueWatchingRowEnabled: Boolean
    val continueWatchingCompletionPercentage: Double
    val continueWatchingProgressPostingIntervalInSeconds: Int
    val continueWatchingMinimumTimeInSeconds: Int
    val continueWatchingBusinessUnit: Int
    val continueWatchingContentSource: Int
    val continueWatchingRefreshDelayInSeconds: Int
    val continueWatchingResumeFromProgressEnabled: Boolean
    val continueWatchingRemoveEnabled: Boolean

    // Recommendations
    val isRecommendationsEnabled: Boolean

    // Braze
    val isBrazeEnabled: Boolean

    val isDrmEnabled: Boolean

    val brazeEndpoint: String
    val brazeDevAppkey: String
    val brazeAppkey: String

    val playerConnectionTimeoutSeconds: Long
    val recommendationRowName: String
    val isInRecommendationSupportedCountry: Boolean
    val recommendationRefreshIntervalMinutes: Int
    val recommendationAppRefreshIntervalHours: Int
    val lastTimeRecommendationsUpdated: Long
    val isBraneLioEnabled: Boolean
    val braneLioConfigurationUrl: String
    val braneLioAnalyticsUrl: String
    val isUserEducationEnabled: Boolean
    val isComscoreEnabled: Boolean
    val comscoreAppname: String
    val comscoreId: String
    val comscorePublisherSecret: String
    val upNextUiEnabled: Boolean
    val upNextServiceEnabled: Boolean
    val areVideHeadersEnabled: Boolean
    val contextualMenuSFBEnabled: Boolean
    val contextualMenuEnabledForLive: Boolean
}
