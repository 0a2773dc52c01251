/*
 * Holds a maxSize setting, which is 100 unless given, for Moshi.
 */
package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnacknowledgedEventBufferParameters(val maxSize: Int = 100)
