package com.jalnovo.sdk.account

import com.jalnovo.sdk.identity.IdentityToken
import com.jalnovo.sdk.plugin.PluginApi
import io.reactivex.Completable

/**
 * Signs the session in to the account of an identity, and creates that account when the identity
 * has none yet.
 */
interface AccountApi : PluginApi {
    /** Exchanges [identityToken] for the grant of its account and logs the session in with it. */
    fun authorize(identityToken: IdentityToken): Completable

    /** Creates the account of the identity [identityToken] belongs to. */
    fun createAccount(identityToken: IdentityToken): Completable
}
