package com.jalnovo.sdk.error

import com.jalnovo.sdk.service.ServiceException

/**
 * Tells the app which named error cases a service exception matches (e.g. "authenticationExpired"),
 * so it can react to a case rather than to raw codes.
 */
interface ErrorApi {
    fun getCachedMatchingCases(exception: ServiceException): Sequence<String>
}
