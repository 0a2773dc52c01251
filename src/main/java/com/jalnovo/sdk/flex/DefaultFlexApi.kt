/*
 * Runs a flex execution. Each call takes one transaction from the provider and passes it with the
 * options to the manager. It tags the resulting Single with the execute event and wraps it in the
 * session-renewal transformer built for that same transaction.
 */
package com.jalnovo.sdk.flex

import com.jalnovo.sdk.internal.configuration.EXECUTE
import com.jalnovo.sdk.internal.flex.FlexManager
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.telemetry.dust.Dust
import com.jalnovo.sdk.internal.telemetry.dust.withDust
import com.jalnovo.sdk.session.RenewSessionTransformers
import io.reactivex.Single
import javax.inject.Provider

/**
 * Default implementation of [FlexApi].
 */
internal class DefaultFlexApi constructor(
    private val transactionProvider: Provider<ServiceTransaction>,
    private val manager: FlexManager,
    private val renewSessionTransformers: RenewSessionTransformers,
) : FlexApi {
    /**
     * The Throwable is created when execute is called, so its stack trace records this call site.
     */
    override fun execute(flexOptions: FlexOptions): Single<ExecutionResponse> =
        transactionProvider.get().let { transaction ->
            manager.execute(transaction, flexOptions).withDust(transaction, Dust.Events.EXECUTE, Throwable())
                .compose(renewSessionTransformers.singleRenewSession(transaction))
        }
}
