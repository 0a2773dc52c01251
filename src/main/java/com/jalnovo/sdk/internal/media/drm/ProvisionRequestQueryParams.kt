package com.jalnovo.sdk.internal.media.drm

import com.jalvivik.core.networking.QueryParams

/**
 * Adds the signed provisioning request as a query parameter.
 */
internal class ProvisionRequestQueryParams(
    private val data: ByteArray,
) : (QueryParams.Builder) -> Unit {
    override fun invoke(queryParams: QueryParams.Builder) {
            // Kotlin's String constructor decodes the bytes as UTF-8 before they are sent as
            // signedRequest.
            queryParams.to("signedRequest", String(data))
        }
}
