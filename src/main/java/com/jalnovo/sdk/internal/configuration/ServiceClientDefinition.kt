package com.jalnovo.sdk.internal.configuration

import com.jalvivik.core.networking.Link

/**
 * How to reach a service: its base URL, its named endpoints, client settings, and the common
 * headers that go with every request to it.
 */
interface ServiceClientDefinition {
    val baseUrl: String
    val endpoints: Map<String, Link>
    val extras: ClientExtras
    var headers: Map<String, String>

    /** Whether the service defines the endpoint [endpointName]. */
    fun containsKey(endpointName: String): Boolean = endpoints.containsKey(endpointName)

    /**
     * The link of the endpoint [serviceClientName]; [linkName] names the service in the error
     * when the endpoint is not configured.
     */
    fun getLink(serviceClientName: String, linkName: String = serviceClientName): Link =
        endpoints[serviceClientName]
            ?: throw IllegalStateException("No endpoint '$serviceClientName' configured for '$linkName'")
}
