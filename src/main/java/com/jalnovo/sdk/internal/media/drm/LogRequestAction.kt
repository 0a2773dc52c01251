/*
 * Subscribe callback that logs a request for the transaction under the given event name and data;
 * the disposable it receives is ignored.
 */
package com.jalnovo.sdk.internal.media.drm

import com.jalnovo.sdk.internal.service.ServiceTransaction
import io.reactivex.disposables.Disposable
import unnamed.logRequest

internal class LogRequestAction(
    private val transaction: ServiceTransaction,
    private val dustEvent: String,
    private val dustData: Map<String, Any>
) : Function1<Disposable, Unit> {
    override fun invoke(disposable: Disposable) {
        transaction.logRequest(dustEvent, dustData)
    }
}
