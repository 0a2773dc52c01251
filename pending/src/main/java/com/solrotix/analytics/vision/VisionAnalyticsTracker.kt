package com.solrotix.analytics.vision

import android.app.Application
import com.evtetec.data.analytics.VisionAnalytics
import com.evtetec.data.analytics.builders.globalheaders.UserInfoBuilder
import com.evtetec.data.analytics.objects.GlobalProperties
import com.evtetec.data.analytics.objects.StateTest
import com.evtetec.data.analytics.timers.VisionTimeSpentTimer
import com.solrotix.account.AccountRepository
import com.solrotix.analytics.core.AnalyticsTracker
import com.solrotix.analytics.core.AnalyticsTrackingData
import com.solrotix.analytics.event.account.AccountAbTestUpdatedEvent
import com.solrotix.analytics.event.account.AccountEntitlementsUpdatedEvent
import com.solrotix.analytics.event.account.AccountLoginStatusChangedEvent
import com.solrotix.analytics.event.account.AccountProviderUpdatedEvent
import com.solrotix.analytics.event.content.ContentAnalyticsEventData.AiringConsumedAnalyticsEventData
import com.solrotix.analytics.event.content.ContentAnalyticsEventData.BucketContentConsumedAnalyticsEventData
import com.solrotix.analytics.event.content.ContentAnalyticsEventData.BucketContentSeenAnalyticsEventData
import com.solrotix.analytics.event.content.ContentAnalyticsEventData.VodConsumedAnalyticsEventData
import com.solrotix.analytics.event.content.PageCreatedAnalyticsEventData
import com.solrotix.analytics.event.content.PageDisplayedAnalyticsEventData
import com.solrotix.analytics.event.video.VideoAnalyticsPlaybackEventData
import com.solrotix.analytics.event.video.VideoPlaybackAction
import com.solrotix.configuration.feature.FeatureConfigRepository
import com.solrotix.data.page.model.BaseBucketContent
import com.solrotix.data.page.model.Listing
import com.solrotix.data.page.model.Stream
import com.solrotix.data.page.model.Vod
import com.solrotix.entitlements.EntitlementManager
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.watchespn.sdk.Airing
import com.solrotix.watchespn.sdk.VOD
import com.solrotix.watchespn.sdk.Watchespn
import java.util.concurrent.atomic.AtomicBoolean

