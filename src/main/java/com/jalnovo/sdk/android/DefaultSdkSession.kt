// A stand-in for the media SDK's session core, which the first commit does not hold: plugins,
// session state and log-out run on the device; calls that need the SDK's services fail, so it
// grants no access. The README names it.
package com.jalnovo.sdk.android

import android.app.Application
import com.jalnovo.sdk.BifThumbnailSet
import com.jalnovo.sdk.Presentation
import com.jalnovo.sdk.Session
import com.jalnovo.sdk.customerservice.CustomerServiceApi
import com.jalnovo.sdk.error.ErrorApi
import com.jalnovo.sdk.internal.events.RawEmitter
import com.jalnovo.sdk.media.MediaApi
import com.jalnovo.sdk.media.MediaCapabilitiesProvider
import com.jalnovo.sdk.media.MediaDescriptor
import com.jalnovo.sdk.media.MediaItem
import com.jalnovo.sdk.media.PlaybackContext
import com.jalnovo.sdk.media.PlaybackContextOptions
import com.jalnovo.sdk.media.PlaybackSession
import com.jalnovo.sdk.media.adapters.PlayerAdapter
import com.jalnovo.sdk.plugin.DefaultPluginRegistry
import com.jalnovo.sdk.plugin.Plugin
import com.jalnovo.sdk.plugin.PluginApi
import com.jalnovo.sdk.plugin.PluginExtra
import com.jalnovo.sdk.service.NetworkConnectionException
import com.jalnovo.sdk.service.ServiceException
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
import java.lang.reflect.Type
import java.util.UUID
import com.jalnovo.sdk.orchestration.common.SessionFeatures
import com.jalnovo.sdk.orchestration.common.Session as ServiceSession

/**
 * The session a [Bootstrapper] starts: it owns the plugin registry, initialises the plugins in
 * the order they were added and tracks the session state.
 *
 * This build carries no client for the session, media, socket and customer-service hosts. The
 * session therefore starts logged out with nothing cached, and every call that needs one of
 * those hosts fails with a [NetworkConnectionException], as it would with the host unreachable.
 * Logging out works locally.
 */
internal class DefaultSdkSession(
    private val application: Application,
    private val mediaCapabilitiesProvider: MediaCapabilitiesProvider,
    private val settings: SessionSettings,
    plugins: Map<Class<out Plugin>, PluginExtra?>
) : Session {

    private val registry = DefaultPluginRegistry()
    private val sessionChanged = RawEmitter<SessionChangedEvent>()
    private val state = BehaviorSubject.createDefault<SessionState>(SessionState.LoggedOut())

    @Volatile
    private var cachedSession: ServiceSession? = null

    private val errorApi = object : ErrorApi {
        // No error configuration is loaded, so no case is cached for any exception.
        override fun getCachedMatchingCases(exception: ServiceException): Sequence<String> = emptySequence()
    }

    private val socketApi = object : SocketApi {
        private val connectionStateChanged = RawEmitter<SocketConnectionState>()

        override fun start(encrypt: Boolean): Completable = Completable.error { unreachable() }

        override fun stop(): Completable = Completable.complete()

        override fun sendMessage(event: EdgeEnvelope<*>, type: Type): Completable = Completable.error { unreachable() }

        override fun getConnectionState(): SocketConnectionState = SocketConnectionState.disconnected

        override fun getOnConnectionStateChanged(): EventEmitter<SocketConnectionState> = connectionStateChanged
    }

    private val customerServiceApi = object : CustomerServiceApi {
        override fun createSupportCode(): Single<String> = Single.error { unreachable() }
    }

    private val mediaApi = object : MediaApi {
        override fun fetch(descriptor: MediaDescriptor): Single<MediaItem> = Single.error { unreachable() }

        override fun fetch(descriptor: MediaDescriptor, playbackContext: PlaybackContext?): Single<MediaItem> =
            Single.error { unreachable() }

        override fun initializePlaybackContext(options: PlaybackContextOptions): Single<PlaybackContext> =
            Single.error { unreachable() }

        override fun createPlaybackSession(playerAdapter: PlayerAdapter): PlaybackSession =
            throw IllegalStateException("No media host is reachable, so there is no media to play")

        override fun getBifThumbnailSets(mediaItem: MediaItem): Single<List<BifThumbnailSet>> =
            Single.error { unreachable() }

        override fun getBifThumbnail(presentation: Presentation): Single<String> = Single.error { unreachable() }
    }

    init {
        SessionExtensions(application, settings, registry).register()
        val initialized = plugins.map { (plugin, extra) -> createAndInitialize(plugin, extra) }
        initialized.forEach { it.onReady() }
    }

    override fun getOnSessionChanged(): EventEmitter<SessionChangedEvent> = sessionChanged

    override fun watchSessionState(): Observable<SessionState> = state.distinctUntilChanged()

    override fun getCurrentSessionState(): SessionState = state.value ?: SessionState.LoggedOut()

    /** The platform of this device, e.g. "android-tv" on a television. */
    override fun getPlatformHeaderValue(): String {
        val television = application.packageManager.hasSystemFeature("android.software.leanback")
        return if (television) "android-tv" else "android"
    }

    override fun getSession(): Single<ServiceSession> = getSession(true)

    override fun getSession(preferLocal: Boolean): Single<ServiceSession> = Single.defer {
        val cached = cachedSession
        if (preferLocal && cached != null) Single.just(cached) else Single.error(unreachable())
    }

    override fun getSessionToken(): Single<String> = Single.error { unreachable() }

    override fun getFeatureFlags(): Maybe<Map<String, Any>> = Maybe.defer {
        val flags = cachedSession?.features?.let { features -> featureFlagsOf(features) }
        if (flags == null) Maybe.empty() else Maybe.just(flags)
    }

    override fun logout(): Completable = logout(false)

    /**
     * Drops the cached session and returns to logged out. Listeners hear of the change only when a
     * session was cached; a soft logout changes the state but leaves the cached session in place.
     */
    override fun logout(soft: Boolean): Completable = Completable.fromAction {
        val old = cachedSession
        if (!soft) {
            cachedSession = null
            if (old != null) sessionChanged.emit(SessionChangedEvent(old, null))
        }
        state.onNext(SessionState.LoggedOut())
    }

    override fun reauthorize(): Completable = Completable.error { unreachable() }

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

    private fun featureFlagsOf(features: SessionFeatures): Map<String, Any> = mapOf(
        "coPlay" to features.coPlay,
        "download" to features.download,
        "noAds" to features.noAds
    )

    private fun unreachable(): Throwable = NetworkConnectionException(UUID.randomUUID())

    private companion object {
        const val ACCESS_STATE_ANONYMOUS = "anonymous"
        const val ACCESS_STATE_LOGGED_IN = "loggedIn"
    }
}
