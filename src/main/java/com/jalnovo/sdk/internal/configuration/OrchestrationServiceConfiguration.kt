package com.jalnovo.sdk.internal.configuration

import com.jalvivik.core.networking.Link
import com.squareup.moshi.JsonClass

/**
 * Configuration of the orchestration (GraphQL) service.
 */
@JsonClass(generateAdapter = true)
data class OrchestrationServiceConfiguration(
    override val client: DefaultServiceClientDefinition = DefaultServiceClientDefinition(),
    override val extras: NullServiceExtras = NullServiceExtras()
) : ServiceConfiguration {
    /** Link of the GraphQL query endpoint. */
    val query: Link
        get() = client.getLink("query", "orchestration")

    companion object
}
