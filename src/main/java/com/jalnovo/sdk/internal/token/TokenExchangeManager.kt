package com.jalnovo.sdk.internal.token

import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.token.AccessContext
import io.reactivex.Single

/**
 * Exchanges tokens with the token service outside the regular login flow.
 */
interface TokenExchangeManager {
    /**
     * Exchanges this device's [refreshToken] together with the [offDeviceRefreshToken] that another
     * device obtained for it (off-device login), giving the new access context.
     */
    fun exchangeOffDeviceRefreshToken(
        transaction: ServiceTransaction,
        refreshToken: String,
        offDeviceRefreshToken: String
    ): Single<AccessContext>
}
