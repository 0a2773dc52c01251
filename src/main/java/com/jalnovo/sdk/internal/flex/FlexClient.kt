/*
 * Contract for sending a flex request, with placeholder keys mapped to values such as the access
 * token.
 */
package com.jalnovo.sdk.internal.flex

import com.jalnovo.sdk.flex.ExecutionResponse
import com.jalnovo.sdk.flex.FlexOptions
import com.jalnovo.sdk.internal.service.ServiceTransaction
import io.reactivex.Single

interface FlexClient {

    fun execute(
        transaction: ServiceTransaction,
        tokenMap: Map<String, String>,
        flexOptions: FlexOptions
    ): Single<ExecutionResponse>
}
