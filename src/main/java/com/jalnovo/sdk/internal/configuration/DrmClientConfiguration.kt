/*
 * Same shape as the default client definition, but its extras are DrmClientExtras; headers are
 * @Transient, so JSON never carries them.
 */
package com.jalnovo.sdk.internal.configuration

import com.jalvivik.core.networking.Link
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DrmClientConfiguration(
    override val baseUrl: String = "",
    override val endpoints: Map<String, Link> = emptyMap(),
    override val extras: DrmClientExtras = DrmClientExtras(),
    @Transient override var headers: Map<String, String> = emptyMap()
) : ServiceClientDefinition
