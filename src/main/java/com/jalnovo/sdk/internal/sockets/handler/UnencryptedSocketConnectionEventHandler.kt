/*
 * Builds the two messages needed to open and authenticate a plain JSON WebSocket connection. The
 * first method takes the access context, resolves a regional socket link, and turns it into an
 * HTTP upgrade request whose response goes through a transformer. The second method combines the
 * session with the access token and serializes an authentication envelope. The two methods share
 * no state beyond the injected providers, which each call reads again.
 */
package com.jalnovo.sdk.internal.sockets.handler

import com.jalvivik.core.networking.Request
import com.jalvivik.core.networking.Response
import com.jalvivik.core.networking.asRequest
import com.jalvivik.core.networking.handlers.DefaultResponseTransformer
import com.jalnovo.sdk.internal.configuration.BootstrapConfiguration
import com.jalnovo.sdk.internal.configuration.ConfigurationProvider
import com.jalnovo.sdk.internal.configuration.SocketProtocol
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.service.exceptionHandler
import com.jalnovo.sdk.internal.service.noOpResponseHandler
import com.jalnovo.sdk.internal.telemetry.dust.BaseDustClientData
import com.jalnovo.sdk.internal.token.AccessTokenProvider
import com.jalnovo.sdk.service.NetworkConnectionException
import com.jalnovo.sdk.session.SessionInfoExtension
import com.jalnovo.sdk.sockets.AuthData
import com.jalnovo.sdk.sockets.EdgeEnvelope
import com.jalnovo.sdk.sockets.PairingServerChallenge
import io.reactivex.Single
import io.reactivex.rxkotlin.zipWith
import java.util.UUID
import javax.inject.Provider
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import unnamed.DustServerPlayloadException
import unnamed.getDustServerPayload

internal class UnencryptedSocketConnectionEventHandler(
    private val bootstrapConfiguration: BootstrapConfiguration,
    private val configurationProvider: ConfigurationProvider,
    private val accessTokenProvider: AccessTokenProvider,
    private val sessionInfoProvider: Provider<SessionInfoExtension>
) : SocketConnectionEventHandler {

    override fun composeConnectionSingle(
        transaction: ServiceTransaction,
        serverRegion: String?,
        activeKey: String
    ): Single<Request<Unit, Unit>> {
        // The explicit serverRegion wins; the access context's region is used only when
        // serverRegion is null.
        return accessTokenProvider.getAccessContext(transaction).flatMap { accessContext ->
            configurationProvider.getDynamicServiceLink(
                transaction,
                "error_no_region",
                serverRegion ?: accessContext.region,
                { it.socket },
                { it.socket.client.extras.regionalEndpointMapping }
            ).map { configLink ->

                val webSocketLink = configLink.toLinkBuilder().apply {

                    queryParams {
                        val params = mutableMapOf<String, String>()
                        // Only these three header names are copied into query parameters, and any
                        // other configured headers are dropped. If the link carries none of them,
                        // the map stays empty and an empty set of parameters is added.
                        configLink.headers.filter { listOf("X-BAMSDK-Client-ID", "X-BAMSDK-Platform", "X-BAMSDK-Version").contains(it.key) }.forEach { params[it.key] = it.value }
                        add(params)
                    }

                    if (href.startsWith("wss://")) {
                        href = href.replace("wss://", "https://")
                    }

                    val host = href.toHttpUrlOrNull()?.host ?: "UnknownHost"

                    // These are the standard WebSocket handshake headers, with protocol version
                    // 13. The caller-supplied activeKey is sent as the handshake key, and the
                    // subprotocol comes from SocketProtocol.JSON.
                    headers {
                        add(
                            "Sec-Websocket-Key" to activeKey,
                            "Host" to host,
                            "Sec-WebSocket-Protocol" to SocketProtocol.JSON.definition,
                            "Accept" to "application/json",
                            "Connection" to "upgrade",
                            "Upgrade" to "websocket",
                            "Sec-Websocket-Version" to "13"
                        )
                    }
                }.build()

                webSocketLink.asRequest<Unit, Unit>(
                    transaction.client,
                    DefaultResponseTransformer(
                        { response ->
                            val handlers = arrayOf(transaction.noOpResponseHandler())
                            // The array holds only the no-op handler, so the result depends
                            // entirely on whether that handler accepts the response.
                            val handler = handlers.firstOrNull { it.canHandle(response) }
                            if (handler == null) {
                                // No handler accepted the response: surface the service error with the server payload attached
                                val exception = exceptionHandler(transaction).handle(response)
                                exception.addSuppressed(DustServerPlayloadException(response.getDustServerPayload()))
                                throw exception
                            }
                            // On acceptance, the raw response is kept together with whatever the
                            // handler produced.
                            Response(response, handler.handle(response))
                        },
                        { throwable, _ ->
                            throw NetworkConnectionException(transaction.id, cause = throwable)
                        }
                    )
                )
            }
        }
    }

    override fun composeAuthenticationMessageSingle(
        transaction: ServiceTransaction,
        challenge: PairingServerChallenge?
    ): Single<Pair<String, String>> {
        val dssSession = sessionInfoProvider.get().getSession(transaction)

        // The session and the token are fetched independently and paired once both emit, so an
        // error from either one fails the whole Single before any message is built.
        return dssSession.zipWith(accessTokenProvider.getAccessToken(transaction) as Single<String>).flatMap { sessionAndToken ->
            val (session, accessToken) = sessionAndToken

            // A failure while building or serializing the message is returned as an error Single
            // rather than thrown out of the flatMap lambda.
            return@flatMap try {
                val application = with(bootstrapConfiguration) {
                    BaseDustClientData.Application(
                        id = applicationId,
                        name = applicationName,
                        version = applicationVersion
                    )
                }
                val dustDevice = with(bootstrapConfiguration.device) {
                    BaseDustClientData.WebSocketDustDevice(
                        manufacturer = manufacturer,
                        model = model,
                        operatingSystem = operatingSystem,
                        operatingSystemVersion = operatingSystemVersion
                    )
                }

                // A null token throws here, and the catch below turns that exception into the
                // returned error.
                val authData = AuthData(accessToken!!, application, dustDevice)

                // Each call gets a fresh random id, and the envelope's subject is bound to the
                // current session id.
                val envelope = EdgeEnvelope(
                    data = authData,
                    id = UUID.randomUUID(),
                    type = "urn:dss:event:edge:sdk:authentication",
                    schemaUrl = "https://git.example/schema-registry/schema-registry/blob/master/dss/event/edge/1.0.0/sdk/transport/authenticate.oas2.yaml",
                    source = bootstrapConfiguration.socketSource(),
                    subject = session.sessionId
                )

                val serializedEvent = serializeCustomEvent(envelope, AuthData::class.java)

                // The first element of the pair is the serialized event and the second is the
                // exact token embedded in it.
                Single.just(serializedEvent to accessToken)
            } catch (throwable: Throwable) {
                Single.error(throwable)
            }
        }
    }
}
