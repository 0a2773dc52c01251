// A stand-in for the media SDK's session core, which the first commit does not hold: plugins,
// session state and log-out run on the device; the session, its token and media go through the
// SDK's first-commit clients to the services its configuration names (the loopback stand-in of
// the back ends). The README names it.
package com.jalnovo.sdk.android

import android.app.Application
import com.jalnovo.sdk.Session
import com.jalnovo.sdk.customerservice.CustomerServiceApi
import com.jalnovo.sdk.error.DefaultErrorApi
import com.jalnovo.sdk.error.ErrorApi
import com.jalnovo.sdk.internal.customerservice.DefaultCustomerServiceClient
import com.jalnovo.sdk.internal.customerservice.DefaultCustomerServiceManager
import com.jalnovo.sdk.internal.error.DefaultErrorManager
import com.jalnovo.sdk.internal.events.RawEmitter
import com.jalnovo.sdk.media.MediaApi
import com.jalnovo.sdk.media.MediaCapabilitiesProvider
import com.jalnovo.sdk.plugin.DefaultPluginRegistry
import com.jalnovo.sdk.plugin.Plugin
import com.jalnovo.sdk.plugin.PluginApi
import com.jalnovo.sdk.plugin.PluginExtra
import com.jalnovo.sdk.service.NetworkConnectionException
import com.jalnovo.sdk.session.EventEmitter
import com.jalnovo.sdk.session.SessionChangedEvent
import com.jalnovo.sdk.session.SessionState
import com.jalnovo.sdk.sockets.EdgeEnvelope
import com.jalnovo.sdk.sockets.SocketApi
import com.jalnovo.sdk.sockets.SocketConnectionState
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.lang.reflect.Type
import java.util.UUID
import javax.inject.Provider
import com.jalnovo.sdk.orchestration.common.Session as ServiceSession

/**
 * The session a [Bootstrapper] starts: it owns the plugin registry, initialises the plugins in
 * the order they were added and tracks the session state.
 *
 * The device's access token and the active session come from the orchestration service, media
 * from the media service, support codes from the customer service and playback events go to
 * telemetry, each through the SDK's own clients and the links of the SDK configuration (see
 * [SessionExtensions] and [SessionMediaApi]). The device is anonymous: there is no account
 * sign-in here, so the state stays logged out. This build carries no client for the socket host:
 * those calls fail with a [NetworkConnectionException], as they would with the host unreachable.
 */
