package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommerceServiceConfiguration(
    val client: CommerceServiceClientDefinition = CommerceServiceClientDefinition(),
    val extras: CommerceServiceExtras = CommerceServiceExtras()
) : ServiceConfiguration {

    /**
     * This empty companion lets extensions be declared as members of CommerceServiceConfiguration.
     */
    companion object
}
