/*
 * Configures the session service with a default client definition and NullServiceExtras, each used
 * whenever the JSON omits it.
 */
package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SessionServiceConfiguration(
    override val client: DefaultServiceClientDefinition = DefaultServiceClientDefinition(),
    override val extras: NullServiceExtras = NullServiceExtras()
) : ServiceConfiguration {

    /**
     * The empty companion lets extension functions be attached to the type itself.
     */
    companion object
}
