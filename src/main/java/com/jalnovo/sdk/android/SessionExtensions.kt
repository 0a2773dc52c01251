// A stand-in for the extensions the media SDK's session core registers, which the first commit
// does not hold; built from the SDK's own first-commit classes. The README names it.
package com.jalnovo.sdk.android

import android.app.Application
import android.os.Build
import android.content.Context
import android.os.SystemClock
import com.jalnovo.sdk.R
import com.jalnovo.sdk.internal.core.BaseStorage
import com.jalnovo.sdk.internal.core.Storage
import com.jalnovo.sdk.internal.android.sinks.DefaultServerDateStorage
import com.jalnovo.sdk.internal.events.RawEmitter
import com.jalnovo.sdk.internal.graphql.DefaultGraphQlClient
import com.jalnovo.sdk.internal.graphql.DefaultGraphQlManagerBlocking
import com.jalnovo.sdk.internal.plugin.GlimpseEventBufferExtension
import com.jalnovo.sdk.internal.plugin.QOEEventBufferExtension
import com.jalnovo.sdk.internal.plugin.QOSEventBufferExtension
import com.jalnovo.sdk.internal.session.DefaultSessionInfoExtension
import com.jalnovo.sdk.internal.session.DefaultSessionInfoUpdater
import com.jalnovo.sdk.internal.session.SessionInfoUpdater
import com.jalnovo.sdk.internal.sockets.SocketManager
import com.jalnovo.sdk.internal.telemetry.DustEventBuffer
import com.jalnovo.sdk.internal.telemetry.EdgeEvent
import com.jalnovo.sdk.internal.telemetry.RequestType
import com.jalnovo.sdk.internal.telemetry.TelemetryClient
import com.jalnovo.sdk.internal.telemetry.TelemetryClientModule
import com.jalnovo.sdk.internal.telemetry.TelemetryEvent
import com.jalnovo.sdk.internal.telemetry.TelemetryResponse
import com.jalnovo.sdk.logging.MonotonicTimestampProvider
import com.jalnovo.sdk.session.CachedSessionData
import com.jalnovo.sdk.session.EventEmitter
import com.jalnovo.sdk.session.OfflineFallbackData
import com.jalnovo.sdk.session.SessionInfoExtension
import com.jalnovo.sdk.session.SessionInfoStorage
import com.jalnovo.sdk.sockets.EdgeEnvelope
import com.jalnovo.sdk.sockets.QueueReadyMessage
import com.jalnovo.sdk.sockets.SocketConnectionState
import com.squareup.moshi.Types
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Type
import android.provider.Settings
import com.jalnovo.sdk.configuration.DeviceType
import com.jalnovo.sdk.device.DeviceAttributes
import com.jalnovo.sdk.device.OsDeviceId
import com.jalnovo.sdk.device.OsDeviceIdType
import com.jalnovo.sdk.internal.configuration.BootstrapConfiguration
import com.jalnovo.sdk.internal.configuration.ConfigurationProvider
import com.jalnovo.sdk.internal.configuration.DeviceAttributeProvider
import com.jalnovo.sdk.internal.configuration.ServiceConfiguration
import com.jalnovo.sdk.internal.configuration.ServiceExtras
import com.jalnovo.sdk.internal.configuration.Services
import com.jalnovo.sdk.internal.networking.ConverterProvider
import com.jalnovo.sdk.internal.networking.converters.moshi.DefaultMoshiBuilderFactory
import com.jalnovo.sdk.internal.plugin.ServiceTransactionExtension
import com.jalnovo.sdk.internal.service.DefaultEdgeLogTransaction
import com.jalnovo.sdk.internal.service.DefaultServiceTransaction
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.service.TransactionResult
import com.jalnovo.sdk.internal.telemetry.dust.BaseDustClientData
import com.jalnovo.sdk.internal.token.AccessContextUpdater
import com.jalnovo.sdk.internal.token.AccessTokenProvider
import com.jalnovo.sdk.plugin.DefaultPluginRegistry
import com.jalnovo.sdk.service.NetworkConnectionException
import com.jalnovo.sdk.session.RenewSessionTransformers
import com.jalnovo.sdk.token.AccessContext
import com.jalvivik.core.logging.DefaultLogger
import com.jalvivik.core.networking.Link
import com.jalvivik.core.networking.converters.Converter
import com.jalvivik.core.networking.converters.RawBytesConverter
import com.jalvivik.core.networking.converters.moshi.MoshiConverter
import io.reactivex.CompletableTransformer
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.SingleTransformer
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.UUID
import com.jalnovo.sdk.content.GraphQlToken
import com.jalnovo.sdk.internal.configuration.Configuration
import com.jalnovo.sdk.internal.configuration.DefaultConfigurationClient
import com.jalnovo.sdk.internal.device.DefaultDeviceManager
import com.jalnovo.sdk.internal.device.DefaultGraphQlDeviceManager
import com.jalnovo.sdk.internal.device.clearDeviceGrant
import com.jalnovo.sdk.internal.graphql.GraphQlSDKExtensionHandler
import com.jalnovo.sdk.service.UnauthorizedException
import com.jalnovo.sdk.session.DefaultSessionApi
import com.jalnovo.sdk.session.SessionApi

