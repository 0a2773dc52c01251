/*
 * Subscribe-time callback that logs the request for the transaction under the configured event
 * name and data, whatever Disposable it receives.
 */
package com.jalnovo.sdk.internal.media.drm

import com.jalnovo.sdk.internal.service.ServiceTransaction
import io.reactivex.disposables.Disposable
import unnamed.logRequest

internal class ProvisionRequestLogRequest(
    private val transaction: ServiceTransaction,
    private val dustEvent: String,
    private val dustData: Map<String, Any?>,
) : (Disposable?) -> Unit {
    override fun invoke(disposable: Disposable?) {
            logRequest(transaction, dustEvent, dustData)
        }
}
