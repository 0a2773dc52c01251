package com.jalnovo.sdk.internal.configuration

import com.jalvivik.core.networking.Link
import com.squareup.moshi.JsonClass

/**
 * The content service client: its endpoints and the URL size limit of its requests.
 */
@JsonClass(generateAdapter = true)
data class ContentServiceClientDefinition(
    override val baseUrl: String = "",
    override val endpoints: Map<String, Link> = emptyMap(),
    override val extras: ContentClientExtras = ContentClientExtras(),
    @Transient override var headers: Map<String, String> = emptyMap()
) : ServiceClientDefinition
