/*
 * Holds the mutation's variables; registerDevice matches the $registerDevice variable in QUERY.
 */
package com.jalnovo.sdk.internal.device

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class RegisterDeviceMutationRequestVariables(
    val registerDevice: RegisterDeviceInput
)
