/*
 * Success mapper for the capability request that logs the raw response with the event name and
 * data, then unwraps the body.
 */
package com.jalnovo.sdk.internal.media.drm

import com.jalvivik.core.networking.Response
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.media.drm.CapabilityResponse

import unnamed.logSuccess

internal class GetCapabilityLogSuccess(
    private val transaction: ServiceTransaction,
    private val dustEvent: String,
    private val dustData: Map<String, Any?>
) : (Response<CapabilityResponse?>) -> CapabilityResponse? {
    override fun invoke(it: Response<CapabilityResponse?>): CapabilityResponse? {
        transaction.logSuccess(dustEvent, it.rawResponse, dustData)
        // The body can be null and is passed on unchanged, so the next step must handle a missing
        // capability response.
        return it.body
    }
}
