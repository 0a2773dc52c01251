/*
 * Extras holding licenseEndpoints, where each key maps to its own string-to-string map; empty by
 * default.
 */
package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DrmClientExtras(
    val licenseEndpoints: Map<String, Map<String, String>> = emptyMap()
) : ClientExtras
