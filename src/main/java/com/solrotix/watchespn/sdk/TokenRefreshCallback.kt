/*
 * Callback that receives either a refreshed token string or the error Throwable.
 */
package com.solrotix.watchespn.sdk

interface TokenRefreshCallback {
    fun tokenRefreshed(token: String)
    fun onError(error: Throwable)
}
