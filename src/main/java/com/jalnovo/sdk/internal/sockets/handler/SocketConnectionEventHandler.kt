package com.jalnovo.sdk.internal.sockets.handler

import com.jalvivik.core.networking.Request
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.sockets.EdgeMoshi
import com.jalnovo.sdk.sockets.EdgeEnvelope
import com.jalnovo.sdk.sockets.PairingServerChallenge
import com.squareup.moshi.Types
import io.reactivex.Single
import java.lang.reflect.Type

internal interface SocketConnectionEventHandler {

    /** Builds the request that opens the edge socket in [serverRegion] with [activeKey]. */
    fun composeConnectionSingle(
        transaction: ServiceTransaction,
        serverRegion: String?,
        activeKey: String
    ): Single<Request<Unit, Unit>>

    /**
     * Builds the authentication message sent once the socket is open, and the token it carries;
     * [challenge] is the server's pairing challenge, null on an unencrypted connection.
     */
    fun composeAuthenticationMessageSingle(
        transaction: ServiceTransaction,
        challenge: PairingServerChallenge?
    ): Single<Pair<String, String>>

    /**
     * Serializes as EdgeEnvelope<type>, so Moshi uses the payload's own type.
     */
    fun <DataType> serializeCustomEvent(event: EdgeEnvelope<DataType>, type: Type): String {
        return EdgeMoshi.serialize(
            event,
            Types.newParameterizedType(
                EdgeEnvelope::class.java,
                type
            ))
    }
}
