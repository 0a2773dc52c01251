/*
 * Manages one OkHttp WebSocket connection to the edge service, acting both as the client and as
 * the listener for every socket it opens. connect fetches the socket configuration, composes a
 * connection request and opens a socket whose callbacks return to this object. Incoming frames are
 * decoded by the event processor and deduplicated by id. They then either drive the handshake
 * (challenge, authenticated, unauthenticated, server reconnect) or go to registered listeners.
 * Every state change feeds a BehaviorSubject that sendMessage waits on and, unless suppressed, a
 * connection-state emitter. Retries run on the io scheduler, with currentSocket and previousSocket
 * tracking which socket's callbacks count.
 */
package com.jalnovo.sdk.internal.sockets

import android.annotation.SuppressLint
import com.jalvivik.core.logging.LogDispatcher
import com.jalvivik.core.logging.LogLevel
import com.jalnovo.sdk.internal.configuration.ConfigurationProvider
import com.jalnovo.sdk.internal.configuration.RetryPolicy
import com.jalnovo.sdk.internal.configuration.SocketProtocol
import com.jalnovo.sdk.internal.events.RawEmitter
import com.jalnovo.sdk.internal.service.ServiceError
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.session.InternalSessionState
import com.jalnovo.sdk.internal.session.InternalSessionStateProvider
import com.jalnovo.sdk.internal.sockets.SocketsClientState.active
import com.jalnovo.sdk.internal.sockets.SocketsClientState.disabled
import com.jalnovo.sdk.internal.sockets.SocketsClientState.failed
import com.jalnovo.sdk.internal.sockets.SocketsClientState.idle
import com.jalnovo.sdk.internal.sockets.SocketsClientState.transitioning
import com.jalnovo.sdk.internal.sockets.handler.DefaultSocketConnectionEventProcessor
import com.jalnovo.sdk.internal.telemetry.dust.Dust
import com.jalnovo.sdk.internal.token.AccessContextUpdater
import com.jalnovo.sdk.internal.token.AccessTokenProvider
import com.jalnovo.sdk.service.InvalidStateException
import com.jalnovo.sdk.sockets.EdgeEnvelope
import com.jalnovo.sdk.sockets.EdgeInMessage
import com.jalnovo.sdk.sockets.ErrorData
import com.jalnovo.sdk.sockets.FlowControlPolicy
import com.jalnovo.sdk.sockets.ReconnectData
import com.jalnovo.sdk.sockets.SocketConnectionState
import com.squareup.moshi.Types
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import javax.inject.Provider
import kotlin.Lazy
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

/**
 * Passed as the listener to newWebSocket in connect, so open, message, failure and close callbacks
 * from every socket it creates land in the overrides below. Most of those overrides act only when
 * the callback's socket is currentSocket.
 */
