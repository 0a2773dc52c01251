/*
 * Success mapper for the Widevine license request that logs the raw response with the event name
 * and data.
 */
package com.jalnovo.sdk.internal.media.drm

import com.jalvivik.core.networking.Response
import com.jalnovo.sdk.internal.service.ServiceTransaction

import unnamed.logSuccess

internal class WidevineLicenseLogSuccess(
    private val transaction: ServiceTransaction,
    private val dustEvent: String,
    private val dustData: Map<String, Any?>
) : (Response<ByteArray?>) -> ByteArray? {
    override fun invoke(it: Response<ByteArray?>): ByteArray? {
        transaction.logSuccess(dustEvent, it.rawResponse, dustData)
        // The license bytes may be null and are returned unchanged.
        return it.body
    }
}
