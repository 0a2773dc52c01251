/*
 * Turns configuration, app settings and session callbacks into five analytics publisher objects,
 * which provide() hands out as one set. Each publisher is an anonymous object whose properties are
 * getters, so every read asks the backing callback, ConfigData, preference or lambda again at that
 * moment instead of using values copied at construction. Playback and affiliate values come from
 * the two session callbacks, and Comscore and Nielsen values come from ConfigData. Conviva values
 * come mostly from constructor arguments. No call order is required, because nothing is computed
 * until a consumer reads a property.
 */
package com.solrotix.watchespn.sdk

import android.app.Application
import com.solrotix.analytics.app.publisher.AffiliateDataPublisher
import com.solrotix.analytics.app.publisher.ComscoreConfigDataPublisher
import com.solrotix.analytics.app.publisher.ConvivaDataPublisher
import com.solrotix.analytics.app.publisher.PlaybackDataPublisher
import com.solrotix.analytics.app.publisher.VideoAnalyticsDataPublisher
import com.solrotix.analytics.core.publisher.AnalyticsDataPublisher

/**
 * The constructor is internal, so only this module can build the class. analyticsCallback is the
 * only public input, and the rest stay private to the publishers below.
 */
class PublisherDataProviders internal constructor(
    private val application: Application,
    private val configuration: Configure,
    private val configResponse: ConfigData,
    private val swidManagerCallback: () -> String,
    val analyticsCallback: SessionAnalyticsCallback,
    private val affiliateAnalyticsCallback: SessionAffiliateAnalyticsCallback,
    private val configurationUtils: ConfigurationUtils,
    private val appVersion: String,
    private val playerName: String,
    private val appBrand: String,
    private val appGenre: String,
    private val enabled: Boolean,
    private val convivaSettings: Map<String, Any>,
    private val customerKey: String
) {

    /**
     * Every read goes straight to ConfigData, so a changed config object field shows up without
     * rebuilding this publisher. Platform is the only nullable value here.
     */
    private val comscorePublisher: ComscoreConfigDataPublisher = object: ComscoreConfigDataPublisher {
        override val comscoreEnabled: Boolean
            get() = configResponse.comscoreEnabled
        override val appName: String
            get() = configResponse.comscoreAppName
        override val id: String
            get() = configResponse.comscoreId
        override val platform: String?
            get() = configResponse.comscorePlatform

    }

    /**
     * Each property forwards to the matching analyticsCallback method at the moment it is read, so
     * values track the live playback session.
     */
    private val playbackDataPublisher: PlaybackDataPublisher = object : PlaybackDataPublisher {
        override val closedCaptioningEnabled: Boolean? get() = analyticsCallback?.closedCaptioningEnabled()
        override val playLocation: String? get() = analyticsCallback?.playLocation()
        override val tilePlacement: String? get() = analyticsCallback?.tilePlacement()
        override val screen: String? get() = analyticsCallback?.screen()
        override val startType: String? get() = analyticsCallback?.startType()
        override val isChromecasting: Boolean? get() = analyticsCallback?.isChromecasting()
        override val playerOrientation: String? get() = analyticsCallback?.playerOrientation()
        override val endCardSecondsRemaining: Int? get() = analyticsCallback?.endCardSecondsRemaining()
        override val videoType: String? get() = analyticsCallback?.videoType()
        override val duration: Long? get() = analyticsCallback?.duration()
        // Each read returns a new lambda, and every call of that lambda asks the callback again.
        // The elvis operator yields 0 when the call result is null.
        override val currentPosition: () -> Long get() = { analyticsCallback?.currentPosition() ?: 0 }
        override val customMetaData: Map<String, String>? get() = analyticsCallback?.customMetadata()
        override val playbackOption: String? get() = analyticsCallback?.playbackOption()
        override val sourceApplication: String? get() = analyticsCallback?.sourceApplication()
        override val resumed: Boolean? get() = analyticsCallback?.resumed()
        override val videoFrameRate: Int? get() = analyticsCallback?.videoFramerate()
    }

    /**
     * authType is reported as the name of whatever authType() returns, or null if that is null.
     * Renaming that value's constant therefore changes the reported string.
     */
    private val affiliateDataPublisher = object : AffiliateDataPublisher {
        override val authType: String?
            get() = affiliateAnalyticsCallback?.authType()?.name
        override val affiliateId: String? get() = affiliateAnalyticsCallback?.affiliateId()
        override val affiliateAbbreviation: String? get() = affiliateAnalyticsCallback?.affiliateAbbreviation()
        override val affiliateName: String? get() = affiliateAnalyticsCallback?.affiliateName()
    }

    /**
     * Mixes app-level data from the Application and configuration with the Nielsen settings held
     * in ConfigData.
     */
    private val videoAnalyticsDataPublisher = object : VideoAnalyticsDataPublisher {
        override val configMetadata: Map<String, String>
            get() = configuration.analyticsMetadata(application)
        override val applicationIdentifier: String
            get() = VersionUtils.getApplicationIdentifier(application)
        // The lambda runs on every read, so a newly issued id is picked up without recreating the
        // publisher.
        override val swid: String
            get() = swidManagerCallback.invoke()
        override val analyticsAppName: String get() = configuration.analyticsAppName()
        // Fills the string resource's format argument with the player version reported by
        // analyticsCallback.
        override val analyticsPlayerName: String
            get() = application.getString(
                R.string.analytics_player_name_dss, analyticsCallback?.dssPlayerVersion()
            )
        override val keyEdition: String?
            get() = configurationUtils.retrievePreference("edition")
        override val nielsenAppId: String
            get() = configResponse.nielsenAppId
        override val nielsenEPlusAppId: String
            get() = configResponse.ePlusAppId
        override val dtvrEnabled: Boolean
            get() = configResponse.nielsenDtvrEnabled
        override val dtvrSubbrand: String?
            get() = configResponse.nielsenDtvrSubbrand
        override val vcIdClips: String
            get() = configResponse.nielsenVcIdClips
        override val vcId: String
            get() = configResponse.nielsenVcId
        override val sfCode: String
            get() = configResponse.nielsenConfigSfCode
        override val clientId: String
            get() = configResponse.nielsenClientId
        override val nielsenConfigEnabled: Boolean
            get() = configResponse.nielsenConfigEnabled
        // True when the edition preference equals "es-us" with case ignored, so "ES-US" also
        // matches. A null preference gives false, because the receiver "es-us" is never null.
        override val isDeportesEdition: Boolean
            get() = "es-us".equals(
                configurationUtils.retrievePreference("edition"),
                true
            )

    }

    /**
     * Static settings come from constructor arguments. Viewer id, player version, start type and
     * session player name are read from analyticsCallback on each access. The
     * this@PublisherDataProviders qualifier is needed because a bare name would resolve to the
     * object's own overriding property and recurse endlessly.
     */
    private val convivaDataPublisher = object : ConvivaDataPublisher {
        override val appVersion: String get() = this@PublisherDataProviders.appVersion
        override val playerName: String get() = this@PublisherDataProviders.playerName
        override val appBrand: String get() = this@PublisherDataProviders.appBrand
        override val appGenre: String get() = this@PublisherDataProviders.appGenre
        override val enabled: Boolean get() = this@PublisherDataProviders.enabled
        override val viewerId: String get() = analyticsCallback.convivaViewerId()
        override val playerVersion: String get() = analyticsCallback.playerVersion()
        override val startType: String get() = analyticsCallback.convivaStartType()
        override val sessionPlayerName: String get() = analyticsCallback.playerName()
        override val convivaSettings: Map<String, Any> get() = this@PublisherDataProviders.convivaSettings
        override val customerKey: String get() = this@PublisherDataProviders.customerKey
    }

    /**
     * Each call builds a new set around the same five instances, so all callers share the
     * publishers. They are distinct objects, so the set always holds five entries.
     */
    fun provide(): Set<AnalyticsDataPublisher> {
        return setOf(
            playbackDataPublisher,
            affiliateDataPublisher,
            videoAnalyticsDataPublisher,
            comscorePublisher,
            convivaDataPublisher
        )
    }
}
