package com.solrotix.watchespn.sdk

/**
 * Success or failure of an operation that hands back no value (see OutcomeCallbackWith for one
 * that does). Failure carries no cause.
 */
interface OutcomeCallback {

    fun onSuccess()

    fun onFailure()
}
