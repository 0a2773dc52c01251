/*
 * Runs a websocket link to the edge service. It sends envelopes, tracks each one until the edge
 * acks it, and reacts to each ack by dropping the event, retrying it, or re-authenticating the
 * session first. Inbound messages from SocketClient pass through a composed processor chain, and
 * the chain's dispatch node hands out per-URN emitters; the ack emitter feeds processAck. Both
 * waiting queues stay null until start succeeds, so sends before then are never tracked. stop
 * empties both queues, passes any telemetry envelopes to onFallbackTelemetryRequired, and shuts
 * the client down.
 */
package com.jalnovo.sdk.internal.sockets

import com.jalnovo.sdk.internal.configuration.ConfigurationProvider
import com.jalnovo.sdk.internal.events.RawEmitter
import com.jalnovo.sdk.internal.service.ServiceError
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.sockets.processors.ChainComposer
import com.jalnovo.sdk.internal.telemetry.EdgeEvent
import com.jalnovo.sdk.service.InvalidStateException
import com.jalnovo.sdk.session.EventEmitter
import com.jalnovo.sdk.sockets.AckData
import com.jalnovo.sdk.sockets.EdgeEnvelope
import com.jalnovo.sdk.sockets.EdgeInMessage
import com.jalnovo.sdk.sockets.QueueReadyMessage
import com.jalnovo.sdk.sockets.SessionAuthenticationData
import com.jalnovo.sdk.sockets.SocketConnectionState
import com.squareup.moshi.Types
import io.reactivex.Completable
import java.lang.reflect.Type
import java.util.UUID
import javax.inject.Provider

