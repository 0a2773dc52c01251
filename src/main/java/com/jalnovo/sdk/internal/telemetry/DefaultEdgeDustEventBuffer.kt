/*
 * Routes each telemetry envelope by the socket connection state read at posting time: over the
 * socket when connected, through the REST event buffer when closed or disabled, and into an
 * in-memory queue for any other state. Each path first looks up the stored access token and local
 * session id, using empty strings when either is missing, and runs on the single-thread Rx
 * scheduler with errors discarded. Queued entries leave the queue when a later connected state
 * drains them over the socket, with REST as a per-entry fallback. They also leave it when the
 * socket manager raises its fallback-telemetry event, or when the socket closes without having
 * connected, and then all of them are posted through REST. The didSocketConnect flag and the drain
 * subscription are shared between posting and state handling.
 */
package com.jalnovo.sdk.internal.telemetry

import com.jalnovo.sdk.internal.configuration.ConfigurationProvider
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.session.SessionInfoUpdater
import com.jalnovo.sdk.internal.sockets.EventSubjectUpdater
import com.jalnovo.sdk.internal.sockets.MessageQueue
import com.jalnovo.sdk.internal.sockets.SocketManager
import com.jalnovo.sdk.internal.token.AccessTokenProvider
import com.jalnovo.sdk.sockets.EdgeEnvelope
import com.jalnovo.sdk.sockets.QueueReadyMessage
import com.jalnovo.sdk.sockets.SocketConnectionState
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.zipWith
import io.reactivex.schedulers.Schedulers
import javax.inject.Provider