@Suppress("TooManyFunctions")
class VisionAnalyticsTracker(
    private val application: Application,
    private val watchEspn: Watchespn,
    private val accountRepository: AccountRepository,
    private val entitlementManager: EntitlementManager,
    private val featureConfigRepository: FeatureConfigRepository,
    private var playerName: String? = null,
    private var playerVersion: String? = null
) : AnalyticsTracker, Loggable {

    companion object {
        const val VISION_PROPERTY_KEY_SWID = "swid"
        const val VISION_PROPERTY_KEY_USID = "usid"
        const val AB_TEST_STATE_ID = "userab_1"
        const val COLLECTION_TYPE = "Carousel Collection"
    }

    /**
     * Read from config on every event, so turning Vision off stops tracking at once. It does not
     * undo an init that already ran.
     */
    private val enabled: Boolean
        get() = featureConfigRepository.visionData.enabled

    private val configured = AtomicBoolean(false)

    // Time spent playing video calculator
    private val timeSpentTimer = VisionTimeSpentTimer()

    private fun handleTestStateChanged(eventData: AccountAbTestUpdatedEvent) {
        if (!enabled) return

        configure()
        val state = eventData.state
        if (isLoggableBuildType()) {
            println(LogLevel.INFO, loggingTag, "Set ab test state: state: $state")
        }
        VisionAnalytics.sharedAnalyticsManager()
            .setStateTest(
                if (state.isNullOrEmpty()) {
                    null
                } else {
                    arrayListOf(
                        StateTest(
                            AB_TEST_STATE_ID,
                            state
                        )
                    )
                }
            )
    }

    private fun refreshUserProperties() {
        if (!enabled) return

        val swid = watchEspn.swid
        val usid = accountRepository.mvpdAnalyticsId
        val subscriptions = accountRepository.dtcEntitlements
        if (isLoggableBuildType()) {
            println(LogLevel.INFO, loggingTag, "Set User Info: swid: $swid, usid: $usid, subscriptions: $subscriptions")
        }

        val userInfo = UserInfoBuilder.createUserInfoBuilder().apply {
            // Builds a fresh set on each refresh, so an id that has become empty is dropped
            // instead of kept. Insertion order is swid, then usid.
            userIdProperties = LinkedHashSet()
            if (!swid.isNullOrEmpty()) {
                userIdProperties.add(
                    GlobalProperties.UserGuestIdProperties(swid, VISION_PROPERTY_KEY_SWID, swid.contains('{'))
                )
            }
            if (!usid.isNullOrEmpty()) {
                userIdProperties.add(GlobalProperties.UserGuestIdProperties(usid, VISION_PROPERTY_KEY_USID, true))
            }
            if (subscriptions.isNotEmpty()) {
                // For example, ["a", "b"] becomes "a,b", sent as one subscription property. With
                // no subscriptions, the property is left unset.
                val subscriptionsString = subscriptions.joinToString(",")
                userSubscriptionIdProperties =
                    listOf(GlobalProperties.UserSubscriptionIdProperties(null, subscriptionsString))
            }
        }
        VisionAnalytics.sharedAnalyticsManager().logVision(userInfo)
    }

    @Suppress("LongMethod")
    override fun handleEvent(analyticsTrackingData: AnalyticsTrackingData) {
        if (isLoggableBuildType()) {
            println(LogLevel.INFO, loggingTag, "Handle Vision Event: [analyticsTrackingData=$analyticsTrackingData]")
        }
        // Events of any other type are ignored; only debug builds log them.
        when (val eventData = analyticsTrackingData.eventData) {
            is PageDisplayedAnalyticsEventData -> handlePageLoadedEvent(eventData)
            is PageCreatedAnalyticsEventData -> handlePageSeenEvent(eventData)
            is VideoAnalyticsPlaybackEventData -> {
                // The timer must be updated before the event is sent, so timeSpent already
                // reflects this action. For example, a PAUSE stops the timer first, then reports
                // the total. This runs even when Vision is disabled.
                timerRecorder(eventData)
                handleVideoPlaybackEvent(eventData)
            }
            is AccountEntitlementsUpdatedEvent,
            is AccountLoginStatusChangedEvent,
            is AccountProviderUpdatedEvent -> handleAccountStateChanged()
            is AccountAbTestUpdatedEvent -> handleTestStateChanged(eventData)
            is BucketContentSeenAnalyticsEventData -> handleBucketContentSeen(eventData)
            is AiringConsumedAnalyticsEventData -> handleAiringConsumed(eventData)
            is BucketContentConsumedAnalyticsEventData -> handleBucketContentConsumed(eventData)
            is VodConsumedAnalyticsEventData -> handleVodConsumed(eventData)
            else -> if (isLoggableBuildType()) {
                println(LogLevel.DEBUG, loggingTag, "Event data not handled by Vision Tracker")
            }
        }
    }

    private fun handleAccountStateChanged() {
        if (!enabled) return

        configure()
        // refreshUserProperties does not call configure itself, so configure has to run first
        // here.
        refreshUserProperties()
    }

    private fun handlePageLoadedEvent(eventData: PageDisplayedAnalyticsEventData) {
        val pageId = eventData.pageId
        // Pages without an id are never tracked. pageName is sent as both the content name and the
        // page.
        if (!enabled || pageId.isNullOrEmpty()) return

        configure()
        VisionAnalytics.sharedAnalyticsManager().trackContent(
            this,
            "Consumed",
            eventData.pageName,
            pageId,
            null,
            eventData.pageName
        )
    }

    private fun handlePageSeenEvent(eventData: PageCreatedAnalyticsEventData) {
        val pageId = eventData.pageId
        if (!enabled || pageId.isNullOrEmpty()) return

        configure()
        VisionAnalytics.sharedAnalyticsManager().trackContent(
            this,
            "Seen",
            eventData.pageName,
            pageId,
            null,
            eventData.pageName
        )
    }

    /**
     * START and any other unmapped action leave the timer unchanged. STOP only pauses it; only
     * INIT resets it to zero.
     */
    private fun timerRecorder(eventData: VideoAnalyticsPlaybackEventData) {
        when (eventData.action) {
            VideoPlaybackAction.INIT -> {
                timeSpentTimer.resetTimer()
            }
            VideoPlaybackAction.START -> {
                // no operation
            }
            VideoPlaybackAction.PAUSE -> {
                timeSpentTimer.pauseTimer()
            }
            VideoPlaybackAction.STOP -> {
                timeSpentTimer.pauseTimer()
            }
            VideoPlaybackAction.PLAY -> {
                timeSpentTimer.startTimer()
            }
            else -> {
                // no-op
            }
        }
    }

    private fun handleVideoPlaybackEvent(eventData: VideoAnalyticsPlaybackEventData) {
        if (!enabled) return

        configure()
        // Used as a value, this when must cover every VideoPlaybackAction. A new enum value will
        // not compile until it is mapped here.
        val action = when (eventData.action) {
            VideoPlaybackAction.INIT -> "media_init"
            VideoPlaybackAction.PLAY -> "media_play"
            VideoPlaybackAction.PAUSE -> "media_pause"
            VideoPlaybackAction.STOP -> "media_stop"
            VideoPlaybackAction.START -> "media_start"
            VideoPlaybackAction.PERCENT_REACHED -> "media_percent_reached"
            VideoPlaybackAction.SEEK_FORWARD -> "media_forward"
            VideoPlaybackAction.SEEK_BACKWARD -> "media_backward"
            VideoPlaybackAction.ERROR -> "error"
            VideoPlaybackAction.BUFFERING_START -> "media_buffer_start"
            VideoPlaybackAction.BUFFERING_END -> "media_buffer_end"
        }

        VisionAnalytics.sharedAnalyticsManager().trackMediaEvent(
            this,
            playerName,
            playerVersion,
            action,
            eventData.mediaId,
            eventData.streamId,
            eventData.title,
            eventData.contentLength,
            eventData.currentPosition,
            timeSpentTimer.getTimeSpent(),
            eventData.isLive
        )
    }

    private fun handleBucketContentConsumed(eventData: BucketContentConsumedAnalyticsEventData) {
        if (!enabled) return

        configure()
        val content = eventData.baseBucketContent
        val streamId = content.getStreamForType()
        val entitlement: String? = content.getEntitlementFromContent(
            entitlementManager.isDtcEntitled()
        )
        VisionAnalytics.sharedAnalyticsManager().trackContent(
            this,
            "Consumed",
            content.pageName,
            content.id,
            streamId,
            content.name,
            if (eventData.isHeader) 0 else content.rowPosition,
            if (eventData.isHeader) 1 else content.itemPosition,
            "${content.imageFormat.analyticsName},${content.size.analyticsName}",
            content.pageName,
            eventData.navMethod,
            content.bucketId,
            content.catalogNames,
            entitlement,
            if (content.score == 0) null else content.score,
            content.isPersonalized,
            content.isCurated
        )
        // Consumed events flush the queue at once; seen events are left to the library's normal
        // batching.
        VisionAnalytics.sharedAnalyticsManager().flushQueue()
    }

    private fun handleVodConsumed(eventData: VodConsumedAnalyticsEventData) {
        if (!enabled) return

        configure()
        val content = eventData.vod
        val streamId = content.getStreamForType()
        // A null authTypes is treated as empty, which leads to "Not Entitled".
        val authTypes = content.authTypes ?: listOf()
        val entitlement: String? = getEntitlementFromAuthTypes(
            authTypes,
            setOf(),
            entitlementManager.isDtcEntitled()
        )

        VisionAnalytics.sharedAnalyticsManager().trackContent(
            this,
            "Consumed",
            content.origination,
            content.id,
            streamId,
            content.name,
            null,
            null,
            "",
            "",
            eventData.navMethod,
            "",
            "",
            entitlement,
            if (content.score == 0) null else content.score,
            false,
            false
        )
        VisionAnalytics.sharedAnalyticsManager().flushQueue()
    }

    private fun handleBucketContentSeen(eventData: BucketContentSeenAnalyticsEventData) {
        if (!enabled) return

        configure()
        val content = eventData.baseBucketContent
        val streamId = content.getStreamForType()
        val entitlement: String? = content.getEntitlementFromContent(
            entitlementManager.isDtcEntitled()
        )
        VisionAnalytics.sharedAnalyticsManager().trackContent(
            this,
            "Seen",
            content.pageName,
            content.id,
            streamId,
            content.name,
            if (eventData.isHeader) 0 else content.rowPosition,
            if (eventData.isHeader) 1 else content.itemPosition,
            "${content.imageFormat.analyticsName},${content.size.analyticsName}",
            content.pageName,
            eventData.navMethod,
            content.bucketId,
            content.catalogNames,
            entitlement,
            if (content.score == 0) null else content.score,
            content.isPersonalized,
            content.isCurated
        )
    }

    private fun handleAiringConsumed(eventData: AiringConsumedAnalyticsEventData) {
        if (!enabled) return

        configure()
        val airing = eventData.airing
        val streamId = airing.getStreamForType()
        val authTypes = airing.authTypes ?: listOf()
        val packages = airing.packages()
        val entitlement: String? = getEntitlementFromAuthTypes(
            authTypes,
            packages,
            entitlementManager.isDtcEntitled()
        )

        VisionAnalytics.sharedAnalyticsManager().trackContent(
            this,
            "Consumed",
            airing.feedName,
            airing.id,
            streamId,
            airing.name,
            null,
            null,
            "",
            "",
            eventData.navMethod,
            "",
            "",
            entitlement,
            null,
            false,
            false
        )
        VisionAnalytics.sharedAnalyticsManager().flushQueue()
    }

    /**
     * Runs VisionAnalytics.init once for the tracker's lifetime: getAndSet flips the flag and
     * returns the old value in one atomic step, so only the first caller sees false. Later changes
     * to suiteId, apiHost or appId are never applied.
     */
    private fun configure() {
        if (!configured.getAndSet(true)) {
            val visionData = featureConfigRepository.visionData
            VisionAnalytics.init(
                application,
                visionData.suiteId,
                visionData.apiHost,
                visionData.appId
            )
            // User info is pushed right after init so Vision has ids before the first tracked
            // event. On a first account event this runs, and then handleAccountStateChanged sends
            // the user info a second time.
            refreshUserProperties()
        }
    }

    private fun BaseBucketContent.getEntitlementFromContent(isDtcEntitled: Boolean): String? {
        // Branch order matters: the first match wins, and open-auth content reports null rather
        // than an entitlement. Anything that is not a Listing also gives null.
        return if (this is Listing) {
            when {
                this.hasOpenAuthStream() -> null
                this.hasDtcStream() && isDtcEntitled -> "Entitled: $packages"
                this.hasIspAuthStream() && accountRepository.isIpAuthenticated -> "Entitled: $packages"
                this.hasTveStream() && accountRepository.authStatus == 1 -> "Entitled: $packages"
                this.hasMvpdAuthStream() && accountRepository.authStatus == 2 -> "Entitled: $packages"
                else -> "Not Entitled"
            }
        } else {
            null
        }
    }

    private fun getEntitlementFromAuthTypes(
        authTypes: List<String>,
        packages: Set<String>,
        isDtcEntitled: Boolean
    ): String? {
        // The mvpd/isp branch with authStatus 1 comes first, so the later mvpd branch only applies
        // to authStatus 2. For packages {"A","B"} the result is "Entitled: [A, B]". The VOD caller
        // passes an empty set, giving "Entitled: []".
        return when {
            Stream.checkForAuthType(authTypes, "open") -> null
            Stream.checkForAuthType(authTypes, "direct") && isDtcEntitled -> "Entitled: $packages"
            (Stream.checkForAuthType(authTypes, "mvpd") ||
                Stream.checkForAuthType(authTypes, "isp")) &&
                accountRepository.authStatus == 1 -> "Entitled: $packages"
            Stream.checkForAuthType(authTypes, "mvpd") && accountRepository.authStatus == 2 -> "Entitled: $packages"
            else -> "Not Entitled"
        }
    }

    private fun Any.getStreamForType(): String? {
        return when (val content = this) {
            is Listing -> content.streams?.firstOrNull()?.id ?: return "unidentified"
            is Vod -> content.streams?.firstOrNull()?.id ?: return "unidentified"
            is VOD -> content.id ?: return "unidentified"
            is Airing -> content.airingId ?: return "unidentified"
            else -> null
        }
    }
}
