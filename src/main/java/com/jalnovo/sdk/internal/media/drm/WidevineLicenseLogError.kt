/*
 * Error callback for the Widevine license request that first adds reasons from the throwable to
 * the transaction, then logs the error with the event name and data.
 */
package com.jalnovo.sdk.internal.media.drm

import com.jalnovo.sdk.internal.service.ServiceTransaction

import unnamed.logError

internal class WidevineLicenseLogError(
    private val transaction: ServiceTransaction,
    private val dustEvent: String,
    private val dustData: Map<String, Any?>
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        transaction.addReasonsFromError(e)
        transaction.logError(dustEvent, e, dustData)
    }
}
