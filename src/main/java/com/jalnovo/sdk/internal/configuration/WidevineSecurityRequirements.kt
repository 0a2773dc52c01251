package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonClass

/**
 * Widevine security requirements for playback.
 *
 * @property minimumSecurityLevel The lowest Widevine security level allowed.
 *   Default is [WidevineSecurityLevel.level3].
 */
@JsonClass(generateAdapter = true)
data class WidevineSecurityRequirements(
  val enabled: Boolean = false,
  val minimumSecurityLevel: WidevineSecurityLevel = WidevineSecurityLevel.level3,
)
