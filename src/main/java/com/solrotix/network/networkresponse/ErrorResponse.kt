/*
 * Marks failed results, carrying the cause when one is known, or null.
 */
package com.solrotix.network.networkresponse

interface ErrorResponse<T> : NetworkResponse<T> {
    val error: Throwable?
}
