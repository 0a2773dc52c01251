package com.jalnovo.sdk.purchase.dss

import com.jalnovo.iap.BaseIAPPurchase
import com.jalnovo.sdk.plugin.Plugin
import com.jalnovo.sdk.plugin.PluginExtra
import com.jalnovo.sdk.plugin.PluginRegistry
import com.jalnovo.sdk.purchase.AccessStatus
import com.jalnovo.sdk.service.NetworkConnectionException
import com.jalvivik.iap.IapResult
import java.util.UUID
import io.reactivex.Single

/**
 * Registers the [DssPurchaseApi] of a session.
 *
 * A store result that is not a success is refused with a [DssClaimException] before anything is
 * sent. This build carries no client for the purchase service, so a claim that would be sent
 * fails with a [NetworkConnectionException]: no access is granted.
 */
class DssPurchasePlugin : Plugin {

    lateinit var api: DssPurchaseApi

    override fun initialize(registry: PluginRegistry, extra: PluginExtra?) {
        api = UnreachablePurchaseApi { NetworkConnectionException(UUID.randomUUID()) }
        registry.registerPluginApi(DssPurchaseApi::class.java, api)
    }

    private class UnreachablePurchaseApi(private val failure: () -> Throwable) : DssPurchaseApi {
        override fun redeem(result: IapResult, purchase: BaseIAPPurchase): Single<AccessStatus> =
            claim(result, listOf(purchase))

        override fun restore(result: IapResult, purchases: Map<String, BaseIAPPurchase>): Single<AccessStatus> =
            claim(result, purchases.values.toList())

        private fun claim(result: IapResult, purchases: List<BaseIAPPurchase>): Single<AccessStatus> = when {
            !result.isSuccess -> Single.error(
                DssClaimException("The store did not confirm the purchase (${result.response}): ${result.message}")
            )
            // Nothing to claim: no access changes.
            purchases.isEmpty() -> Single.just(AccessStatus(isTemporary = false, purchases = emptyList(), invalid = emptyList()))
            else -> Single.error { failure() }
        }
    }
}
