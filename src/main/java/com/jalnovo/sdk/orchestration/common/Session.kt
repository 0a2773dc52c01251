/*
 * Holds one decoded session as a Moshi-serialized data class. Experiments and partnerName fall
 * back to their defaults, and several nested sections are nullable.
 */
package com.jalnovo.sdk.orchestration.common

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class Session(
    val device: Device,
    val entitlements: List<String>,
    val inSupportedLocation: Boolean,
    val isSubscriber: Boolean,
    val location: Location,
    val sessionId: String,
    val experiments: List<Experiment> = emptyList(),
    val account: SessionAccount?,
    val profile: SessionProfile?,
    val partnerName: String = "undefined",
    val preferredMaturityRating: PreferredMaturityRating?,
    val homeLocation: HomeLocation?,
    val portabilityLocation: Portability?,
    val sessionIdentity: SessionIdentity?,
    val features: SessionFeatures?
)
