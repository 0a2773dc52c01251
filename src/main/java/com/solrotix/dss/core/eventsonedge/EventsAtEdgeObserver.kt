/*
 * Keeps a websocket running only while the app is at least STARTED and the network is connected,
 * and stops it after a delay when either condition drops. Lifecycle events feed a boolean state
 * flow; on ON_CREATE two coroutines are launched in the lifecycle scope, one only logging socket
 * connection changes and one combining the lifecycle flag with network status to call start or
 * stop. Each start call opens a signpost for the workflow, and stop closes it with success or an
 * error.
 */
package com.solrotix.dss.core.eventsonedge

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import com.jalnovo.sdk.session.observable
import com.jalnovo.sdk.sockets.SocketApi
import com.jalnovo.sdk.sockets.SocketConnectionState
import com.solrotix.coroutines.suspendRunCatching
import com.solrotix.framework.insights.signpostmanager.SignpostManager
import com.solrotix.insights.core.signpost.Signpost
import com.solrotix.network.observer.NetworkObserver
import com.solrotix.network.observer.NetworkStatus
import com.solrotix.observability.constant.SignpostBreadcrumb
import com.solrotix.observability.constant.SignpostError
import com.solrotix.observability.constant.Workflow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await

private const val TAG = "EventsAtEdgeObserver"
/**
 * Delay before stopping; because collection uses collectLatest, a reconnect within this window
 * cancels the pending stop, so the socket stays open.
 */
const val EVENTS_AT_EDGE_STOP_DELAY_MILLIS = 10_000L

class EventsAtEdgeObserver(
    private val socketApi: SocketApi,
    private val networkObserver: NetworkObserver,
    private val signpostManager: SignpostManager
) : LifecycleEventObserver {

    // true while app is in STARTED or greater lifecycle state
    private val lifecycleStarted = MutableStateFlow(false)

    /**
     * Both collectors are launched only on ON_CREATE, while every event refreshes the started flag
     * from the current lifecycle state.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            observeConnectionStateChanges(source.lifecycle.coroutineScope)
            startEventsAtEdge(source.lifecycle.coroutineScope)
        }

        lifecycleStarted.tryEmit(source.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
    }

    private fun startEventsAtEdge(coroutineScope: CoroutineScope) {
        // combine emits only once both flows have a value; distinctUntilChanged drops repeats, so
        // a network change while stopped does not restart a stop. For example, going to background
        // and back within 10 seconds emits false then true, and collectLatest cancels the delayed
        // stop.
        coroutineScope.launch {
            // start/stop EventsAtEdge depending on lifecycle & network state change
            lifecycleStarted.combine(networkObserver.networkStatus) { lifecycleStarted, networkConnected ->
                lifecycleStarted && networkConnected == NetworkStatus.CONNECTED
            }.distinctUntilChanged().catch {
                // After an error is caught here the flow completes, so later lifecycle or network
                // changes no longer reach start or stop.
                Log.e(TAG, "Error starting EventsAtEdge", it)
            }.collectLatest { connected ->
                if (connected) start()
                // wait 10 seconds before shutting the socket down
                else stop(EVENTS_AT_EDGE_STOP_DELAY_MILLIS)
            }
        }
    }

    /**
     * The signpost is started on every call, but the socket is started only if it is closed. On
     * failure, stop(0L) closes the socket at once and ends the signpost.
     */
    internal suspend fun start() {
        suspendRunCatching {
            signpostManager.startSignpost(Workflow.EVENTS_AT_EDGE)
            if (socketApi.getConnectionState() == SocketConnectionState.closed) {
                socketApi.start(true).await()
                signpostManager.breadcrumb(
                    Workflow.EVENTS_AT_EDGE,
                    SignpostBreadcrumb.EVENTS_AT_EDGE_START_SUCCESS
                )
            }
        }.onFailure {
            signpostManager.breadcrumbError(
                Workflow.EVENTS_AT_EDGE,
                SignpostBreadcrumb.EVENTS_AT_EDGE_START_FAILURE,
                it
            )
            stop(0L)
        }
    }

    /**
     * The delay applies only when the socket is not closed; an already closed socket skips it and
     * goes straight to the success branch, which still ends the signpost.
     */
    internal suspend fun stop(delay: Long) {
        suspendRunCatching {
            if (socketApi.getConnectionState() != SocketConnectionState.closed) {
                delay(delay)
                socketApi.stop().await()
            }
        }.onFailure {
            signpostManager.stopOnError(
                Workflow.EVENTS_AT_EDGE,
                SignpostError.EVENTS_AT_EDGE_ERROR,
                it
            )
        }.onSuccess {
            signpostManager.stopSignpost(
                Workflow.EVENTS_AT_EDGE,
                Signpost.Result.Success
            )
        }
    }

    private fun observeConnectionStateChanges(coroutineScope: CoroutineScope) {
        coroutineScope.launch {
            // The connection-state observable is converted to a Flow and its states are only
            // logged.
            socketApi.getOnConnectionStateChanged().observable.asFlow()
                .catch {
                    Log.e(
                        "EventsAtEdgeObserver",
                        "Error observing websocket connection state",
                        it
                    )
                }
                .collect { state ->
                    Log.i("EventsAtEdgeObserver", "EventsAtEdgeObserver websocket connection change: $state")
                }
        }
    }
}
