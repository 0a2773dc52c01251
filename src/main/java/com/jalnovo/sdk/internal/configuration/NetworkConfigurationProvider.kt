package com.jalnovo.sdk.internal.configuration

import okhttp3.OkHttpClient

/**
 * Supplies the HTTP client the SDK's service calls go through.
 */
interface NetworkConfigurationProvider {
    val client: OkHttpClient
}
