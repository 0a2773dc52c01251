package com.jalnovo.sdk.media.qoe

import com.jalnovo.sdk.internal.media.offline.OfflineMediaItem
import com.jalnovo.sdk.media.MediaItem
import com.jalnovo.sdk.media.PlaybackContext

/**
 * Utility entrypoint for some of the known business logic conditions that can be checked against.
 */
internal object QoEConditions {
    /**
     * Decide whether to report ad_data for errors.
     */
    fun errorAdDataCondition(applicationContext: ApplicationContext, adInsertionType: AdInsertionType): Boolean {
        // Only the ad context qualifies. Any insertion type other than none passes, not just sgai
        // or ssai.
        return applicationContext == ApplicationContext.ad && adInsertionType != AdInsertionType.none
    }

    /**
     * Decide whether to report the subscription type for errors in the ad or player application context.
     */
    fun errorSubscriptionTypeCondition(applicationContext: ApplicationContext, adInsertionType: AdInsertionType): Boolean {
        // Same insertion rule as errorAdDataCondition, but the player context also qualifies.
        return listOf(ApplicationContext.ad, ApplicationContext.player).contains(applicationContext)
                && adInsertionType != AdInsertionType.none
    }

    /**
     * Reports hasSlugsChecked only for the ad and player application contexts, null otherwise.
     */
    fun hasSlugApplicationContextCondition(
        hasSlugsChecked: Boolean,
        applicationContext: ApplicationContext
    ): Boolean? {
        // Returns null rather than false for other contexts, so a false hasSlugsChecked stays
        // distinct from not applicable.
        return when (applicationContext) {
            ApplicationContext.ad, ApplicationContext.player -> hasSlugsChecked
            else -> null
        }
    }

    /**
     * Live content in the player application context only.
     */
    fun liveContentCondition(applicationContext: ApplicationContext, productType: ProductType?): Boolean {
        return applicationContext == ApplicationContext.player && productType == ProductType.live
    }

    /**
     * When the presentation type is ad and the ads are inserted via SGAI or SSAI.
     */
    fun playbackAdDataCondition(presentationType: PresentationType?, adInsertionType: AdInsertionType?): Boolean {
        // Delegates to the shared rule, so this and heartbeatAdDataCondition always agree, and
        // changing that rule changes both.
        return playbackAndHeartbeatAdDataCondition(presentationType, adInsertionType)
    }

    /**
     * When the presentation type is ad and the ads are inserted via SGAI or SSAI.
     */
    fun heartbeatAdDataCondition(presentationType: PresentationType?, adInsertionType: AdInsertionType?): Boolean {
        return playbackAndHeartbeatAdDataCondition(presentationType, adInsertionType)
    }

    /**
     * Block events for offline media whose PQoE flag is explicitly `false`.
     */
    fun blockOfflinePQoECondition(playbackContext: PlaybackContext?): Boolean =
        playbackContext?.offline == true && playbackContext.offlineQoeEnabled == false

    /**
     * Used internally for a singular definition.
     */
    private fun playbackAndHeartbeatAdDataCondition(
        presentationType: PresentationType?,
        adInsertionType: AdInsertionType?
    ): Boolean {
        // Only sgai and ssai pass. Any other insertion type gives false even when an ad is
        // presenting.
        return presentationType == PresentationType.ad &&
                listOf(AdInsertionType.sgai, AdInsertionType.ssai).contains(adInsertionType)
    }
}

public fun dispatchQoXEventWhenAllowed(mediaItem: MediaItem?, dispatchFunction: () -> Unit) {
    // An offline item needs offlineQoeEnabled exactly true, and null blocks it. It then still
    // needs a playbackSessionId, like every item. A null mediaItem never dispatches.
    val shouldDispatch = when {
        mediaItem is OfflineMediaItem
                && mediaItem.playbackContext?.offlineQoeEnabled != true -> false
        else -> mediaItem?.playbackContext?.playbackSessionId != null
    }

    if (shouldDispatch) dispatchFunction()
}