internal class DefaultSocketClient(
    private val configurationProvider: ConfigurationProvider,
    private val accessTokenProvider: AccessTokenProvider,
    private val accessContextUpdater: AccessContextUpdater,
    private val transactionProvider: Provider<ServiceTransaction>,
    private val sessionStateProvider: InternalSessionStateProvider,
    private val messageQueue: MessageQueue<String>,
    private val subjectUpdater: EventSubjectUpdater,
    private val edgeMessageValidator: EdgeMessageValidator,
    private val messageCrypto: MessageCrypto,
    private val socketConnectionEventDispatcher: DefaultSocketConnectionEventProcessor
) : WebSocketListener(), SocketClient {
    /**
     * Read inside connect's flatMapCompletable lambda, so a null key (the !! throws) becomes an
     * error of the returned Completable rather than a throw from connect itself.
     */
    private val activeKey: Lazy<String> = lazy {
        messageCrypto.getActiveKey()!!
    }

    /**
     * When non-null, these policies are re-sent through dispatchPolicies after every authenticated
     * event; shutdown clears them.
     */
    var cachedPolicies: List<FlowControlPolicy>? = null

    /**
     * Overwritten with the jwt from each composed authentication message, both on open and on a
     * pairing challenge.
     */
    override var connectionJWT: String? = null

    /**
     * Outcomes: if config disables sockets, or state is disabled without force, it stays disabled
     * and completes. If state is failed or transitioning, or force is set, it opens a new socket.
     * Otherwise (active, or idle without force) it completes without connecting. The lambdas run
     * at subscribe time, after this method's lock is released.
     */
    @Synchronized
    override fun connect(transaction: ServiceTransaction, force: Boolean, encrypt: Boolean): Completable {
        // Set message encryption flag
        _secureConnection = encrypt
        // Saved so that the transaction getter, used by every callback and retry, logs against the
        // most recent caller.
        lastTransaction = transaction
        transaction.log(this, "connect", "initiated")
        return configurationProvider.getServiceConfiguration(transaction) { it.socket }
            .flatMapCompletable { cfg ->
                if (idStore == null) {
                    // Created only once, sized by the first configuration seen; later
                    // configurations do not resize it.
                    idStore = MessageIdStore(cfg.extras.messageDeduplicationStoreSize)
                }
                // Refreshed on every connect, so later reconnect delays and attempt limits follow
                // the newest configuration.
                retryPolicy = cfg.extras.retryPolicy
                when {
                    cfg.disabled || (state == disabled && !force) -> {
                        state = disabled
                        Completable.complete()
                    }
                    (state != active && state != idle) || force -> {
                        // An explicit lock is needed because this lambda runs on the
                        // configuration's emitting thread, outside the @Synchronized connect.
                        synchronized(this) { state = transitioning }
                        socketConnectionEventDispatcher.composeConnectionSingle(transaction, serverRegion, activeKey.value, secureConnection)
                            .flatMapCompletable { request ->
                                Completable.fromAction {
                                    synchronized(this) {
                                        // The socket being replaced is parked here until the new
                                        // one authenticates. If currentSocket was already cleared
                                        // by reconnect, the older parked reference is kept.
                                        previousSocket = currentSocket ?: previousSocket
                                        currentSocket = request.client.newWebSocket(request.builder.build(), this)
                                    }
                                }
                            }
                    }
                    else -> {
                        Completable.complete()
                    }
                }
            }
            .doOnComplete {
                transaction.log(this, "connect", "completed")
            }
    }

    override fun addListener(listener: SocketClient.EdgeMessageListener) {
        listeners.add(listener)
    }

    /**
     * Leaves authChangeSubscription and the retry counters as they are; only state, cached
     * policies and both socket references are reset.
     */
    @Synchronized
    override fun shutdown() {
        cachedPolicies = null

        // Don't maintain an 'In transition' state.
        unreportedTransitionInProgress = false
        // Assigned after the flag is cleared so the setter reports closed on
        // onConnectionStateChanged.
        state = idle
        val webSocket = currentSocket
        if (webSocket != null) {
            currentSocket = null
            initiateSocketShutdown(webSocket)
        }
        previousSocket?.let { initiateSocketShutdown(it) }
        previousSocket = null
    }

    @SuppressLint("CheckResult")
    @Synchronized
    override fun onOpen(webSocket: WebSocket, response: Response) {
        super.onOpen(webSocket, response)
        // Opens from a socket that has since been replaced are ignored.
        if (webSocket != currentSocket) return
        transaction.log(this,"onOpen", "called")

        // getSubProtocolHeader throws if the header is absent. A result that is not one of
        // SocketProtocol's values closes the socket with code 4003, and no auth is sent.
        socketSubProtocol = SocketProtocol.forDefinition(getSubProtocolHeader(response))
        if (socketSubProtocol !in SocketProtocol.values()) {
            initiateSocketShutdown(webSocket, 4003)
        } else if (!secureConnection) {
            socketConnectionEventDispatcher.composeAuthenticationMessage(transaction, null, secureConnection)
                .subscribe({ (message, jwt) ->
                    connectionRetryAttempts = 0
                    // Counter reset and JWT stored only after the auth message was composed, which
                    // happens before the send.
                    connectionJWT = jwt
                    transaction.log(this, "onOpen", "sending auth")
                    webSocket.send(message)
                    transaction.log(this, "onOpen", "auth sent")
                    listenForSessionStateChanges()
                }, { e ->
                    transaction.log(this,"onOpen", "error")
                    transaction.ex(e)
                    // A failure to compose auth closes this socket and then retries or fails
                    // according to the remaining connection attempts.
                    handleReconnection(webSocket)
                })
        }
    }

    /**
     * The null check keeps repeated authentications from stacking subscriptions. skip(1) drops the
     * first emission, so only later changes that carry an access context trigger
     * onAccessContextUpdated.
     */
    internal fun listenForSessionStateChanges() {
        if (authChangeSubscription == null) {
            authChangeSubscription = sessionStateProvider.watchInternalSessionState()
                .skip(1)
                .subscribe { state: InternalSessionState ->
                    if (state.accessContext != null) {
                        onAccessContextUpdated()
                    }
                }
        }
    }

    /**
     * Failure details are logged for any socket, but only the current socket's failure changes
     * state.
     */
    @Synchronized
    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        super.onFailure(webSocket, t, response)
        transaction.log(this,"onFailure", "error: ${t::class.simpleName} socket: ${webSocket.hashCode()}")
        transaction.ex(t)

        val eventParams = mapOf(
            "code" to response?.code,
            "error" to t::class.simpleName,
            "message" to (t.message ?: ""),
            "socket" to "socket: ${webSocket.hashCode()}"
        )

        if (webSocket != currentSocket) return
        // Example with retryMaxAttempts 3: reconnect raises the counter to 1, 2 and 3, so the
        // fourth consecutive recoverable failure ends in failed. A 4xx response (e.g. 401) fails
        // at once.
        if (connectionRetryAttempts < retryPolicy.retryMaxAttempts && isResponseRecoverable(response)) {
            reconnect()
        } else {
            // Don't maintain an 'In transition' state.
            unreportedTransitionInProgress = false
            // previousSocket is closed because no replacement is coming to hand off to.
            state = failed
            currentSocket = null
            previousSocket?.let { initiateSocketShutdown(it) }
            previousSocket = null
        }
    }

    @Synchronized
    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosing(webSocket, code, reason)
        if (webSocket != currentSocket) return

        transaction.log(this,"onClosing", "websocket closing $reason, code $code socket ${webSocket.hashCode()}")
        // Recoverable codes reconnect without checking retryMaxAttempts, though each call still
        // raises connectionRetryAttempts, which feeds getDelay. Any other code, e.g. 1000, settles
        // into idle.
        if (isClosingCodeRecoverable(code)) {
            reconnect()
        } else {
            // Don't maintain an 'In transition' state.
            unreportedTransitionInProgress = false
            state = idle
            currentSocket = null
        }
    }

    /**
     * There is no socket check here; each message type below decides whether the sending socket
     * matters. Any exception from decoding or handling is logged and swallowed.
     */
    @Synchronized
    override fun onMessage(webSocket: WebSocket, text: String) {
        super.onMessage(webSocket, text)
        transaction.log(this, "onMessage", ": $text")
        // Process possible encrypted incoming messages
        try {
            val data = socketConnectionEventDispatcher.processIncomingMessage(transaction, text)
            handleIncomingMessage(webSocket, data, transaction)
        } catch (e: Throwable) {
            transaction.log(this, "onMessage", "error processing message")
            transaction.ex(e)
        }
        transaction.log(this,"onMessage", "state: $state socket: ${currentSocket?.hashCode() ?: 0}")
    }

    @Synchronized
    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        super.onMessage(webSocket, bytes)
        transaction.log(this, "onMessage", "onMessage - byte")
        // Process possible encrypted incoming messages
        socketConnectionEventDispatcher.onMessage(bytes)?.let { message ->
            val data = socketConnectionEventDispatcher.processIncomingMessage(transaction, message)
            handleIncomingMessage(webSocket, data, transaction)
        }
    }

    /**
     * Routes one decoded message. Challenge and unknown types are handled for any socket;
     * authenticated, unauthenticated and reconnect act only for currentSocket.
     */
    private fun handleIncomingMessage(
        webSocket: WebSocket,
        data: EdgeInMessage,
        transaction: ServiceTransaction
    ) {
        transaction.log(this, "onMessage", ": $data")

        // Stop processing event in invalid message is received
        try {
            // Only an exception from isEventValid stops processing here, through the catch below;
            // its result is not checked.
            edgeMessageValidator.isEventValid(data)

            // handle possible duplicate messages
            if (idStore?.checkAndAdd(data.id) == true) {
                transaction.log(this, "onMessage", "type ${data.type} duplicate message: ${data.id}")
                return
            } else {
                transaction.log(this, "onMessage", "type ${data.type} received: ${data.id}")

                // Null unless the payload is ErrorData; it is used only for the unauthenticated
                // failure logs.
                val errorData = data.data as? ErrorData

                when (data.type) {
                    "urn:dss:event:edge:sdk:pairingServerChallenge" -> {
                        // The reply is built from the challenge message. prepareSocketMessage may
                        // return null; that, or send returning false, turns into
                        // websocket.send.failure, which closes this socket through
                        // handleReconnection.
                        val authMessage =
                            socketConnectionEventDispatcher.composeAuthenticationMessage(transaction, data, secureConnection)

                        authMessage.flatMapCompletable { (message, jwt) ->
                            connectionJWT = jwt
                            val string = socketConnectionEventDispatcher.prepareSocketMessage(message, secureConnection)
                            if (string == null || !webSocket.send(string)) {
                                Completable.error(
                                    InvalidStateException(
                                        transaction.id,
                                        listOf(
                                            ServiceError(
                                                code = "websocket.send.failure"
                                            )
                                        )
                                    )
                                )
                            } else {
                                Completable.complete()
                            }
                        }.subscribe({
                            // The connection retry counter is reset once auth is sent, not when
                            // the server confirms it.
                            connectionRetryAttempts = 0
                        }, { e ->
                            transaction.log(this, "onMessage", "Message: ${data.type}")
                            transaction.ex(e)
                            handleReconnection(webSocket)
                        })
                        // Started whether or not the send succeeds; the null check inside keeps it
                        // to one subscription.
                        listenForSessionStateChanges()
                    }
                    "urn:dss:transport:edge:event:authenticated" -> {
                        // Make-before-break handoff: only now is the old socket closed normally
                        // (1000), after the new one authenticated.
                        if (webSocket == currentSocket) {
                            authRetryAttempts = 0
                            previousSocket?.close(1000, null)
                            previousSocket = null
                            // Errors while replaying cached policies are only logged.
                            cachedPolicies?.let {
                                dispatchPolicies(it)
                                    .subscribe({
                                    }, { e ->
                                        transaction.log(this, "onMessage", "Message: ${data.type} Cached policies error:")
                                        transaction.ex(e)
                                    })
                            }
                            // Queued messages are flushed before state becomes active, so they go
                            // out ahead of sendMessage calls waiting on stateSubject.
                            drainMessageQueue()
                            // After a server-requested reconnect the flag is still true here, so
                            // reaching active emits nothing on onConnectionStateChanged. Listeners
                            // saw connected before and see no change; stateSubject still receives
                            // active.
                            state = active

                            // Don't maintain an 'In transition' state.
                            unreportedTransitionInProgress = false
                        }
                    }
                    "urn:dss:transport:edge:event:unauthenticated" -> {
                        // canRetryAuth also increments authRetryAttempts, even when this socket is
                        // not current.
                        if (!canRetryAuth(data)) {
                            if (webSocket == currentSocket) {
                                val eventParams = mapOf(
                                    "code" to errorData?.code,
                                    "description" to errorData?.description
                                )
                                transaction.logDust(Dust.Events.ATEDGE_AUTH_FAIL, "urn:fentatia:dust:bamsdk:error:sdk",
                                    data = eventParams, level = LogLevel.INFO
                                )
                                // Closing and clearing currentSocket makes the coming close
                                // callbacks for this socket stale, so the failed state set next is
                                // not overwritten with idle.
                                initiateSocketShutdown(webSocket)

                                // Don't maintain an 'In transition' state.
                                unreportedTransitionInProgress = false
                                state = failed
                                currentSocket = null
                            }
                        } else {
                            if (webSocket == currentSocket) {
                                val eventParams = mapOf(
                                    "code" to errorData?.code,
                                    "description" to errorData?.description
                                )
                                transaction.logDust(Dust.Events.ATEDGE_AUTH_FAIL, "urn:fentatia:dust:bamsdk:error:sdk",
                                    data = eventParams, level = LogLevel.INFO
                                )
                                // Retried only for an access-token.invalid error while attempts
                                // remain.
                                retryAuth()
                            }
                        }
                    }
                    "urn:dss:event:edge:sdk:reconnect" -> {
                        if (webSocket == currentSocket) {
                            // Null if the payload is not ReconnectData. The region persists and is
                            // passed to every later composeConnectionSingle until the next
                            // reconnect event.
                            serverRegion = (data.data as? ReconnectData)?.region

                            val reconnectParams = mapOf(
                                "region" to serverRegion
                            )
                            transaction.logDust(Dust.Events.ATEDGE_RECONNECTRECEIVED, "urn:fentatia:dust:bamsdk:event:sdk",
                                data = reconnectParams, level = LogLevel.INFO
                            )

                            // Suppresses emitter updates for the transitioning state, so listeners
                            // never see connecting during a server-requested move.
                            unreportedTransitionInProgress = true
                            // Keeping currentSocket lets connect park it in previousSocket, so the
                            // old socket keeps serving until the new one authenticates.
                            reconnect(preserveCurrentRef = true)
                        }
                    }
                    else -> {
                        transaction.log(this, "onMessage", "message sent to listeners: $data")
                        // Every other type goes to all listeners in the order they were added.
                        listeners.forEach { listener ->
                            listener.onMessage(data)
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            transaction.log(this, "onMessage", "error processing message")
            transaction.ex(e)
        }

        transaction.log(this, "onMessage", "state: $state socket: ${currentSocket?.hashCode() ?: 0}")
    }

    @Synchronized
    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosed(webSocket, code, reason)
        transaction.log(this, "onClosed", "onClosed")

        // Only currentSocket's close resets to idle; the reference itself stays until replaced or
        // cleared elsewhere.
        if (webSocket == currentSocket) {
            state = idle
            socketSubProtocol = null
        }
    }

    /**
     * close only starts the close handshake; onClosing and onClosed arrive later on the listener.
     */
    private fun initiateSocketShutdown(webSocket: WebSocket, code: Int = 1000) {
        webSocket.close(code, null)
    }

    /**
     * The pre-increment means the first retry waits getDelay(1) seconds. The chain then fetches an
     * access context and calls connect with force false, which opens a new socket because state is
     * transitioning. Any error clears the flag and marks the client failed.
     */
    @Synchronized
    internal fun reconnect(preserveCurrentRef: Boolean = false) {
        transaction.log<Unit>(this, "reconnect")
        state = transitioning

        if (!preserveCurrentRef) {
            // Clearing the reference turns later callbacks from the old socket into no-ops.
            currentSocket = null
        }
        Completable.timer(retryPolicy.getDelay(++connectionRetryAttempts), TimeUnit.SECONDS)
            .andThen(accessTokenProvider.getAccessContext(transaction))
            .flatMapCompletable { connect(transaction, false, secureConnection) }
            .subscribeOn(Schedulers.io())
            .subscribe({ }, {
                unreportedTransitionInProgress = false
                state = failed
            })
    }

    /**
     * authRetryAttempts was already raised by canRetryAuth, so the first retry also waits
     * getDelay(1). The true flag asks getOrUpdate for a refreshed access context before connect.
     * currentSocket is kept, so it is parked and closed only after the new socket authenticates.
     */
    private fun retryAuth() {
        transaction.log<Unit>(this, "retryAuth")
        state = transitioning

        Completable.timer(retryPolicy.getDelay(authRetryAttempts), TimeUnit.SECONDS)
            .andThen(accessContextUpdater.getOrUpdate(transaction, true))
            .flatMapCompletable { connect(transaction, false, secureConnection) }
            .subscribeOn(Schedulers.io())
            .subscribe({ }, {
                unreportedTransitionInProgress = false
                state = failed
            })
    }

    /**
     * Short-circuit order matters: the counter is incremented only for access-token.invalid
     * errors. With max 3, the first three such errors pass and the fourth fails.
     */
    private fun canRetryAuth(message: EdgeInMessage): Boolean {
        return (message.data as? ErrorData)?.code?.let { it == "access-token.invalid" } == true &&
                authRetryAttempts++ < retryPolicy.retryMaxAttempts
    }

    /**
     * A null response means the socket failed before any HTTP response arrived; it is treated as
     * recoverable, like any 5xx.
     */
    private fun isResponseRecoverable(response: Response?): Boolean =
        (response == null) || response.code in 500..599

    /**
     * 1008, 1011 and 1013 are the standard close codes for policy violation, internal error and
     * try again later; 4000 lies in the application-defined range 4000–4999.
     */
    private fun isClosingCodeRecoverable(code: Int): Boolean =
        code in listOf(1008, 1011, 1013, 4000)

    /**
     * error() throws IllegalStateException, which escapes onOpen when the server sends no
     * subprotocol.
     */
    private fun getSubProtocolHeader(response: Response): String =
        response.headers["Sec-WebSocket-Protocol"]
            ?: error("Missing header Sec-WebSocket-Protocol")

    @Synchronized
    private fun onAccessContextUpdated() {
        if (state == active) {
            currentSocket?.run { initiateSocketShutdown(this) }
            reconnect()
        }
    }

    /**
     * Closes the given socket whether or not it is current, then retries only while connection
     * attempts remain under the maximum.
     */
    private fun handleReconnection(webSocket: WebSocket) {
        initiateSocketShutdown(webSocket)
        if (connectionRetryAttempts < retryPolicy.retryMaxAttempts) {
            reconnect()
        } else {
            // Don't maintain an 'In transition' state.
            unreportedTransitionInProgress = false
            state = failed
            currentSocket = null
        }
    }

    // Sends queued messages; a message is dropped from the queue once sent or when it cannot be prepared
    private fun drainMessageQueue() {
        // No socket, or send returning false, keeps the message queued for the next authenticated
        // event. Unencrypted connections send the raw queued text, not a prepared one.
        messageQueue.removeAll { message ->
            if (secureConnection) {
                val string = socketConnectionEventDispatcher.prepareSocketMessage(message, secureConnection)
                if (string != null) {
                    currentSocket?.send(string) ?: false
                } else {
                    true
                }
            } else {
                currentSocket?.send(message) ?: false
            }
        }
    }

    /**
     * Only the chain is built under the lock; its steps run later on the single scheduler without
     * it. If active is not reached within one second, the message is queued and the Completable
     * completes successfully even though nothing was sent yet.
     */
    @Synchronized
    override fun sendMessage(message: String): Completable {
        if (state == disabled) {
            return Completable.error(
                InvalidStateException(
                    transaction.id,
                    listOf(
                        ServiceError(
                            code = "websocket.unavailable"
                        )
                    )
                )
            )
        }

        transaction.log(this, "sendMessage", "Sending message: $message, socket state: $state")
        // stateSubject replays the current state, so an already-active client passes this filter
        // immediately.
        return stateSubject.filter { it == active }
            .take(1)
            .timeout(1, TimeUnit.SECONDS)
            .map { socketConnectionEventDispatcher.prepareSocketMessage(message, secureConnection)
                 ?: if (secureConnection) {
                     // This error carries a random id rather than the transaction's id.
                     throw InvalidStateException.create(UUID.randomUUID(), "websocket.send.failure", "Message could not be prepared")
                 } else {
                     message  // Null replies proceed only on unencrypted connections
                 }
            }
            .flatMapCompletable {
                // prepareSocketMessage may yield text or bytes; state and socket are checked again
                // because either can change during the wait.
                when(it) {
                    is String -> if (state == active && currentSocket?.send(it) == true) {
                        Completable.complete()
                    } else {
                        Completable.error(
                            InvalidStateException(transaction.id,
                                listOf(
                                    ServiceError(
                                        code = "websocket.send.failure"
                                    )
                                )
                            )
                        )
                    }
                    is ByteString -> if (state == active && currentSocket?.send(it) == true) {
                        Completable.complete()
                    } else {
                        Completable.error(
                            InvalidStateException(transaction.id,
                                listOf(
                                    ServiceError(
                                        code = "websocket.send.failure"
                                    )
                                )
                            )
                        )
                    }
                    else -> throw InvalidStateException.create(UUID.randomUUID(), "websocket.send.failure", "Can only send String or ByteString")
                }
            }
            .subscribeOn(Schedulers.single())
            .observeOn(Schedulers.trampoline())
            .onErrorResumeNext {
                // Only the one-second wait timing out leads to queueing; send failures and
                // preparation errors reach the caller.
                when (it) {
                    is TimeoutException -> Completable.fromAction {
                        transaction.log(this, "sendMessage", "Queueing message: $message")
                        messageQueue.offer(message)
                    }
                    else -> Completable.error(it)
                }
            }
    }

    /**
     * Serializes the policies into a flowControlRequest envelope with a fresh id. The subject
     * holds brace placeholders, and what is sent is whatever subjectUpdater.update emits for the
     * string. Called just before state turns active, it relies on sendMessage's one-second wait
     * for active.
     */
    internal fun dispatchPolicies(policies: List<FlowControlPolicy>): Completable {
        val source = configurationProvider.bootstrapConfiguration.socketSource()
        val message = FlowControlPolicies(policies)
            .let { serializeCustomEvent(
                EdgeEnvelope(
                    it,
                    UUID.randomUUID(),
                    "urn:dss:event:edge:sdk:flowControlRequest",
                    "https://registry.example/schema-registry/blob/master/dss/event/edge/1.0.0/sdk/flow-control-request.oas2.yaml",
                    source,
                    subject = "sessionId={sdkSessionIdSubject}{profileIdSubject}"
                ),
                FlowControlPolicies::class.java
            ) }

        return subjectUpdater.update(transaction, message)
            .flatMapCompletable { sendMessage(it) }
            .subscribeOn(Schedulers.io())
    }

    override val connectionState: SocketConnectionState
        get() = clientStateToConnectionState()

    /**
     * idle and failed both map to closed, so emitter listeners cannot tell a clean close from a
     * failure.
     */
    private fun clientStateToConnectionState(): SocketConnectionState {
        return when(state) {
            active -> SocketConnectionState.connnected
            disabled -> SocketConnectionState.disabled
            failed -> SocketConnectionState.closed
            idle -> SocketConnectionState.closed
            transitioning -> SocketConnectionState.connecting
        }
    }

    /**
     * Builds the generic type EdgeEnvelope<type> at runtime, e.g.
     * EdgeEnvelope<FlowControlPolicies>, since the type argument is erased and the serializer
     * needs it explicitly.
     */
    internal fun <DataType> serializeCustomEvent(event: EdgeEnvelope<DataType>, type: Type): String {
        val parameterizedType: ParameterizedType = Types.newParameterizedType(EdgeEnvelope::class.java, type)
        return EdgeMoshi.serialize(event, parameterizedType)
    }

    // Initial state
    private var internalState: SocketsClientState = idle
        set(value) {
            // Order: store, log, emit unless a transition is being hidden, then always push to
            // stateSubject, so sendMessage waiters see every change even when the emitter does
            // not.
            field = value
            transaction.log(this, "SocketsClientState", "state changed to $value")
            if (!unreportedTransitionInProgress) {
                onConnectionStateChanged.emit(clientStateToConnectionState())
            }
            stateSubject.onNext(value)
        }

    /**
     * True only between a server reconnect event and the next terminal state. While true, state
     * changes skip onConnectionStateChanged.
     */
    private var unreportedTransitionInProgress: Boolean = false

    /**
     * External writers go through the same setter, so they also emit and update stateSubject.
     */
    override var state: SocketsClientState
        get() = internalState
        set(value) {
            internalState = value
        }

    /**
     * Starts at idle to match internalState, whose initializer does not run the setter.
     */
    private val stateSubject: BehaviorSubject<SocketsClientState> =
        BehaviorSubject.createDefault(idle)

    /**
     * Incremented by reconnect and reset to 0 once an auth message is sent.
     */
    internal var connectionRetryAttempts: Int = 0
    /**
     * Incremented by canRetryAuth and reset to 0 when the current socket authenticates.
     */
    private var authRetryAttempts: Int = 0

    /**
     * The socket whose callbacks drive state; callbacks from any other socket are mostly ignored.
     */
    internal var currentSocket: WebSocket? = null
    /**
     * The socket being replaced, kept open until the new one authenticates, the client fails, or
     * shutdown.
     */
    private var previousSocket: WebSocket? = null
    private var authChangeSubscription: Disposable? = null
    /**
     * Default policy applies until the first connect's configuration arrives.
     */
    private var retryPolicy: RetryPolicy = RetryPolicy()
    internal var idStore: MessageIdStore? = null
    private var serverRegion: String? = null
    private var socketSubProtocol: SocketProtocol? = null
    private val listeners: MutableList<SocketClient.EdgeMessageListener> = mutableListOf()
    private var lastTransaction: ServiceTransaction? = null

    private var _secureConnection: Boolean = true

    // honor the transaction that was sent down last
    val transaction: ServiceTransaction
        get() = lastTransaction ?: transactionProvider.get()

    /**
     * Receives mapped states only while no transition is being hidden.
     */
    override val onConnectionStateChanged : RawEmitter<SocketConnectionState> = RawEmitter()

    /**
     * True by default until connect sets it; it picks both the auth flow on open and whether
     * outgoing messages must be prepared.
     */
    val secureConnection: Boolean
        get() = _secureConnection
}