internal class DefaultSdkSession(
    private val application: Application,
    private val mediaCapabilitiesProvider: MediaCapabilitiesProvider,
    private val settings: SessionSettings,
    plugins: Map<Class<out Plugin>, PluginExtra?>
) : Session {

    private val registry = DefaultPluginRegistry()
    private val state = BehaviorSubject.createDefault<SessionState>(SessionState.LoggedOut())
    private val extensions = SessionExtensions(application, settings, registry)

    private val errorApi = DefaultErrorApi(
        Provider { extensions.transactions.newTransaction() },
        DefaultErrorManager(extensions.configuration, Provider { extensions.transactions.newTransaction() }, PublishSubject.create())
    )

    private val socketApi = object : SocketApi {
        private val connectionStateChanged = RawEmitter<SocketConnectionState>()

        override fun start(encrypt: Boolean): Completable = Completable.error { unreachable() }

        override fun stop(): Completable = Completable.complete()

        override fun sendMessage(event: EdgeEnvelope<*>, type: Type): Completable = Completable.error { unreachable() }

        override fun getConnectionState(): SocketConnectionState = SocketConnectionState.disconnected

        override fun getOnConnectionStateChanged(): EventEmitter<SocketConnectionState> = connectionStateChanged
    }

    private val customerService = DefaultCustomerServiceManager(
        Provider { extensions.transactions.newTransaction() },
        extensions.accessTokens,
        DefaultCustomerServiceClient(extensions.configuration, extensions.converters)
    )

    private val customerServiceApi = object : CustomerServiceApi {
        override fun createSupportCode(): Single<String> = customerService.createSupportCode()
    }

    private val mediaApi: MediaApi = SessionMediaApi(extensions, registry, mediaCapabilitiesProvider)

    init {
        extensions.register()
        val initialized = plugins.map { (plugin, extra) -> createAndInitialize(plugin, extra) }
        initialized.forEach { it.onReady() }
    }

    override fun getOnSessionChanged(): EventEmitter<SessionChangedEvent> = extensions.sessionApi.onSessionChanged

    override fun watchSessionState(): Observable<SessionState> = state.distinctUntilChanged()

    override fun getCurrentSessionState(): SessionState = state.value ?: SessionState.LoggedOut()

    /** The platform of this device, e.g. "android-tv" on a television. */
    override fun getPlatformHeaderValue(): String {
        val television = application.packageManager.hasSystemFeature("android.software.leanback")
        return if (television) "android-tv" else "android"
    }

    override fun getSession(): Single<ServiceSession> = getSession(true)

    /** The active session: the one kept from an earlier call when [preferLocal], else the service's. */
    override fun getSession(preferLocal: Boolean): Single<ServiceSession> = Single.defer {
        val transaction = extensions.transactions.newTransaction()
        val fetched = extensions.accessTokens.getAccessToken(transaction)
            .flatMap { token -> extensions.sessionInfoUpdater.updateLocalSession(transaction, token) }
        if (preferLocal) extensions.sessionInfoUpdater.getLocalSession().switchIfEmpty(fetched) else fetched
    }

    override fun getSessionToken(): Single<String> = Single.defer {
        extensions.accessTokens.getAccessToken(extensions.transactions.newTransaction()).map { it }
    }

    override fun getFeatureFlags(): Maybe<Map<String, Any>> = extensions.sessionInfoUpdater.getFeatureFlags()

    override fun logout(): Completable = logout(false)

    /**
     * Drops the kept session and returns to logged out. Listeners hear of the change only when a
     * session was kept; a soft logout changes the state but leaves the kept session in place.
     */
    override fun logout(soft: Boolean): Completable = Completable.fromAction {
        if (!soft) extensions.sessionInfoUpdater.clear()
        state.onNext(SessionState.LoggedOut())
    }

    /** A new device token, then the active session it opens. */
    override fun reauthorize(): Completable = extensions.sessionApi.reauthorize().andThen(getSession(false).ignoreElement())

    override fun getAccessState(): String = when (getCurrentSessionState()) {
        is SessionState.LoggedIn -> ACCESS_STATE_LOGGED_IN
        else -> ACCESS_STATE_ANONYMOUS
    }

    override fun getMediaApi(): MediaApi = mediaApi

    override fun getSocketApi(): SocketApi = socketApi

    override fun getCustomerServiceApi(): CustomerServiceApi = customerServiceApi

    override fun getErrorApi(): ErrorApi = errorApi

    override fun initializePlugin(plugin: Class<out Plugin>, extra: PluginExtra?) {
        createAndInitialize(plugin, extra).onReady()
    }

    override fun initializePlugin(plugin: Class<out Plugin>) = initializePlugin(plugin, null)

    override fun <T : PluginApi> getPluginApi(clazz: Class<T>): T =
        registry.getPluginApi(clazz)
            ?: throw IllegalStateException("No plugin registered an API for ${clazz.name}")

    private fun createAndInitialize(plugin: Class<out Plugin>, extra: PluginExtra?): Plugin =
        plugin.getDeclaredConstructor().newInstance().also { it.initialize(registry, extra) }

    private fun unreachable(): Throwable = NetworkConnectionException(UUID.randomUUID())

    private companion object {
        const val ACCESS_STATE_ANONYMOUS = "anonymous"
        const val ACCESS_STATE_LOGGED_IN = "loggedIn"
    }
}