internal class DefaultSocketManager internal constructor(
    internal val client: SocketClient,
    private val transactionProvider: Provider<ServiceTransaction>,
    private val chainComposer: ChainComposer,
    private val configurationProvider: ConfigurationProvider,
    private val subjectUpdater: EventSubjectUpdater
) : SocketManager, SocketClient.EdgeMessageListener {

    //Used for tracking the messages that have not yet been acked by the edge
    var ackWaitingList: MessageQueue<EventWithType>? = null

    /**
     * Each entry pairs an event rejected with envelope-subject-invalid with the id of the session
     * authentication message sent for it; the list is null before start and after stop.
     */
    var sessionAuthWaitingList: MessageQueue<EventAwaitingSessionAuth>? = null

    /**
     * The chain is composed once per manager, and the dispatcher is the node whose emitters
     * onMessageReceived returns.
     */
    private val chain = chainComposer.compose()
    private val dispatcher = chainComposer.emitterDispatchNode

    // Field Used To Keep a reference to Ack EventHandlers so they can be removed
    private val ackHandler: (EdgeEnvelope<AckData>) -> Unit

    /**
     * The ack handler lambda is stored in a field so that stop removes the same instance that
     * start added.
     */
    init {
        client.addListener(this)
        ackHandler = { message -> processAck(message.data) }
    }

    /**
     * Adds the ack handler and then fetches the socket service configuration. If the client is
     * active or transitioning, it fails with websocket.not.idle; otherwise it builds fresh queues
     * and connects.
     */
    override fun start(transaction: ServiceTransaction, encrypt: Boolean): Completable {
        onMessageReceived<AckData>("urn:dss:transport:edge:event:received", AckData::class.java).addEventHandler(ackHandler)
        return configurationProvider.getServiceConfiguration(transaction) { it.socket }
            .flatMapCompletable { serviceConfiguration ->
                // The queues are replaced only after this check, so a rejected start keeps the
                // live connection's queues.
                if(client.state == SocketsClientState.active || client.state == SocketsClientState.transitioning) {
                    return@flatMapCompletable Completable.error(
                        InvalidStateException(
                            transaction.id,
                            listOf(ServiceError("websocket.not.idle"))
                        )
                    )
                }
                // The buffer's maxSize is passed to MessageQueue as is, even when it is null.
                ackWaitingList = MessageQueue(serviceConfiguration.extras.unacknowledgedEventBuffer?.maxSize)
                sessionAuthWaitingList = MessageQueue(serviceConfiguration.extras.unacknowledgedEventBuffer?.maxSize)
                return@flatMapCompletable client.connect(transaction, encrypt = encrypt)
                    .doOnError {
                        // doOnError does not consume the error, so the caller still sees the
                        // connect failure after the client is shut down.
                        client.shutdown()
                    }
            }
    }

    /**
     * fromCallable defers all of this until the Completable is subscribed.
     */
    override fun stop() = Completable.fromCallable {
        onMessageReceived<AckData>("urn:dss:transport:edge:event:received", AckData::class.java).removeEventHandler(ackHandler)
        val telemetryWaitingList = mutableListOf<EdgeEnvelope<EdgeEvent>>()

        // The predicate returns true for every entry, so the queue is emptied; only envelopes
        // whose data is an EdgeEvent are kept for fallback.
        ackWaitingList?.removeAll {
            if (it.event.data is EdgeEvent) {
                @Suppress("Unchecked_Cast")
                telemetryWaitingList.add((it.event as EdgeEnvelope<EdgeEvent>))
            }
            true
        }
        ackWaitingList = null

        sessionAuthWaitingList?.removeAll {
            if (it.awaitingEvent.event.data is EdgeEvent) {
                @Suppress("Unchecked_Cast")
                telemetryWaitingList.add((it.awaitingEvent.event as EdgeEnvelope<EdgeEvent>))
            }
            true
        }
        sessionAuthWaitingList = null

        // The list is emitted even when it is empty, and this happens before the client is shut
        // down.
        fallbackTelemetryEmitter.emit(telemetryWaitingList)
        client.shutdown()
    }

    /**
     * Every inbound message goes to the processor chain; acks reach processAck through the
     * dispatcher's emitter.
     */
    override fun onMessage(message: EdgeInMessage) {
        chain.handle(message)
    }

    /**
     * Sends a raw string with no subject update and no ack tracking.
     */
    fun sendMessage(message: String) = client.sendMessage(message = message)

    /**
     * The subject is rewritten by subjectUpdater before serialization. The envelope is offered to
     * ackWaitingList only after the send completes, together with the client's current JWT, and
     * nothing is tracked while the queue is null.
     */
    override fun sendMessage(
        transaction: ServiceTransaction,
        event: EdgeEnvelope<*>,
        type: Type
    ): Completable {
        return subjectUpdater
            .update(transaction, event.subject.orEmpty())
            .flatMapCompletable {
                // An empty result clears the subject; for example, a subject of null becomes ""
                // for the updater and comes back as null when the updater returns "".
                event.subject = if (it.isEmpty()) {
                    transaction.log(this@DefaultSocketManager, "sendMessage", "event.subject is empty")
                    null
                } else {
                    it
                }
                val message = EdgeMoshi.serialize(event, type)
                sendMessage(message)
            }
            .doOnComplete { ackWaitingList?.offer(EventWithType(event, type, client.connectionJWT)) }
    }

    /**
     * The envelope type comes from the runtime class of data, with EdgeEvent used when data is
     * null; data of class X yields EdgeEnvelope<X>. The caller's accessToken is recorded instead
     * of the client's JWT.
     */
    override fun reportEdgeMessage(queueReadyMessage: QueueReadyMessage, accessToken: String): Completable =
        (queueReadyMessage.envelope.data?.javaClass ?: EdgeEvent::class.java).let {
            Types.newParameterizedType(EdgeEnvelope::class.java, it)
        }.let { castToClass ->
            subjectUpdater
                .update(queueReadyMessage.envelope.subject.orEmpty(), queueReadyMessage.sessionId)
                .flatMapCompletable { subject ->
                    queueReadyMessage.envelope.subject = subject.takeIf(String::isNotEmpty)
                    val message = EdgeMoshi.serialize(queueReadyMessage.envelope, castToClass)
                    sendMessage(message)
                }
                .doOnComplete {
                    ackWaitingList?.offer(
                        EventWithType(
                            event = queueReadyMessage.envelope,
                            type = castToClass,
                            jwt = accessToken
                        )
                    )
                }
        }

    /**
     * DataType is not checked against type, so callers must pass a matching Type.
     */
    fun <DataType> onMessageReceived(
        urn: String,
        type: Type
    ): EventEmitter<EdgeEnvelope<DataType>> {
        return dispatcher.getEmitter(urn, type)
    }

    override val connectionState: SocketConnectionState
        get() = client.connectionState

    override val onConnectionStateChanged: EventEmitter<SocketConnectionState>
        get() = client.onConnectionStateChanged

    private val fallbackTelemetryEmitter = RawEmitter<List<EdgeEnvelope<EdgeEvent>>>()
    override val onFallbackTelemetryRequired: EventEmitter<List<EdgeEnvelope<EdgeEvent>>>
        get() = fallbackTelemetryEmitter

    companion object

    // SDK would potentially publish an event before the previous one is acked
    // The 'ackWaitingList' would be used to track these events in case they need to be republished or emitted
    // After every Ack, the SDK should check this 'ackWaitingList' and remove the associated Event from here
    // If 'retriesExhausted' is NOT true, a 'rejected.envelope-subject-invalid' may have been received from Edge
    // In which case the SDK publishes a session authentication message and resends the event once that message is acked

    fun processAck(ack: AckData?) {
        // Acks are matched by comparing eventId with the event id's string form. The matched entry
        // is removed before any status check, so an accepted ack ends tracking there and an ack
        // with exhausted retries drops the event without a fallback emission.
        ack?.eventId?.let { eventId ->
            ackWaitingList?.firstOrNull { eventId == it.event.id.toString() }?.let { eventAwaitingAck ->
                ackWaitingList?.remove(eventAwaitingAck)
                if (ack.retriesExhausted == true) {
                    // Nothing is republished once retries are exhausted
                } else if (ack.status == "rejected.internal-failure") {
                    // Perform the internal retry logic, by using the client and republishing the same message
                    // MUST Use the same message Id
                    val messageBody = EdgeMoshi.serialize(
                        model = eventAwaitingAck.event,
                        type = eventAwaitingAck.type
                    )
                    // This retry goes through sendMessage(String), which never offers to
                    // ackWaitingList, so the entry is offered again once the send completes.
                    subjectUpdater
                        .update(transactionProvider.get(), messageBody)
                        .flatMapCompletable { taggedMessageBody: String ->
                            sendMessage(taggedMessageBody)
                        }.doOnComplete { ackWaitingList?.offer(eventAwaitingAck) }
                        .subscribe({}, { emitFallback(eventAwaitingAck) })
                } else if (ack.status == "rejected.envelope-subject-invalid") {
                    // The session id is taken from the rejected event's subject, and the token is
                    // the JWT recorded when that event was sent. A fresh id lets the ack for this
                    // message be matched later.
                    val sessionAuthEnvelope = EdgeEnvelope(
                        data = SessionAuthenticationData(
                            sessionId = eventAwaitingAck.event.subject?.extractSessionId(),
                            accessToken = eventAwaitingAck.jwt
                        ),
                        id = UUID.randomUUID(),
                        type = "urn:dss:event:edge:sdk:sessionAuthentication",
                        schemaUrl = "https://schemas.example/schema-registry/blob/master/dss/event/edge/1.0.0/sdk/session-authentication.oas2.yaml",
                        source = configurationProvider.bootstrapConfiguration.socketSource()
                    )

                    // Errors are swallowed here. On success, sendMessage puts the auth message
                    // into ackWaitingList, which is what lets its ack pass the match above and
                    // reach the resend block.
                    sendMessage(
                        transaction = transactionProvider.get(),
                        event = sessionAuthEnvelope,
                        type = Types.newParameterizedType(EdgeEnvelope::class.java, SessionAuthenticationData::class.java)
                    ).subscribe({}, {})
                    // This entry is queued whether or not the auth send succeeds.
                    sessionAuthWaitingList?.offer(
                        EventAwaitingSessionAuth(
                            awaitingEvent = eventAwaitingAck,
                            sessionAuthMessageId = sessionAuthEnvelope.id.toString()
                        )
                    )
                }
                // When the ack is for a session authentication message, resend the event that was waiting for it
                sessionAuthWaitingList?.run {
                    // This check runs for every matched ack; it looks for a waiting event whose
                    // auth message id equals this ack's eventId.
                    firstOrNull { it.sessionAuthMessageId == eventId }?.let {
                        remove(it)
                        // The event is resent with its original id, so sendMessage tracks it
                        // again; if the send fails, the event goes to the fallback emitter.
                        sendMessage(
                            transaction = transactionProvider.get(),
                            event = it.awaitingEvent.event,
                            type = it.awaitingEvent.type
                        ).subscribe({}, { _ -> emitFallback(it.awaitingEvent) })
                    }
                }
            }
        }
    }

    /**
     * Only envelopes whose data is an EdgeEvent are emitted, as a one-element list; others are
     * dropped without notice.
     */
    private fun emitFallback(eventWithType: EventWithType) {
        if (eventWithType.event.data is EdgeEvent) {
            @Suppress("Unchecked_Cast")
            fallbackTelemetryEmitter.emit(listOf(eventWithType.event as EdgeEnvelope<EdgeEvent>))
        }
    }

    /**
     * Holds an envelope, the Type used to serialize it again, and the JWT recorded at send time,
     * which may be null.
     */
    data class EventWithType(
        @Suppress("ArrayInDataClass") val event: EdgeEnvelope<*>,
        val type: Type,
        val jwt: String?
    )

    data class EventAwaitingSessionAuth(
        val awaitingEvent: EventWithType,
        val sessionAuthMessageId: String
    )

}
