package com.jalnovo.sdk.internal.service

/**
 * Internal class to represent a specific response.
 */
internal data class ResponseWithRegionAndDate<T>(
        val response: T,
        val region: String?,
        val date: String?
)
