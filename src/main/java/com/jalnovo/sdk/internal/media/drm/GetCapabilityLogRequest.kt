/*
 * Subscribe callback for the capability request that logs the request with the event name and data
 * whenever a Disposable arrives, ignoring the disposable itself.
 */
package com.jalnovo.sdk.internal.media.drm

import com.jalnovo.sdk.internal.service.ServiceTransaction

import io.reactivex.disposables.Disposable

import unnamed.logRequest

internal class GetCapabilityLogRequest(
    private val transaction: ServiceTransaction,
    private val dustEvent: String,
    private val dustData: Map<String, Any?>
) : (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        transaction.logRequest(dustEvent, dustData)
    }
}
