package com.jalnovo.sdk.error

import com.jalnovo.sdk.service.ServiceException

/**
 * Matches service exceptions against the configured error cases and the built-in ones.
 */
interface ErrorManager {
    /** Names of the cases [exception] matches, configured cases first, then the built-in ones. */
    fun getCachedMatchingCases(exception: ServiceException): Sequence<String>

    /** Same, with [override] in place of the built-in cases. */
    fun getCachedMatchingCases(
        exception: ServiceException,
        override: Sequence<ServiceExceptionCaseMatch>
    ): Sequence<String>
}
