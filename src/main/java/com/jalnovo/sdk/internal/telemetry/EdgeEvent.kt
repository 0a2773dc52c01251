/*
 * Holds one telemetry record of an edge call: when it started, how long it took, what was invoked,
 * the services it touched, and an optional error, device info and SDK instance id. It is turned
 * into JSON and back by the Moshi adapter below. Equality and hashing are written by hand so that
 * two events match on the instant and on the error's code and description, not on the objects that
 * carry them.
 */
package com.jalnovo.sdk.internal.telemetry

import com.jalnovo.sdk.internal.telemetry.dust.edge.DeviceInfo
import com.jalnovo.sdk.internal.telemetry.dust.edge.Invocation
import com.jalnovo.sdk.internal.telemetry.dust.edge.ServiceInteraction
import com.jalnovo.sdk.service.ErrorReason
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
class EdgeEvent(
    val startTime: DateTime,
    val totalDuration: Int,
    val invocation: Invocation,
    val services: List<ServiceInteraction>,
    val error: ErrorReason?,
    val deviceInfo: DeviceInfo?,
    val sdkInstanceId: String?
) {
    /**
     * Comparing startTime.millis means two DateTimes at the same instant but in different zones
     * count as equal, which DateTime.equals would not allow. The error matches when both code and
     * description match, or when both errors are null.
     */
    override fun equals(other: Any?): Boolean {
        return other is EdgeEvent &&
            startTime.millis == other.startTime.millis &&
            totalDuration == other.totalDuration &&
            invocation == other.invocation &&
            services == other.services &&
            error?.code == other.error?.code &&
            error?.description == other.error?.description &&
            deviceInfo == other.deviceInfo &&
            sdkInstanceId == other.sdkInstanceId
    }

    /**
     * Uses the same fields as equals, reduced to the same millis and error parts, so events that
     * are equal always share a hash; each null part adds 0.
     */
    override fun hashCode(): Int {
        var result = startTime.millis.hashCode()
        result = 31 * result + totalDuration
        result = 31 * result + invocation.hashCode()
        result = 31 * result + services.hashCode()
        result = 31 * result + (deviceInfo?.hashCode() ?: 0)
        result = 31 * result + (error?.code?.hashCode() ?: 0)
        result = 31 * result + (error?.description?.hashCode() ?: 0)
        result = 31 * result + (sdkInstanceId?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints the full DateTime, zone included, and the error's own toString, so two equal events
     * can still print differently.
     */
    override fun toString(): String {
        return "EdgeEvent(startTime=$startTime, totalDuration=$totalDuration, " +
            "invocation=$invocation, services=$services, error=$error, deviceInfo=$deviceInfo, " +
            "sdkInstanceId=$sdkInstanceId)"
    }
}