/**
 * The extensions a [DefaultSdkSession] shares with its plugins through its [registry]: service
 * transactions (logging through the SDK logger, calling through one HTTP client), converters, the
 * bootstrap configuration, access tokens, session renewal, session info, the edge socket and the
 * Dust event buffers, and the SDK's storage.
 *
 * The SDK configuration is loaded once from the address in the string `sdk_config_url` by the
 * SDK's own configuration client (the first commit does not say where the SDK finds its
 * configuration). Access tokens come from the orchestration service the
 * configuration names: the device registers (or exchanges its stored device grant) and the token
 * it is given is kept in memory until it expires. The edge socket has no host, so it never
 * connects; dynamic (regional) service links are not served.
 */
internal class SessionExtensions(
    private val application: Application,
    private val settings: SessionSettings,
    private val registry: DefaultPluginRegistry
) {

    /**
     * The logger is the dispatcher of every transaction built below and of each transaction's edge
     * log, so debug output follows settings.debugMode throughout.
     */
    private val logger = DefaultLogger(settings.debugMode)
    /**
     * A new random id for each SessionExtensions instance; every edge log transaction built by
     * this instance carries the same id, so logs from one run can be grouped.
     */
    private val sdkInstanceId = UUID.randomUUID().toString()
    /**
     * True when the device declares the leanback feature; it selects DeviceType.TV or PHONE in the
     * Dust device data and "tv" or "phone" as the bootstrap device profile.
     */
    private val television = application.packageManager.hasSystemFeature("android.software.leanback")

    /**
     * One HTTP client is shared by every transaction built by transactions, so all of them share
     * its connection pool and its logging interceptor, whose level comes from
     * settings.httpLoggingLevel.
     */
    private val client: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(HttpLoggingInterceptor().apply { level = settings.httpLoggingLevel })
        .build()

    /**
     * The Moshi converter serves the configuration client, both GraphQL clients, storage,
     * telemetry and media payloads; the byte converter passes raw bytes through.
     */
    val converters = object : ConverterProvider {
        // The Moshi instance is built once, when this provider is created, and is reused by every
        // caller.
        override val moshiIdentityConverter: Converter = MoshiConverter(DefaultMoshiBuilderFactory.newBuilderInstance().build())
        override val byte: Converter = RawBytesConverter()
    }

    /**
     * ANDROID_ID can be null; listOfNotNull then leaves osDeviceIds empty rather than holding an
     * id with a null value, and a null release string becomes "".
     */
    val deviceAttributes = DeviceAttributes(
        osDeviceIds = listOfNotNull(
            Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID)
                ?.let { OsDeviceId(it, OsDeviceIdType.AndroidVendorId) }
        ),
        manufacturer = Build.MANUFACTURER,
        model = Build.MODEL,
        operatingSystem = "Android",
        operatingSystemVersion = Build.VERSION.RELEASE ?: "",
        browserName = null,
        browserVersion = null,
        brand = Build.BRAND,
        preloadAttributes = null
    )

    /**
     * Read once at construction; its versionName feeds both the Dust application data and the
     * bootstrap configuration, with "" in place of a null name.
     */
    private val packageInfo = application.packageManager.getPackageInfo(application.packageName, 0)
    /**
     * The application label is resolved once here and reused by the Dust data and the bootstrap
     * configuration.
     */
    private val applicationName = application.applicationInfo.loadLabel(application.packageManager).toString()

    /**
     * Client data attached to every transaction and to each QoE event posted from playback
     * sessions; it is also registered as an instance so plugins read the same values.
     */
    val baseDustData = object : BaseDustClientData {
        // The application id is the package name, the same value the bootstrap configuration sends
        // as applicationId.
        override val application = BaseDustClientData.Application(
            id = this@SessionExtensions.application.packageName,
            version = packageInfo.versionName ?: "",
            name = applicationName
        )
        // The os string is trimmed so that an empty release gives "Android" rather than "Android "
        // with a trailing space; release "14" gives "Android 14".
        override val device = BaseDustClientData.Device(
            brand = Build.BRAND ?: "",
            manufacturer = Build.MANUFACTURER ?: "",
            model = Build.MODEL ?: "",
            product = Build.PRODUCT ?: "",
            os = "Android ${Build.VERSION.RELEASE ?: ""}".trim(),
            deviceType = if (television) DeviceType.TV else DeviceType.PHONE
        )

        // This build carries no SDK version number.
        override val sdk = BaseDustClientData.Sdk(version = "", platform = "android")
        // No correlation ids are attached to Dust events from this session.
        override val correlationIds: Map<String, String> = emptyMap()
    }

    /**
     * The block builds a new DefaultServiceTransaction each time it runs; each shares the logger,
     * HTTP client, converter and Dust data, but gets an edge log transaction of its own.
     */
    val transactions = ServiceTransactionExtension {
        DefaultServiceTransaction(
            dispatcher = logger,
            client = client,
            identityConverter = converters.moshiIdentityConverter,
            baseDustData = baseDustData,
            edgeLogTransaction = DefaultEdgeLogTransaction(logger, sdkInstanceId, platformId = "android")
        )
    }

    /**
     * Bootstrap values are fixed at construction, while the configuration document is fetched
     * lazily by load on the first call of any method below.
     */
    val configuration = object : ConfigurationProvider {
        // Built once from the settings and package data; the device attributes inside it are the
        // same object exposed as deviceAttributes.
        override val bootstrapConfiguration = BootstrapConfiguration(
            apiKey = settings.apiKey,
            applicationId = application.packageName,
            applicationName = applicationName,
            applicationVersion = packageInfo.versionName ?: "",
            environment = settings.environment,
            configHostName = settings.configHostName,
            enableDebugLogging = settings.debugMode,
            device = BootstrapConfiguration.Device(
                manufacturer = Build.MANUFACTURER ?: "",
                model = Build.MODEL ?: "",
                os = "Android",
                attributes = deviceAttributes,
                deviceProfile = if (television) "tv" else "phone"
            ),
            deviceAttributeProvider = object : DeviceAttributeProvider {
                // The getter always returns the outer deviceAttributes instance, so the bootstrap
                // configuration and this provider never disagree.
                override val deviceAttributes: DeviceAttributes get() = this@SessionExtensions.deviceAttributes
            }
        )

        // Volatile so that a thread reading a non-null value outside the lock sees a fully built
        // Configuration; once loaded, callers skip the lock entirely.
        @Volatile
        private var loaded: Configuration? = null

        /** The configuration document, fetched on first use; a failed fetch is tried again next time. */
        private fun load(transaction: ServiceTransaction): Configuration = loaded ?: synchronized(this) {
            // Checked again under the lock so that threads racing on the first call fetch only
            // once; the others wait and then read the stored result. The host name's enum name is
            // lowercased into the URL template, so a name PROD becomes prod. If the fetch throws,
            // loaded stays null, the exception reaches the caller, and the next call fetches
            // again.
            loaded ?: DefaultConfigurationClient(converters.moshiIdentityConverter)
                .getConfigurationBlocking(transaction, Link(href = application.getString(R.string.sdk_config_url, settings.configHostName.name.lowercase())))
                .also { loaded = it }
        }

        // Single.fromCallable defers the possibly blocking load until subscription and runs it on
        // the subscriber's thread.
        override fun getConfiguration(transaction: ServiceTransaction) = Single.fromCallable { load(transaction) }
        // Runs the fetch on the calling thread when the configuration is not yet loaded.
        override fun getConfigurationBlocking(transaction: ServiceTransaction) = load(transaction)
        // The block picks the part of the services section the caller needs; every service lookup
        // below goes through the same cached document.
        override fun <T> getServiceConfiguration(transaction: ServiceTransaction, serviceBlock: (Services) -> T) =
            Single.fromCallable { serviceBlock(load(transaction).services) }
        // Blocking form of the lookup above; it can fetch the configuration on the calling thread.
        override fun <T> getServiceBlocking(transaction: ServiceTransaction, serviceBlock: (Services) -> T): T = serviceBlock(load(transaction).services)
        // Behaves the same as getServiceBlocking here: no separate path without Dust exists in
        // this provider.
        override fun <T> getServiceConfigurationBlockingNoDust(transaction: ServiceTransaction, serviceBlock: (Services) -> T): T =
            serviceBlock(load(transaction).services)
        // Extras are read from the same services section through the caller's block.
        override fun <T : ServiceExtras> getServiceConfigurationExtras(transaction: ServiceTransaction, extrasBlock: (Services) -> T) =
            Single.fromCallable { extrasBlock(load(transaction).services) }
        // Deferred link lookup; the block chooses the service link from the loaded services.
        override fun getServiceLink(transaction: ServiceTransaction, serviceBlock: (Services) -> Link) =
            Single.fromCallable { serviceBlock(load(transaction).services) }
        // Delegates to getServiceLink, so the NoDust form adds no different behaviour.
        override fun getServiceLinkNoDust(transaction: ServiceTransaction, serviceBlock: (Services) -> Link) = getServiceLink(transaction, serviceBlock)
        // Blocking link lookup; SessionMediaApi.fetch uses it to find the media payload link.
        override fun getServiceLinkBlocking(transaction: ServiceTransaction, serviceBlock: (Services) -> Link): Link = serviceBlock(load(transaction).services)
        // Always fails with a NetworkConnectionException carrying the transaction id, whatever the
        // error code, region or blocks given.
        override fun getDynamicServiceLink(
            transaction: ServiceTransaction,
            errorCode: String,
            region: String?,
            serviceBlock: (Services) -> ServiceConfiguration,
            mappingBlock: (Services) -> Map<String, String>?
        ) = Single.error<Link>(unreachable(transaction))
    }

    /** The access context of this run: the device's token, until it expires. */
    @Volatile
    private var accessContext: AccessContext? = null
    /**
     * Guards the whole check, exchange and store in validContext, so concurrent callers with an
     * expired token cause one exchange; a caller that waited then finds the fresh context and
     * keeps it.
     */
    private val tokenLock = Any()

    /**
     * Lazy because the device manager needs storage and sessionInfoUpdater, which are declared
     * further down; during construction they would still be null, while the first validContext
     * call runs only after construction finishes.
     */
    private val deviceManager by lazy {
        // This GraphQL manager is separate from the one sessionInfoUpdater builds, though both
        // read the same configuration provider.
        val graphManager = DefaultGraphQlManagerBlocking(configuration, DefaultGraphQlClient(converters.moshiIdentityConverter))
        // Device grants are read from and written to storage, the same shared preferences that
        // reset clears.
        DefaultDeviceManager(
            configuration.bootstrapConfiguration,
            storage,
            DefaultGraphQlDeviceManager(storage, graphManager, configuration.bootstrapConfiguration, configuration),
            GraphQlSDKExtensionHandler(storage, sessionInfoUpdater)
        )
    }

    /** Keeps a token the service handed out as the access context of this run. */
    private val keepToken: (ServiceTransaction, GraphQlToken, String) -> AccessContext = { _, token, region ->
        token.toAccessContext(region).also { accessContext = it }
    }

    /** The kept access context while it is valid, else the device's grant exchanged for a new one. */
    private fun validContext(transaction: ServiceTransaction, force: Boolean = false): AccessContext = synchronized(tokenLock) {
        // The kept context is reused unless force is set or its expiration has passed; a null
        // expiration counts as not expired. Otherwise the device grant is requested, and keepToken
        // stores any token handed out during that call. When the grant result holds no token, the
        // context kept by then is used; if there is still none, UnauthorizedException is thrown
        // with the transaction id.
        accessContext?.takeUnless { force || it.expiration?.isBeforeNow == true }
            ?: (deviceManager.getDeviceGrant(transaction, keepToken).token ?: accessContext)?.also { accessContext = it }
            ?: throw UnauthorizedException(transaction.id)
    }

    /**
     * Every path except getStoredAccessToken goes through validContext, so asking for a token can
     * trigger a blocking grant exchange on the subscribing thread.
     */
    val accessTokens = object : AccessTokenProvider {
        // The network work is deferred until subscription and runs on whatever scheduler the
        // subscriber uses.
        override fun getAccessToken(transaction: ServiceTransaction) = Single.fromCallable<String?> { validContext(transaction).accessToken }
        override fun getAccessContext(transaction: ServiceTransaction) = Single.fromCallable<AccessContext?> { validContext(transaction) }
        // Blocking form; it throws UnauthorizedException on the calling thread when no context can
        // be obtained.
        override fun getAccessTokenBlocking(transaction: ServiceTransaction): String? = validContext(transaction).accessToken
        // Reads the kept context without locking or checking expiry: it emits the token even when
        // expired, and completes empty when nothing has been kept yet.
        override fun getStoredAccessToken(transaction: ServiceTransaction) =
            accessContext?.let { Maybe.just(it.accessToken) } ?: Maybe.empty<String>()
        // Identical to getAccessToken, so ensuring a valid token can start an exchange.
        override fun ensureValidToken(transaction: ServiceTransaction) = getAccessToken(transaction)
    }

    /**
     * Lets plugins read the context or force a new one through the same lock and cache as the
     * token provider.
     */
    val accessContextUpdater = object : AccessContextUpdater {
        // With force set, the kept context is ignored and a grant exchange always runs.
        override fun getOrUpdate(transaction: ServiceTransaction, force: Boolean) =
            Single.fromCallable { TransactionResult<AccessContext?>(transaction, validContext(transaction, force)) }

        // The stored device grant is cleared before the forced lookup so that the lookup runs
        // without the old grant; the whole reset is deferred until subscription.
        override fun reset(transaction: ServiceTransaction) = Single.fromCallable {
            storage.clearDeviceGrant()
            TransactionResult<AccessContext?>(transaction, validContext(transaction, force = true))
        }
    }

    /** No renewal on a refused call: the upstream result passes through unchanged (an expired token is renewed when next asked for). */
    val renewSession = object : RenewSessionTransformers {
        // Both transformers return the upstream unchanged, so a failure reaches the caller as it
        // is.
        override fun <T> singleRenewSession(transaction: ServiceTransaction) = SingleTransformer<T, T> { it }
        override fun completableRenewSession(transaction: ServiceTransaction) = CompletableTransformer { it }
    }

    /** The session of this run and its feature flags; only the offline fallback outlives a clear. */
    private val sessionStorage = object : SessionInfoStorage {
        // Volatile because save and load can be called from different threads; this object holds
        // no lock.
        @Volatile
        private var data: CachedSessionData? = null

        // Kept apart from data so that it survives clearSession and remains available as offline
        // fallback.
        @Volatile
        private var lastProfileId: String? = null

        // Returns null before the first save and after every clearSession.
        override fun load(): CachedSessionData? = data

        // Replaces the cached session data wholesale; no merge with the previous value takes
        // place.
        override fun save(data: CachedSessionData) {
            this.data = data
            // The profile id is updated only when the saved session has a profile; a save without
            // one keeps the earlier id.
            data.session?.profile?.let { lastProfileId = it.id }
        }

        // Only the session data is dropped; lastProfileId stays.
        override fun clearSession() {
            data = null
        }

        // Holds null until a session with a profile has been saved.
        override fun getOfflineFallbackData() = OfflineFallbackData(lastProfileId)
    }

    /**
     * Built eagerly during construction, unlike deviceManager; it reads extensions from the
     * registry given to this class.
     */
    val sessionInfoUpdater: SessionInfoUpdater = DefaultSessionInfoUpdater(
        graphManager = DefaultGraphQlManagerBlocking(configuration, DefaultGraphQlClient(converters.moshiIdentityConverter)),
        sessionStorage = sessionStorage,
        serverDateStorage = DefaultServerDateStorage(),
        extensionProvider = registry,
        monotonicTimestampProvider = object : MonotonicTimestampProvider {
            /** Milliseconds are counted from when this provider was created, not from boot. */
            private val start = SystemClock.elapsedRealtime()

            // Milliseconds since this provider was created, cut to Int, which holds up to
            // 2,147,483,647 ms, about 24.8 days after start.
            override fun getTimestamp(): Int = (SystemClock.elapsedRealtime() - start).toInt()
        }
    )

    /**
     * Session info gets its token through accessTokens, so it shares the same cached access
     * context and exchange lock.
     */
    val sessionInfo: SessionInfoExtension = DefaultSessionInfoExtension(accessTokens, sessionInfoUpdater)

    /** The edge socket: no edge host is reachable, so it never connects and sends nothing. */
    val socketManager = object : SocketManager {
        // Listeners can subscribe to these emitters, but nothing in this object emits on them.
        override val onFallbackTelemetryRequired: EventEmitter<List<EdgeEnvelope<EdgeEvent>>> = RawEmitter()
        override val onConnectionStateChanged: EventEmitter<SocketConnectionState> = RawEmitter()
        // The state is fixed at disconnected for the life of the object.
        override val connectionState = SocketConnectionState.disconnected
        // Fails at subscription with a NetworkConnectionException carrying the transaction id; the
        // encrypt flag is not used.
        override fun start(transaction: ServiceTransaction, encrypt: Boolean) = Completable.error(unreachable(transaction))
        // Completes at once, since nothing was ever started.
        override fun stop() = Completable.complete()
        // Every message send fails the same way as start.
        override fun sendMessage(transaction: ServiceTransaction, event: EdgeEnvelope<*>, type: Type) =
            Completable.error(unreachable(transaction))
        // No transaction is at hand here, so the exception gets a fresh random id.
        override fun reportEdgeMessage(queueReadyMessage: QueueReadyMessage, accessToken: String) =
            Completable.error(NetworkConnectionException(UUID.randomUUID()))
    }

    /** Values the SDK keeps across launches, in the application's shared preferences. */
    val storage: Storage = object : BaseStorage() {
        // A private preferences file named "sdk_storage", separate from the application's own
        // preferences.
        private val preferences = application.getSharedPreferences("sdk_storage", Context.MODE_PRIVATE)
        override val prefix = "sdk"
        // A getter that returns the shared Moshi converter, the same one used for network
        // payloads.
        override val converter: Converter get() = converters.moshiIdentityConverter

        // apply writes to disk asynchronously; per the Android SharedPreferences contract, a null
        // serializedValue removes the key.
        override fun saveToStorageImplementation(key: String, serializedValue: String?) =
            preferences.edit().putString(key, serializedValue).apply()

        // Returns null for a key that was never saved or was removed.
        override fun getFromStorageImplementation(key: String): String? = preferences.getString(key, null)

        // Asynchronous like the save; the in-memory preferences reflect the removal at once.
        override fun removeFromStorageImplementation(key: String) = preferences.edit().remove(key).apply()
    }

    /**
     * One module builds the Glimpse, QoE and QoS telemetry clients, each from the shared
     * configuration and converters.
     */
    private val telemetryClients = TelemetryClientModule()

    /**
     * Sends each Dust event as it is posted, with the session's access token, in a transaction of
     * its own; an event that cannot be sent is logged on its transaction and dropped.
     */
    private inner class SessionDustEventBuffer(private val client: TelemetryClient) : DustEventBuffer {
        // Built once per buffer and used only for edge envelopes; regular events go through the
        // client passed in.
        private val envelopeClient = telemetryClients.dustv2Client(configuration, converters)

        // Each event is posted alone through the client given to this buffer; requestType is not
        // used.
        override fun <T : TelemetryEvent<*, *>> postEvent(event: T, eventType: Type, requestType: RequestType) =
            send { transaction, tokens -> client.postEvents(transaction, tokens, event, eventType) }

        // The envelope is wrapped in a one-element list and serialized with a fully parameterized
        // type, so Moshi can select adapters for the generic data: for String data the type is
        // List<EdgeEnvelope<String>>.
        override fun <T> postEdgeEnvelope(event: EdgeEnvelope<T>, eventDataType: Type, requestType: RequestType) = send { transaction, tokens ->
            val envelopeType = Types.newParameterizedType(EdgeEnvelope::class.java, eventDataType)
            val json = converters.moshiIdentityConverter.serialize(listOf(event), Types.newParameterizedType(List::class.java, envelopeType))
            envelopeClient.postEvents(transaction, tokens, json)
        }

        // Fire and forget: the method returns at once, the subscription is not kept, success is
        // ignored, and a failure is only logged on that event's own transaction.
        private fun send(post: (ServiceTransaction, Map<String, String>) -> Single<TelemetryResponse>) {
            // A new transaction per event, so each send gets its own id for logging and Dust.
            val transaction = transactions.newTransaction()
            // Because of subscribeOn, the token lookup, which may exchange a grant, runs on the io
            // scheduler rather than on the posting thread.
            accessTokens.getAccessToken(transaction)
                .flatMap { token -> post(transaction, mapOf("{accessToken}" to token)) }
                .subscribeOn(Schedulers.io())
                .subscribe({ }, { transaction.logException(it) })
        }
    }

    /** Where the session-changed and feature-flag events of the session info reach listeners. */
    val sessionApi = DefaultSessionApi { Completable.fromAction { accessContextUpdater.reset(transactions.newTransaction()).blockingGet() } }

    /**
     * Builds a new buffer for each telemetry extension on every call; SessionMediaApi's playback
     * sessions read the QoE and QoS buffers from the registry, so this must run before a playback
     * session is created.
     */
    fun register() {
        // The session API's clear action resets the access context through accessContextUpdater
        // with a new transaction and blocks until it finishes.
        registry.registerInstance(SessionApi::class.java, sessionApi)
        registry.registerExtension(ServiceTransactionExtension::class.java, transactions)
        registry.registerExtension(ConverterProvider::class.java, converters)
        registry.registerExtension(ConfigurationProvider::class.java, configuration)
        registry.registerExtension(AccessTokenProvider::class.java, accessTokens)
        registry.registerExtension(AccessContextUpdater::class.java, accessContextUpdater)
        registry.registerInstance(RenewSessionTransformers::class.java, renewSession)
        registry.registerInstance(BaseDustClientData::class.java, baseDustData)
        registry.registerExtension(SessionInfoExtension::class.java, sessionInfo)
        registry.registerInstance(SessionInfoUpdater::class.java, sessionInfoUpdater)
        registry.registerInstance(Storage::class.java, storage)
        registry.registerInstance(SocketManager::class.java, socketManager)
        // Glimpse events use the Glimpse client, while the QoE and QoS buffers below each get
        // their own client from telemetryClients.client.
        registry.registerExtension(GlimpseEventBufferExtension::class.java,
            GlimpseEventBufferExtension(SessionDustEventBuffer(telemetryClients.glimpseClient(configuration, converters))))
        // QoE events posted by SessionPlaybackSession.post arrive here.
        registry.registerExtension(QOEEventBufferExtension::class.java,
            QOEEventBufferExtension(SessionDustEventBuffer(telemetryClients.client(configuration, converters))))
        // QoS events from ExoPlayer adapters arrive here through the playback session's listener.
        registry.registerExtension(QOSEventBufferExtension::class.java,
            QOSEventBufferExtension(SessionDustEventBuffer(telemetryClients.client(configuration, converters))))
    }

    /**
     * Every unreachable path raises a NetworkConnectionException tied to the transaction id, so
     * failures can be matched with their transaction logs.
     */
    private fun unreachable(transaction: ServiceTransaction): Throwable = NetworkConnectionException(transaction.id)
}
