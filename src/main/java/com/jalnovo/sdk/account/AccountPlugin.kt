package com.jalnovo.sdk.account

import com.jalnovo.sdk.identity.IdentityToken
import com.jalnovo.sdk.plugin.Plugin
import com.jalnovo.sdk.plugin.PluginExtra
import com.jalnovo.sdk.plugin.PluginRegistry
import com.jalnovo.sdk.service.NetworkConnectionException
import java.util.UUID
import io.reactivex.Completable

/**
 * Registers the [AccountApi] of a session.
 *
 * This build carries no client for the account service, so both calls fail with a
 * [NetworkConnectionException]: the account host can't be reached, and the caller's error handling runs as it would offline.
 */
class AccountPlugin : Plugin {

    lateinit var api: AccountApi

    override fun initialize(registry: PluginRegistry, extra: PluginExtra?) {
        api = UnreachableAccountApi { NetworkConnectionException(UUID.randomUUID()) }
        registry.registerPluginApi(AccountApi::class.java, api)
    }

    private class UnreachableAccountApi(private val failure: () -> Throwable) : AccountApi {
        override fun authorize(identityToken: IdentityToken): Completable = Completable.error { failure() }

        override fun createAccount(identityToken: IdentityToken): Completable = Completable.error { failure() }
    }
}
