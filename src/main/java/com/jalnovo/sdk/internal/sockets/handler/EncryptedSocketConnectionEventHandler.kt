/*
 * Pairs the client with the server over HTTPS, keeps the returned PairingResponse, and uses it to
 * build the WebSocket upgrade request, answer the server's pairing challenge and encrypt or
 * decrypt socket frames. composeConnectionSingle posts the pairing request, stores the response in
 * socketAuth through setSocketAuth, and then builds the upgrade request for the socket endpoint
 * with the pairing id. composeAuthenticationMessageSingle, encryptMessage and decryptMessage all
 * read socketAuth, so they depend on a pairing having completed first. Without one, the challenge
 * fails verification, encryptMessage throws and decryptMessage returns null.
 */
package com.jalnovo.sdk.internal.sockets.handler

import com.jalvivik.core.networking.Request
import com.jalvivik.core.networking.asRequest
import com.jalvivik.core.networking.handlers.DefaultResponseTransformer
import com.jalvivik.core.networking.handlers.ResponseHandler
import com.jalvivik.core.networking.prepareCall
import com.jalnovo.sdk.internal.configuration.BootstrapConfiguration
import com.jalnovo.sdk.internal.configuration.ConfigurationProvider
import com.jalnovo.sdk.internal.configuration.SocketProtocol
import com.jalnovo.sdk.internal.networking.ConverterProvider
import com.jalnovo.sdk.internal.service.exceptionHandler
import com.jalnovo.sdk.internal.service.noOpResponseHandler
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.sockets.MessageCrypto
import com.jalnovo.sdk.internal.sockets.error.PairingVerificationError
import com.jalnovo.sdk.internal.token.AccessTokenProvider
import com.jalnovo.sdk.service.InvalidStateException
import com.jalnovo.sdk.service.NetworkConnectionException
import com.jalnovo.sdk.session.SessionInfoExtension
import com.jalnovo.sdk.sockets.EdgeEnvelope
import com.jalnovo.sdk.sockets.PairingRequest
import com.jalnovo.sdk.sockets.PairingRequestApplication
import com.jalnovo.sdk.sockets.PairingRequestDevice
import com.jalnovo.sdk.sockets.PairingResponse
import com.jalnovo.sdk.sockets.PairingServerChallenge
import com.jalnovo.sdk.sockets.PairingServerChallengeClientResponse
import io.reactivex.Single
import io.reactivex.rxkotlin.zipWith
import io.reactivex.schedulers.Schedulers
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.UUID
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.inject.Provider
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Response
import okio.ByteString
import unnamed.DustServerPlayloadException
import unnamed.executeCall
import unnamed.getDustServerPayload
import unnamed.logError
import unnamed.logRequest
import unnamed.logSuccess

/**
 * Handles connection events for the encrypted JSON socket protocol, with socketAuth as the only
 * mutable state shared across calls.
 */
