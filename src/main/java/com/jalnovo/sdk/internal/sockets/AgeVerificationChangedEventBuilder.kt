/*
 * Holds the fields of an age-verification socket event and turns them into an
 * AgeVerificationChangedEvent. Moshi fills the builder from JSON through its generated adapter,
 * and build then supplies the URN the event arrived with. The event's flow type always comes from
 * that URN, not from the parsed flowType field.
 */
package com.jalnovo.sdk.internal.sockets

import androidx.annotation.Keep

import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.service.InvalidStateException
import com.jalnovo.sdk.session.AgeVerificationChangedEvent
import com.jalnovo.sdk.session.AgeVerificationFlowType
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class AgeVerificationChangedEventBuilder(
    val deviceId: String,
    val accountId: String,
    val profileId: String,
    val errorCode: String?,
    val timestamp: String,
    var flowType: AgeVerificationFlowType?
) {
    companion object {
        /**
         * Both the errored and completed URN of a flow map to the same type, so the outcome is not
         * carried in the flow type. Any other string, including an empty one, throws
         * InvalidStateException tagged with the transaction id.
         */
        fun String.urnToFlowType(transaction: ServiceTransaction, ): AgeVerificationFlowType {
            return when (this) {
             "urn:dss:event:age-verification:request:errored" -> AgeVerificationFlowType.request
             "urn:dss:event:age-verification:redeem:errored" -> AgeVerificationFlowType.redeem
             "urn:dss:event:age-verification:request:completed" -> AgeVerificationFlowType.request
             "urn:dss:event:age-verification:redeem:completed" -> AgeVerificationFlowType.redeem
                else -> {
                    throw InvalidStateException.create(transaction.id, "unexpected.urn", null)
                }
            }

        }
    }

    fun build(transaction: ServiceTransaction, urn: String): AgeVerificationChangedEvent{

        // The parsed flowType property is ignored here, so a payload whose flowType disagrees with
        // the URN still yields the URN's value.
        val flowType = urn.urnToFlowType(transaction)

        return AgeVerificationChangedEvent(
            deviceId = this.deviceId,
            accountId = this.accountId,
            profileId = this.profileId,
            errorCode = this.errorCode,
            timestamp = this.timestamp,
            flowType = flowType
        )

    }

}
