/*
 * Error callback that first records reasons taken from the throwable on the transaction, then logs
 * the error with the configured event name and data.
 */
package com.jalnovo.sdk.internal.media.drm

import com.jalnovo.sdk.internal.service.ServiceTransaction
import unnamed.logError

internal class ProvisionRequestLogError(
    private val transaction: ServiceTransaction,
    private val dustEvent: String,
    private val dustData: Map<String, Any?>,
) : (Throwable?) -> Unit {
    override fun invoke(it: Throwable?) {
            transaction.addReasonsFromError(it)
            // A null throwable reaches addReasonsFromError, then fails the non-null assertion
            // here.
            logError(transaction, dustEvent, it!!, dustData)
        }
}
