/*
 * Error callback that records failure reasons from the error on the transaction first, then logs
 * the error under the given event and data.
 */
package com.jalnovo.sdk.internal.media.drm

import com.jalnovo.sdk.internal.service.ServiceTransaction
import unnamed.logError

internal class LogErrorAction(
    private val transaction: ServiceTransaction,
    private val dustEvent: String,
    private val dustData: Map<String, Any>
) : Function1<Throwable?, Unit> {
    override fun invoke(error: Throwable?) {
        transaction.addReasonsFromError(error)
        // Expects a non-null error; the assertion throws otherwise.
        transaction.logError(dustEvent, error!!, dustData)
    }
}