internal class EncryptedSocketConnectionEventHandler(
    private val bootstrapConfiguration: BootstrapConfiguration,
    private val configurationProvider: ConfigurationProvider,
    private val accessTokenProvider: AccessTokenProvider,
    private val sessionInfoProvider: Provider<SessionInfoExtension>,
    private val converters: ConverterProvider,
    private val messageCrypto: MessageCrypto
) : SocketConnectionEventHandler {

    /**
     * Holds the latest pairing result and is overwritten on each connection attempt. When it is
     * null, the challenge check fails, encryptMessage throws and decryptMessage returns null.
     */
    private var socketAuth: PairingResponse? = null

    /**
     * Builds the upgrade request without sending it, and executes only the pairing call. activeKey
     * is passed through unchanged as the Sec-Websocket-Key header.
     */
    override fun composeConnectionSingle(
        transaction: ServiceTransaction,
        serverRegion: String?,
        activeKey: String
    ): Single<Request<Unit, Unit>> {
        // Uses serverRegion when given and otherwise falls back to the region in the access
        // context. The same region picks both the pairing endpoint and the socket endpoint, so it
        // is carried with the pairing response into the second stage as a Pair.
        return accessTokenProvider.getAccessContext(transaction)
            .flatMap { accessContext ->
                val region = serverRegion ?: accessContext.region
                // Resolves the regional pairing link from dynamic configuration. The two lambdas
                // select the pairing service entry and its region-to-endpoint mapping.
                configurationProvider.getDynamicServiceLink(
                    transaction,
                    "error_no_region",
                    region,
                    { it.connectionPairing },
                    { it.connectionPairing.client.extras.regionalEndpointMapping }
                ).flatMap { baseLink ->
                    val body = PairingRequest(
                        "Felix",
                        PairingRequestApplication(
                            bootstrapConfiguration.applicationId,
                            bootstrapConfiguration.applicationName,
                            bootstrapConfiguration.applicationVersion
                        ),
                        PairingRequestDevice(
                            bootstrapConfiguration.device.manufacturer,
                            bootstrapConfiguration.device.model,
                            bootstrapConfiguration.device.os,
                            bootstrapConfiguration.device.attributes.operatingSystemVersion
                        )
                    )

                    // The request body is serialized once, up front, and passed as the request
                    // payload below.
                    val pairingBody =
                        converters.moshiIdentityConverter.serialize<PairingRequest>(body)
                    // Only a 201 response can be handled, through connectionPairingHandler. Any
                    // other status goes to the exception handler in the transformer.
                    val handlers = arrayOf(connectionPairingHandler(transaction))
                    val request = baseLink
                        .updateTemplates(mapOf("{accessToken}" to accessContext.accessToken))
                        .toLinkBuilder()
                        .apply {
                            // pairing is requested over HTTPS, not over the socket scheme
                            if (href.startsWith("wss://")) {
                                href = href.replace("wss:", "https:")
                            }
                        }
                        .build()
                        .asRequest<PairingResponse>(
                            transaction.client,
                            DefaultResponseTransformer(
                                { response: Response ->
                                    // the first handler accepting the response wins, otherwise the error handler builds the failure
                                    val handler = handlers.firstOrNull { it.canHandle(response) }
                                    // Unhandled responses are turned into a thrown error that
                                    // carries the server payload as a suppressed exception, so it
                                    // appears alongside the main cause.
                                    if (handler == null) {
                                        val error = exceptionHandler(transaction).handle(response)
                                        error.addSuppressed(
                                            DustServerPlayloadException(response.getDustServerPayload())
                                        )
                                        throw error
                                    }
                                    // Pairs the raw OkHttp response with the parsed
                                    // PairingResponse, and later steps read both fields.
                                    com.jalvivik.core.networking.Response(response, handler.handle(response))
                                },
                                { throwable, _ ->
                                    throw NetworkConnectionException(transaction.id, cause = throwable)
                                }
                            ),
                            pairingBody
                        )
                    // The prepared call is kept so that disposing the subscription can cancel the
                    // in-flight HTTP request.
                    val call = request.prepareCall()
                    // Runs on the IO scheduler. Errors are recorded as transaction reasons and
                    // logged. The edge log appends the request on both success and error, and on
                    // success only the parsed body is passed on.
                    transaction.executeCall(request, call)
                        .doOnDispose { call.cancel() }
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe { transaction.logRequest("", null) }
                        .doOnError { error ->
                            transaction.addReasonsFromError(error)
                            // Logging takes place after the reasons are added.
                            transaction.logError("", error, null)
                        }
                        .doOnEvent { _, _ ->
                            transaction.edgeLogTransaction.appendRequest()
                        }
                        .map { response ->
                            transaction.logSuccess("", response.rawResponse, null)
                            response.body
                        }
                }.flatMap { Single.just(Pair(it, region)) }
            }
            .flatMap { pair ->
                val pairingResponse = pair.first
                // The region is reused here so the socket endpoint comes from the same region as
                // the pairing.
                val region = pair.second

                // Stores the pairing before the socket link is resolved, so it stays set even if
                // that lookup fails.
                this.setSocketAuth(pairingResponse)

                // Selects the socket service entry and its mapping for paired connections in the
                // same region.
                configurationProvider.getDynamicServiceLink(
                    transaction,
                    "error_no_region",
                    region,
                    { it.socket },
                    { it.socket.client.extras.pairedConnectionEndpointMapping }
                ).map { baseLink ->
                    val handlers = arrayOf(transaction.noOpResponseHandler())
                    // The link is built into a request but not executed. Its transformer accepts
                    // whatever the no-op handler can handle.
                    baseLink
                        .toLinkBuilder()
                        .apply {
                            // The pairing id from the server ties the socket to this pairing.
                            queryParams["id"] = pairingResponse.pairing.id
                            if (href.startsWith("wss://")) {
                                href = href.replace("wss://", "https://")
                            }

                            // The Host header is taken from the rewritten href. If the href cannot
                            // be parsed as a URL, the literal "UnknownHost" is sent instead.
                            val host = href.toHttpUrlOrNull()?.host ?: "UnknownHost"
                            // These are the WebSocket handshake headers, with version 13 as
                            // defined by RFC 6455 and the encrypted JSON subprotocol.
                            headers {
                                add(
                                    "Sec-Websocket-Key" to activeKey,
                                    "Host" to host,
                                    "Sec-WebSocket-Protocol" to SocketProtocol.ENCRYPTED_JSON.definition,
                                    "Accept" to "application/json",
                                    "Connection" to "upgrade",
                                    "Upgrade" to "websocket",
                                    "Sec-Websocket-Version" to "13"
                                )
                            }
                        }
                        .build()
                        .asRequest<Unit, Unit>(
                            transaction.client,
                            DefaultResponseTransformer(
                                { response: Response ->
                                    val handler = handlers.firstOrNull { it.canHandle(response) }
                                    // This is the same error path as the pairing request,
                                    // including the suppressed server payload.
                                    if (handler == null) {
                                        val error = exceptionHandler(transaction).handle(response)
                                        error.addSuppressed(
                                            DustServerPlayloadException(response.getDustServerPayload())
                                        )
                                        throw error
                                    }
                                    com.jalvivik.core.networking.Response(response, handler.handle(response))
                                },
                                { throwable, _ ->
                                    throw NetworkConnectionException(transaction.id, cause = throwable)
                                }
                            )
                        )
                }
            }
    }

    /**
     * Emits a pair of the serialized challenge answer and the access token. A missing challenge
     * and a mismatched challenge fail with different error keys.
     */
    override fun composeAuthenticationMessageSingle(
        transaction: ServiceTransaction,
        challenge: PairingServerChallenge?
    ): Single<Pair<String, String>> {
        return if (challenge != null) {
            // This is true only when a stored pairing exists and its verification equals the
            // challenge's. A null anywhere in the safe-call chain counts as a mismatch.
            if (socketAuth?.pairing?.verification?.let { it == challenge.verification } == true) {
                // Fetches the session and the access token together, and the access token is
                // returned unchanged as the second element.
                sessionInfoProvider.get()
                    .getSession(transaction)
                    .zipWith(accessTokenProvider.getAccessToken(transaction) as Single<String>)
                    .flatMap { pair ->
                        val idSession = pair.first
                        val accessToken = pair.second

                        // Wraps synchronous failures from building or serializing the envelope in
                        // Single.error, so they reach subscribers instead of escaping flatMap.
                        try {
                            // Only the challenge code from the server challenge goes into the
                            // answer.
                            val clientResponse = PairingServerChallengeClientResponse(challenge.challengeCode)

                            // Each answer gets a fresh random event id.
                            val eventId = UUID.randomUUID()
                            val eventSource = bootstrapConfiguration.socketSource()
                            val eventType = "urn:dss:event:edge:sdk:pairingClientChallenge"
                            val eventSchema =
                                "https://git.example/schema-registry/schema-registry/blob/master/dss/event/edge/1.0.0/sdk/pairing-client-challenge.oas2.yaml"

                            val envelope = EdgeEnvelope(
                                clientResponse,
                                eventId,
                                eventType,
                                eventSchema,
                                eventSource,
                                subject = "sessionId=${idSession.sessionId}"
                            )

                            // The first element is the serialized envelope and the second is the
                            // access token from the zip.
                            Single.just(
                                Pair(
                                    serializeCustomEvent(envelope, PairingServerChallengeClientResponse::class.java),
                                    accessToken
                                )
                            )
                        } catch (throwable: Throwable) {
                            Single.error<Pair<String, String>>(throwable)
                        }
                    }
            } else {
                // The server's verification does not match the stored pairing, or no pairing is
                // stored.
                Single.error(PairingVerificationError("pairing.verification.failed"))
            }
        } else {
            // No challenge was received at all.
            Single.error(PairingVerificationError("pairing.verification.missing"))
        }
    }

    /**
     * Declares the JCE exceptions for Java callers, so they are checked at Java call sites.
     */
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Returns null when no pairing is stored instead of throwing, which is unlike encryptMessage.
     */
    fun decryptMessage(message: ByteString): String? {
        return socketAuth?.let { messageCrypto.decryptMessage(it, message) }
    }

    fun encryptMessage(message: String): ByteString {
        // Without a stored pairing nothing can be encrypted, so this throws an
        // InvalidStateException tagged with a new random id.
        return socketAuth?.let { messageCrypto.encryptMessage(it, message) } ?: run {
            val uuid = UUID.randomUUID()
            throw InvalidStateException.create(
                uuid,
                "websocket.send.failure",
                "No PairingResponse for secure connection"
            )
        }
    }

    /**
     * Accepts null, which clears the pairing. After that, encryptMessage throws and decryptMessage
     * returns null until the next pairing.
     */
    internal fun setSocketAuth(socketAuth: PairingResponse?) {
        this.socketAuth = socketAuth
    }

    /**
     * Creates a handler bound to this transaction so that its failures carry the transaction id.
     */
    private fun connectionPairingHandler(transaction: ServiceTransaction) =
        object : ResponseHandler<PairingResponse> {
            override fun handle(response: Response): PairingResponse = response.let {
                // Repeats the 201 check so handle stays strict even if it is called without
                // canHandle.
                if (it.code != 201) throw InvalidStateException(transaction.id)
                // Assumes a 201 response has a body. The use block closes that body after Moshi
                // reads from its source, even if deserialization throws.
                it.body!!.use { body ->
                    converters.moshiIdentityConverter.deserialize<Any>(
                        body.source(),
                        PairingResponse::class.java
                    ) as PairingResponse
                }
            }

            // Only 201 Created counts as a successful pairing, and the exception handler deals
            // with every other status.
            override fun canHandle(response: Response): Boolean {
                return response.code == 201
            }
        }
}