class DefaultEdgeDustEventBuffer(private val transactionProvider: Provider<ServiceTransaction>,
                                 private val configurationProvider: ConfigurationProvider,
                                 private val socketManager: SocketManager,
                                 internal val dustv2RestBuffer: EventBuffer,
                                 private val accessTokenProvider: AccessTokenProvider,
                                 private val sessionInfoUpdater: SessionInfoUpdater,
                                 private val subjectUpdater: EventSubjectUpdater
) : EdgeDustEventBuffer {


    ///storing list of complete queue messaegs , paired with access token
    internal var memoryBuffer: MessageQueue<Pair<QueueReadyMessage, String>> = MessageQueue(8192)
        private set

    /**
     * Built in init but registered with onConnectionStateChanged only from postEvent's
     * pending-state branch, so state changes before any event is queued are not observed here.
     */
    private val socketConnectionStateChangeHandler: (SocketConnectionState) -> Unit
    /**
     * Set true when a connected state is seen through postEvent or the state handler; the next
     * closed/disabled state consumes it by resetting it to false instead of flushing the queue.
     */
    private var didSocketConnect = false
    /**
     * Holds the current drain of memoryBuffer so a disconnected state can cancel it.
     */
    private var storageDrainDisposable: Disposable? = null

    init {
        // when we get fallback messages, send them over dustv2
        val fallbackTelemetryHandler: (List<EdgeEnvelope<EdgeEvent>>) -> Unit = {
            messages ->
            handleTelemetryFallbackMessages(messages)
        }
        // Handles envelopes the socket manager reports as undeliverable, and flushes the memory
        // queue as well.
        socketManager.onFallbackTelemetryRequired.addEventHandler(fallbackTelemetryHandler)
        //fo socket open / close /disabled/ initialising / connnecting etc
        socketConnectionStateChangeHandler = {
            state ->
            handleSocketConnectionStateChange(state)
        }
    }

    override fun <T> postEvent(event: EdgeEnvelope<T>) {
        // Any failure reading the configuration counts as enabled. When the flag is false, the
        // event is dropped with no output at all.
        val edgeEventsEnabled = try { configurationProvider.getServiceConfigurationBlockingNoDust(transactionProvider.get()) { it.telemetry }.extras.isEventsAtEdgeEnabled } catch (e: Throwable) { true }
        if (edgeEventsEnabled) {
            //get socket connectoin
            val socketConnectionState = socketManager.connectionState

            // The branch comes from a single read of connectionState; the state may change before
            // the asynchronous token lookup finishes, and the chosen path is still used.
            when(socketConnectionState) {
                SocketConnectionState.connnected -> {
                    didSocketConnect = true
                    // subscribe({}, {}) ignores the outcome; failures are already turned into
                    // completion inside fetchTokenAndSessionAndProcessEvent.
                    fetchTokenAndSessionAndProcessEvent { token, sessionId ->
                        //use socket
                        socketManager.reportEdgeMessage(QueueReadyMessage(event, sessionId), token)
                    }
                            .subscribeOn(Schedulers.single())
                            .subscribe({}, {})
                }
                SocketConnectionState.closed, SocketConnectionState.disabled -> {
                    fetchTokenAndSessionAndProcessEvent { token, sessionId ->
                        subjectUpdater.update(event.subject ?: "", sessionId).flatMapCompletable {
                            // The updater's result replaces the subject, and an empty result
                            // becomes null. For example, a null subject is sent as "", and if ""
                            // comes back the REST post carries null.
                            event.subject = if (it.isEmpty()) null else it
                            dustv2RestBuffer.postEdgeEnvelope(event, event.dataType())
                            // postEdgeEnvelope is called synchronously, so this Completable only
                            // signals that the call was made.
                            Completable.complete()
                        }
                    }
                            .subscribeOn(Schedulers.single())
                            .subscribe({}, {})
                }
                else -> {
                    // Attached here so the queued message can later be drained on connected or
                    // flushed through REST on closed/disabled.
                    socketManager.onConnectionStateChanged.addEventHandler(socketConnectionStateChangeHandler)
                    fetchTokenAndSessionAndProcessEvent { token, sessionId ->
                        //put in memory buffer
                        cacheEventInMemoryBuffer(token, QueueReadyMessage(event, sessionId))
                    }
                            .subscribeOn(Schedulers.single())
                            .subscribe({}, {})
                }
            }
        }
    }

    //fetch stored access token and local session id (empty if missing), then run the action with both
    private fun fetchTokenAndSessionAndProcessEvent(eventAction: (String, String) -> Completable) : Completable {
        // A missing token or session becomes "" instead of an empty Maybe, so zipWith still
        // receives two values and the action runs without credentials.
        val maybeToken = accessTokenProvider.getStoredAccessToken(transactionProvider.get()).switchIfEmpty(Maybe.just(""))
        val maybeSessionId = sessionInfoUpdater.getLocalSession().map {
            it.sessionId
        }.switchIfEmpty(Maybe.just(""))

        // Errors from either lookup or from the action are swallowed by onErrorComplete below, so
        // callers never observe a failure.
        return maybeToken.zipWith(maybeSessionId).flatMapCompletable {
            eventAction(it.first,it.second)
        }.onErrorComplete()
    }

    //cache method memory buffer
    private fun cacheEventInMemoryBuffer(token: String, message: QueueReadyMessage): Completable {
        // fromAction defers the offer until subscription, so it runs on the subscribing scheduler
        // rather than when this method is called.
        return Completable.fromAction {
            memoryBuffer.offer(Pair(message,token))
        }
    }

    private fun handleSocketConnectionStateChange(state: SocketConnectionState) {
        //upon connecting attempt sending data from memory buffer
        when (state) {
            SocketConnectionState.connnected -> {
                didSocketConnect = true
                // Each entry is sent with the token stored beside it at queue time, and entries
                // are processed through flatMapCompletable without waiting for one another.
                val storageDrainPublisher = memoryBuffer
                        .asFlowable()
                        .flatMapCompletable { messageStorageEntity ->
                            // send over socket, fall back to dustv2 on error, then remove from memory buffer
                            socketManager.reportEdgeMessage(messageStorageEntity.first, messageStorageEntity.second)
                                    .doOnError {
                                        // A socket send failure falls back to REST.
                                        // onErrorComplete then turns the error into completion, so
                                        // the entry is still removed and the drain continues.
                                        dustv2RestBuffer.postEdgeEnvelope(messageStorageEntity.first.envelope, messageStorageEntity.first.envelope.dataType())
                                    }
                                    .onErrorComplete()
                                    .doOnComplete {
                                        // doOnComplete removes the entry after success or after the
                                        // fallback post; on dispose the entry stays buffered.
                                        memoryBuffer.remove(messageStorageEntity)
                                    }
                        }.subscribeOn(Schedulers.single())
                storageDrainDisposable = storageDrainPublisher.subscribe({}, {})
            }
            SocketConnectionState.closed, SocketConnectionState.disabled -> {
                // Example: an event is queued while connecting, then the state becomes closed
                // without ever reaching connected. The flag is false, so the whole queue is posted
                // via REST. Had it connected first, this close would only reset the flag.
                if (!didSocketConnect) {
                    handleTelemetryFallbackMessages<EdgeEvent>(emptyList())
                } else {
                    didSocketConnect = false
                }
            }
            SocketConnectionState.disconnected -> {
                // Entries whose send has not completed stay in memoryBuffer for the next drain or
                // REST flush.
                storageDrainDisposable?.dispose()
            }
            else -> {}
        }
    }

    /**
     * Called by the socket manager's fallback event and by the never-connected close path, which
     * passes an empty list so that only the memory queue is flushed.
     */
    private fun <T> handleTelemetryFallbackMessages(fallbackMessages: List<EdgeEnvelope<T>>) {
        ///sending ub dustv2 from the contents of the fallback messages list
        fallbackMessages.forEach {
            dustv2RestBuffer.postEdgeEnvelope(it, it.dataType())
        }
        ///sending from local queue
        memoryBuffer.removeAll {
            // Only the envelope is posted; the token stored with each entry is not used on the
            // REST path.
            dustv2RestBuffer.postEdgeEnvelope(it.first.envelope,it.first.envelope.dataType())
            true // remove every entry once it has been posted
        }
    }


}
