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

    /** Link of the device registration operation. */
    val registerDevice: Link
        get() = client.getLink("registerDevice", "orchestration")

    /** Link of the device grant exchange operation. */
    val exchangeDeviceGrantForAccessToken: Link
        get() = client.getLink("exchangeDeviceGrantForAccessToken", "orchestration")

    /** Link of the access token refresh operation. */
    val refreshToken: Link
        get() = client.getLink("refreshToken", "orchestration")

    /** Link of the device operating system update operation. */
    val updateDeviceOperatingSystem: Link
        get() = client.getLink("updateDeviceOperatingSystem", "orchestration")

    /** Link of the active session operation. */
    val activeSession: Link
        get() = client.getLink("activeSession", "orchestration")

    companion object
}
