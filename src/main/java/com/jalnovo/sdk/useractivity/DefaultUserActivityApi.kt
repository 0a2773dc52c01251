/*
 * Turns each content-reward report into one event and posts it on the buffer injected under the
 * GLIMPSE qualifier. The post carries a full generic type, so the buffer knows how to serialize
 * the event.
 */
package com.jalnovo.sdk.useractivity

import com.jalnovo.sdk.internal.configuration.ConfigurationProvider
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.sockets.SocketManager
import com.jalnovo.sdk.internal.telemetry.EventBuffer
import com.jalnovo.sdk.internal.telemetry.dust.BaseDustClientData
import com.jalnovo.sdk.plugin.ExtensionInstanceProvider
import com.jalnovo.sdk.session.DustExtensionModule
import com.jalnovo.sdk.session.SessionInfoExtension
import com.jalnovo.sdk.useractivity.internal.UserActivityClientTelemetryData
import com.jalnovo.sdk.useractivity.internal.UserActivityDustEvent
import com.squareup.moshi.Types
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider

/**
 * Queues user-activity events on the session's Glimpse event buffer, each under a new service
 * transaction whose id becomes the event id.
 */
class DefaultUserActivityApi @Inject constructor(
    private val transactionProvider: Provider<ServiceTransaction>,
    @Named(DustExtensionModule.GLIMPSE) private val glimpseBuffer: EventBuffer,
    private val baseDustData: BaseDustClientData,
    private val sessionInfo: SessionInfoExtension,
    private val socketManager: SocketManager,
    private val configurationProvider: ConfigurationProvider,
    @Named(DustExtensionModule.QOE) private val qoeBuffer: EventBuffer,
    private val extensionProvider: ExtensionInstanceProvider
) : UserActivityApi {

    override fun sendContentReward(
        rewardToken: String,
        contentId: String,
        sourceContentId: String,
        recommendationContentIds: List<String>
    ) {
        // get() is called once per report, so each event carries the id of a transaction obtained
        // for that report rather than one shared across reports.
        val transaction = transactionProvider.get()
        // sourceContentId is passed in as the event's action. The recommended ids are passed as
        // given, so an empty list reaches the event as is.
        val event = UserActivityDustEvent.generateEvent(
            transactionId = transaction.id,
            rewardToken = rewardToken,
            contentId = contentId,
            action = sourceContentId,
            recommendedContentIds = recommendationContentIds
        )
        glimpseBuffer.postEvent(event, CONTENT_REWARD_EVENT_TYPE)
    }

    private companion object {
        /**
         * The Moshi parameterized type UserActivityDustEvent<UserActivityClientTelemetryData>,
         * built once and reused for every post. It is needed because the event class is generic
         * and its type argument is not available at runtime.
         */
        val CONTENT_REWARD_EVENT_TYPE = Types.newParameterizedType(
            UserActivityDustEvent::class.java,
            UserActivityClientTelemetryData::class.java
        )
    }
}
