package com.jalnovo.sdk.internal.token

import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.plugin.Extension
import com.jalnovo.sdk.token.AccessContext
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * The main point of entry to interact with the access token in a given application.
 */
interface AccessTokenProvider: Extension {

    /** Access to the active access token, if it is the same stored in mem if the SDK has it. */
    fun getAccessToken(transaction: ServiceTransaction): Single<String?>

    /** Access to the active access context, if it is the same stored in mem if the SDK has it. */
    fun getAccessContext(transaction: ServiceTransaction): Single<AccessContext?>

    /** Access to the active access token, blocking way. **/
    fun getAccessTokenBlocking(transaction: ServiceTransaction): String?

    /** Access to the token that is stored in local storage if it is stored. **/
    fun getStoredAccessToken(transaction: ServiceTransaction): Maybe<String>

    /**
     * Ensures a valid access token is present on the SDK.
     * Otherwise tries to update the access token.
     */
    fun ensureValidToken(transaction: ServiceTransaction): Single<String?>
}
