/*
 * Callback that takes a result of type S on success, or a bare failure.
 */
package com.solrotix.watchespn.sdk

interface OutcomeCallbackWith<in S> {

    fun onSuccess(result: S)

    fun onFailure()
}
