/*
 * Declares one operation that produces a support code asynchronously as a Single string.
 */
package com.jalnovo.sdk.internal.customerservice

import io.reactivex.Single

internal interface CustomerServiceManager {
    fun createSupportCode(): Single<String>
}
