/*
 * Every property has a default, so Configuration() holds empty header and value maps, default
 * Services and LocationConfiguration, no error cases, and null session extras.
 */
package com.jalnovo.sdk.internal.configuration

import com.jalnovo.sdk.error.ServiceExceptionCaseMatch
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Configuration(
    val commonHeaders: Map<String, String> = emptyMap(),
    val commonValues: Map<String, String> = emptyMap(),
    val services: Services = Services(),
    val location: LocationConfiguration = LocationConfiguration(),
    val errorCases: List<ServiceExceptionCaseMatch> = emptyList(),
    val sessionConfigurationExtras: SessionConfigurationExtras? = null
)
