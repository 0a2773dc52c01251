/*
 * Content service settings parsed by Moshi; a missing client becomes one with an empty base URL
 * and no endpoints.
 */
package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonClass

/**
 * Configuration of the content service.
 */
@JsonClass(generateAdapter = true)
data class ContentServiceConfiguration(
    override val client: ContentServiceClientDefinition = ContentServiceClientDefinition(),
    override val extras: ContentExtras = ContentExtras()
) : ServiceConfiguration {

    /**
     * Empty companion, so extension members can be called on the type name.
     */
    companion object
}
