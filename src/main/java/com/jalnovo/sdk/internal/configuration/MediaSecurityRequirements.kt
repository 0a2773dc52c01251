/*
 * Holds the widevine requirements and defaults to a freshly built WidevineSecurityRequirements
 * when that key is omitted.
 */
package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaSecurityRequirements(
    val widevine: WidevineSecurityRequirements = WidevineSecurityRequirements(),
)
