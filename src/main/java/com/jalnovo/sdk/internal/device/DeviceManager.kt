package com.jalnovo.sdk.internal.device

import com.jalnovo.sdk.content.GraphQlToken
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.token.AccessContext

/**
 * Gets the device grant and the device access token that goes with it: the stored grant is
 * exchanged, or the device registers when none is stored.
 */
internal interface DeviceManager {

    /** The stored grant exchanged for a token, or a new grant from registering the device. */
    fun getDeviceGrant(
        transaction: ServiceTransaction,
        updaterAction: (ServiceTransaction, GraphQlToken, String) -> AccessContext
    ): GrantTokenPair

    /** Forgets the stored grant and registers the device again. */
    fun resetDeviceGrant(
        transaction: ServiceTransaction,
        updaterAction: (ServiceTransaction, GraphQlToken, String) -> AccessContext
    ): GrantTokenPair
}
