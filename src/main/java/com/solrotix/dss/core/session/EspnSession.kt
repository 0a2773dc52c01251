/*
 * Adapts an SDK Session to the JalviVikSession interface by handing each interface member to
 * bamSDKSession. Most operations come in pairs: the Rx form returns the SDK's Single, Completable
 * or Observable unchanged, and the suspend or Flow form awaits or converts that same stream. The
 * plugin and API members pass straight through, so callers work on the SDK session's own state
 * rather than on a copy kept here.
 */
package com.solrotix.dss.core.session

import android.util.Log

import com.jalnovo.sdk.Session
import com.jalnovo.sdk.customerservice.CustomerServiceApi
import com.jalnovo.sdk.error.ErrorApi
import com.jalnovo.sdk.media.MediaApi
import com.jalnovo.sdk.plugin.Plugin
import com.jalnovo.sdk.plugin.PluginApi
import com.jalnovo.sdk.plugin.PluginExtra
import com.jalnovo.sdk.session.SessionChangedEvent
import com.jalnovo.sdk.session.SessionState
import com.jalnovo.sdk.session.getObservable
import com.jalnovo.sdk.sockets.SocketApi
import com.solrotix.coroutines.suspendRunCatching

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitSingleOrNull

class EspnSession(
    private val bamSDKSession: Session,
) : JalviVikSession {

    private val tag = EspnSession::class.java.simpleName

    /**
     * Calls getObservable() separately from onSessionChanged, so the Rx and Flow views come from
     * two distinct calls on the SDK's event.
     */
    override val onSessionChangedObservable: Observable<SessionChangedEvent> =
        bamSDKSession.onSessionChanged.getObservable()

    override suspend fun getSessionToken(): String = getSessionTokenRx().await()

    override fun getSessionTokenRx(): Single<String> = bamSDKSession.sessionToken

    /**
     * asFlow gives a cold Flow, so each collector subscribes to the underlying observable anew.
     */
    override val onSessionChanged: Flow<SessionChangedEvent> =
        bamSDKSession.onSessionChanged.getObservable().asFlow()

    override val watchSessionState: Flow<SessionState> = bamSDKSession.watchSessionState().asFlow()

    override fun watchSessionStateRx(): Observable<SessionState> = bamSDKSession.watchSessionState()

    /**
     * A getter, not a stored value: each read asks the SDK again, unlike mediaApi and the other
     * API properties, which are read once when this object is built.
     */
    override val currentSessionState: SessionState?
        get() = bamSDKSession.currentSessionState

    override fun platformHeaderValue(): String = bamSDKSession.platformHeaderValue

    override suspend fun getSession(): com.jalnovo.sdk.orchestration.common.Session = bamSDKSession.session.await()

    override fun getSessionRx(): Single<com.jalnovo.sdk.orchestration.common.Session> = bamSDKSession.session

    override fun getSession(preferLocal: Boolean): Single<com.jalnovo.sdk.orchestration.common.Session> =
        bamSDKSession.getSession(preferLocal)

    /**
     * Derived from the session's isSubscriber flag, with preferLocal passed through unchanged, so
     * an error from the session Single reaches the caller as an error rather than as false.
     */
    override fun getSubscribed(preferLocal: Boolean): Single<Boolean> {
        return bamSDKSession.getSession(preferLocal)
            .map { it.isSubscriber }
    }

    /**
     * await() suspends until the SDK's Completable completes and rethrows its error if it fails.
     */
    override suspend fun logout() = bamSDKSession.logout().await()

    override fun logoutRx(): Completable = bamSDKSession.logout()

    override fun logoutRx(soft: Boolean): Completable {
        return bamSDKSession.logout(soft)
    }

    override fun reauthorizeRx(): Completable {
        return bamSDKSession.reauthorize()
    }

    override suspend fun reauthorize() = bamSDKSession.reauthorize().await()

    override val mediaApi: MediaApi = bamSDKSession.mediaApi

    override val socketApi: SocketApi = bamSDKSession.socketApi

    override val customerServiceApi: CustomerServiceApi = bamSDKSession.customerServiceApi

    override val errorApi: ErrorApi = bamSDKSession.errorApi

    override fun getAccessState(): String {
        return bamSDKSession.accessState
    }

    override fun initializePlugin(plugin: Class<out Plugin>, extra: PluginExtra?) {
        bamSDKSession.initializePlugin(plugin, extra)
    }

    override fun initializePlugin(plugin: Class<out Plugin>) {
        bamSDKSession.initializePlugin(plugin)
    }

    override fun getPluginApi(pluginApiClazz: Class<out PluginApi>): PluginApi {
        return bamSDKSession.getPluginApi(pluginApiClazz)
    }

    /**
     * Uses the SDK's no-argument getSession() rather than the session property that getSession and
     * getDeviceId read.
     */
    override suspend fun getSessionEntitlements(): List<String> {
        return bamSDKSession.getSession().await().entitlements
    }

    /**
     * awaitSingleOrNull yields null when the source ends without a value, hence the nullable
     * result.
     */
    override suspend fun getFeatureFlags(): Map<String?, Any?>? {
        return bamSDKSession.featureFlags.awaitSingleOrNull()
    }

    // Falls back to an empty id when the session cannot be fetched.
    override suspend fun getDeviceId(): String {
        // Keeps its initial value if the await or the device lookup throws.
        var deviceId = ""
        suspendRunCatching {
            deviceId = bamSDKSession.session.await().device.id
        }.onFailure {
            Log.d(tag, "Failed to get deviceId", it)
        }
        return deviceId
    }
}
