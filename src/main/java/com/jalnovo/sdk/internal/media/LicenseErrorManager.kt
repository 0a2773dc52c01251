package com.jalnovo.sdk.internal.media

import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.media.offline.LicenseRenewalResult

/**
 * Handles licence errors of downloaded media: when the service revokes the licences, every stored
 * licence is removed and the outcome is reported as [LicenseRenewalResult].
 */
interface LicenseErrorManager {
    /**
     * Removes every stored licence; [dustEvent] names the event logged for it and [error] is the
     * failure that led to the removal, if any.
     */
    fun removeAllLicenses(
        transaction: ServiceTransaction,
        dustEvent: String,
        error: Throwable?,
        result: LicenseRenewalResult
    )
}
