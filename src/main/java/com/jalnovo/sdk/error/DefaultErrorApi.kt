/*
 * Implements ErrorApi by passing each lookup of cached matching case names straight to the
 * supplied ErrorManager.
 */
package com.jalnovo.sdk.error

import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.service.ServiceException
import javax.inject.Provider

internal class DefaultErrorApi internal constructor(
    private val transactionProvider: Provider<ServiceTransaction>,
    private val manager: ErrorManager,
) : ErrorApi {

    /**
     * The manager's Sequence is returned as is, so any laziness comes from ErrorManager.
     */
    override fun getCachedMatchingCases(exception: ServiceException): Sequence<String> = manager.getCachedMatchingCases(exception)
}
