/*
 * Success step that logs the raw response with the event name and data, then unwraps the
 * SdkResponse so that later steps receive only its body.
 */
package com.jalnovo.sdk.internal.media.drm

import com.jalnovo.sdk.internal.service.ServiceTransaction
import unnamed.logSuccess
import com.jalvivik.core.networking.Response as SdkResponse

internal class ProvisionRequestLogSuccess(
    private val transaction: ServiceTransaction,
    private val dustEvent: String,
    private val dustData: Map<String, Any?>,
) : (SdkResponse<*>) -> Any? {
    override fun invoke(it: SdkResponse<*>): Any? {
            logSuccess(transaction, dustEvent, it.rawResponse, dustData)
            return it.body
        }
}
