package com.jalnovo.sdk.internal.token

import com.jalnovo.sdk.internal.service.ServiceTransaction
import io.reactivex.Single

/**
 * Exchanges a grant (subject token, refresh token or delegation) at the token service for a new
 * access context. The token map fills the templates of the exchange link.
 */
internal interface TokenClient {
    fun exchange(
        transaction: ServiceTransaction,
        request: TokenExchangeRequest,
        tokenMap: Map<String, String>
    ): Single<AccessContextBuilder>
}
