/*
 * Contract for running a flex request under a transaction; DefaultFlexManager adds token handling
 * and access-context refresh.
 */
package com.jalnovo.sdk.internal.flex

import com.jalnovo.sdk.flex.ExecutionResponse
import com.jalnovo.sdk.flex.FlexOptions
import com.jalnovo.sdk.internal.service.ServiceTransaction
import io.reactivex.Single

internal interface FlexManager {

    fun execute(transaction: ServiceTransaction, flexOptions: FlexOptions): Single<ExecutionResponse>

}
