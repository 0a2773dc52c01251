/*
 * On the release-all DRM license event, removes every license through the LicenseErrorManager
 * extension, as a fire-and-forget job.
 */
package com.jalnovo.sdk.internal.sockets.processors

import com.jalnovo.sdk.internal.media.LicenseErrorManager
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.media.offline.LicenseRenewalResult
import com.jalnovo.sdk.plugin.ExtensionInstanceProvider
import com.jalnovo.sdk.sockets.EdgeInMessage
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import javax.inject.Provider

class ReleaseLicensesNode(
    private val transactionProvider: Provider<ServiceTransaction>,
    private val extensionInstanceProvider: ExtensionInstanceProvider

) : Chain() {
    override fun canHandle(message: EdgeInMessage): Boolean {
        return message.type == "urn:dss:event:edge:sdk:drm:license:release:all"
    }

    override fun process(message: EdgeInMessage) {
        val licenseManager = extensionInstanceProvider.get(LicenseErrorManager::class.java)

        // With no registered manager, the message is still claimed but nothing happens.
        if (licenseManager != null) {
            // fromAction defers the call until subscription, and subscribeOn runs it on the io
            // scheduler, so process returns at once.
            val complete = Completable.fromAction {
                licenseManager.removeAllLicenses(transactionProvider.get(), "urn:bametch:sockets:release:license:node",  null, LicenseRenewalResult.FatalErrorAll )
            }.subscribeOn(Schedulers.io())
            // Both outcomes are ignored, so a removal error is dropped.
            complete.subscribe({}, {})
        }
    }
}
