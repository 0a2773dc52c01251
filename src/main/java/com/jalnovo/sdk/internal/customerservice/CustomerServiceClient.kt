package com.jalnovo.sdk.internal.customerservice

import com.jalnovo.sdk.internal.service.ServiceTransaction
import io.reactivex.Single

/**
 * Talks to the customer service: asks it for a support code that identifies this device and
 * account to a support agent. The token map fills the link's templates (e.g. {accessToken}).
 */
internal interface CustomerServiceClient {
    fun createSupportCode(transaction: ServiceTransaction, tokenMap: Map<String, String>): Single<String>
}
