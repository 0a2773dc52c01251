package com.jalnovo.sdk.session

import com.jalnovo.sdk.internal.service.ServiceTransaction
import io.reactivex.CompletableTransformer
import io.reactivex.SingleTransformer

/**
 * Wraps a service call so that, when it fails because the session's authentication expired, the
 * session is renewed and the call made once more.
 */
interface RenewSessionTransformers {
    fun <T> singleRenewSession(transaction: ServiceTransaction): SingleTransformer<T, T>

    fun completableRenewSession(transaction: ServiceTransaction): CompletableTransformer
}
