/*
 * Carries the reward token, the rewarded and recommended content ids, and the action for one
 * telemetry event.
 */
package com.jalnovo.sdk.useractivity.internal

import androidx.annotation.Keep

@Keep
data class ClientData(
    val rewardToken: String,
    val rewardedContentId: String,
    val action: String,
    val recommendedContentIds: List<String>
)
