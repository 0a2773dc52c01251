/*
 * Declares the session contract that EspnSession fulfils, offering most operations both as suspend
 * or Flow members and as RxJava members. In EspnSession each pair draws on the same SDK call, so
 * either style gives the same result and callers can pick whichever fits their code.
 */
package com.solrotix.dss.core.session

import com.jalnovo.sdk.customerservice.CustomerServiceApi
import com.jalnovo.sdk.error.ErrorApi
import com.jalnovo.sdk.media.MediaApi
import com.jalnovo.sdk.orchestration.common.Session
import com.jalnovo.sdk.plugin.Plugin
import com.jalnovo.sdk.plugin.PluginApi
import com.jalnovo.sdk.plugin.PluginExtra
import com.jalnovo.sdk.session.SessionChangedEvent
import com.jalnovo.sdk.session.SessionState
import com.jalnovo.sdk.sockets.SocketApi

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import kotlinx.coroutines.flow.Flow

interface JalviVikSession {

    /**
     * Nullable as a whole and in its keys and values, so callers must handle a missing map as well
     * as null entries.
     */
    suspend fun getFeatureFlags(): Map<String?, Any?>?

    fun watchSessionStateRx(): Observable<SessionState>

    val watchSessionState: Flow<SessionState>

    suspend fun getSession(): Session

    fun getSessionRx(): Single<Session>
    /**
     * preferLocal is forwarded to the SDK as is, and getSubscribed takes the same flag.
     */
    fun getSession(preferLocal: Boolean): Single<Session>

    fun getSubscribed(preferLocal: Boolean): Single<Boolean>

    val onSessionChangedObservable: Observable<SessionChangedEvent>
    val onSessionChanged: Flow<SessionChangedEvent>

    /**
     * Read synchronously on each access, unlike watchSessionState, which streams changes.
     */
    val currentSessionState: SessionState?

    suspend fun logout(): Unit

    fun logoutRx(): Completable

    fun logoutRx(soft: Boolean): Completable

    suspend fun reauthorize(): Unit

    fun reauthorizeRx(): Completable

    suspend fun getSessionToken(): String

    fun getSessionTokenRx(): Single<String>

    /**
     * In EspnSession this does not throw on failure; it logs the error and returns a fallback id.
     */
    suspend fun getDeviceId(): String

    fun getAccessState(): String

    fun initializePlugin(plugin: Class<out Plugin>, extra: PluginExtra?)

    fun initializePlugin(plugin: Class<out Plugin>)

    fun getPluginApi(pluginApiClazz: Class<out PluginApi>): PluginApi

    fun platformHeaderValue(): String

    suspend fun getSessionEntitlements(): List<String>

    val mediaApi: MediaApi
    val socketApi: SocketApi
    val customerServiceApi: CustomerServiceApi
    val errorApi: ErrorApi
}
