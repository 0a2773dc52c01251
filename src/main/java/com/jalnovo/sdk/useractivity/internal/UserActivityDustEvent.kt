/*
 * Builds telemetry events for user activity. Two generateEvent factories each wrap a payload in
 * UserActivityDustEvent, set the zone of the current time to UTC, and store the transaction UUID's
 * string form as eventId. The first takes reward and content details and fills category and event
 * from constants. The second takes the event, category, data and version from the caller and
 * copies application, device, sdk and correlation ids from a BaseDustClientData.
 */
package com.jalnovo.sdk.useractivity.internal

import androidx.annotation.Keep
import com.jalnovo.sdk.internal.telemetry.TelemetryClientPayload
import com.jalnovo.sdk.internal.telemetry.TelemetryEvent
import com.jalnovo.sdk.internal.telemetry.dust.BaseDustClientData
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.util.UUID

@Keep
@JsonClass(generateAdapter = true)
class UserActivityDustEvent<T : TelemetryClientPayload>(client: T) : TelemetryEvent<T, Map<String, Any?>>(client) {
    companion object {
        /**
         * recommendedContentIds and the other content arguments go into ClientData in this order,
         * so the types alone do not stop swapped strings.
         */
        fun generateEvent(transactionId: UUID,
                          rewardToken: String,
                          contentId: String,
                          action: String,
                          recommendedContentIds: List<String>
        ): UserActivityDustEvent<UserActivityClientTelemetryData> {
            val eventData = UserActivityClientTelemetryData(
                    category = USER_ACTIVITY_CATEGORY,
                    event = USER_ACTIVITY_EVENT,
                    eventId = transactionId.toString(),
                    timestamp = DateTime.now(DateTimeZone.UTC),
                    data = ClientData(rewardToken,
                            contentId,
                            action,
                            recommendedContentIds)
            )
            return UserActivityDustEvent(eventData)
        }

        /**
         * data is stored as given. When serialized it goes through the Any adapter, so its runtime
         * class must be something Moshi can write.
         */
        fun generateEvent(event: String,
                          category: String,
                          baseDustClientData: BaseDustClientData,
                          transactionId: UUID,
                          data: Any?,
                          dataVersion: String?
        ): UserActivityDustEvent<UserActivityData> {
            val eventData = UserActivityData(
                    application = baseDustClientData.application,
                    device = baseDustClientData.device,
                    sdk = baseDustClientData.sdk,
                    timestamp = DateTime.now().withZone(DateTimeZone.UTC),
                    event = event,
                    category = category,
                    eventId = transactionId.toString(),
                    dataVersion = dataVersion,
                    correlationIds = baseDustClientData.correlationIds,
                    data = data
            )
            return UserActivityDustEvent(eventData)
        }
    }
}
