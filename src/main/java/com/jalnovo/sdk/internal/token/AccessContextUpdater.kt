package com.jalnovo.sdk.internal.token

import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.service.TransactionResult
import com.jalnovo.sdk.plugin.Extension
import com.jalnovo.sdk.token.AccessContext
import io.reactivex.Single

/**
 * Updates the access context extension internally if necessary before returning a
 * new value.
 */
interface AccessContextUpdater: Extension {

    /**
     * Returns the currently stored value of the [AccessContext]. If the value is null
     * or [force] is enabled, requests a new access token from the service.
     *
     * @param force Optionally call the service to fetch a new access context even
     * if the internal value is not null.
     */
    fun getOrUpdate(transaction: ServiceTransaction, force: Boolean = false): Single<TransactionResult<AccessContext?>>

    /**
     * Returns the same result type as getOrUpdate, so callers must handle a null AccessContext
     * inside the TransactionResult.
     */
    fun reset(transaction: ServiceTransaction): Single<TransactionResult<AccessContext?>>
}
