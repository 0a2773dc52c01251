package com.jalnovo.sdk.android

import android.app.Application
import android.os.Build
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

/**
 * The extensions a [DefaultSdkSession] shares with its plugins: service transactions (logging
 * through the SDK logger, calling through one HTTP client), converters, the bootstrap
 * configuration, access tokens and session renewal.
 *
 * The configuration, token and session hosts are out of reach in this build (see
 * [DefaultSdkSession]), so everything that needs them fails with a [NetworkConnectionException]
 * of the calling transaction; nothing is stored, so there is no stored token.
 */
internal class SessionExtensions(private val application: Application, private val settings: SessionSettings) {

    private val logger = DefaultLogger(settings.debugMode)
    private val sdkInstanceId = UUID.randomUUID().toString()
    private val television = application.packageManager.hasSystemFeature("android.software.leanback")

    private val client: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(HttpLoggingInterceptor().apply { level = settings.httpLoggingLevel })
        .build()

    val converters = object : ConverterProvider {
        override val moshiIdentityConverter: Converter = MoshiConverter(DefaultMoshiBuilderFactory.newBuilderInstance().build())
        override val byte: Converter = RawBytesConverter()
    }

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

    private val packageInfo = application.packageManager.getPackageInfo(application.packageName, 0)
    private val applicationName = application.applicationInfo.loadLabel(application.packageManager).toString()

    val baseDustData = object : BaseDustClientData {
        override val application = BaseDustClientData.Application(
            id = this@SessionExtensions.application.packageName,
            version = packageInfo.versionName ?: "",
            name = applicationName
        )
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
        override val correlationIds: Map<String, String> = emptyMap()
    }

    val transactions = ServiceTransactionExtension {
        DefaultServiceTransaction(
            dispatcher = logger,
            client = client,
            identityConverter = converters.moshiIdentityConverter,
            baseDustData = baseDustData,
            edgeLogTransaction = DefaultEdgeLogTransaction(logger, sdkInstanceId, platformId = "android")
        )
    }

    val configuration = object : ConfigurationProvider {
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
                override val deviceAttributes: DeviceAttributes get() = this@SessionExtensions.deviceAttributes
            }
        )

        override fun getConfiguration(transaction: ServiceTransaction) = Single.error<com.jalnovo.sdk.internal.configuration.Configuration>(unreachable(transaction))
        override fun getConfigurationBlocking(transaction: ServiceTransaction) = throw unreachable(transaction)
        override fun <T> getServiceConfiguration(transaction: ServiceTransaction, serviceBlock: (Services) -> T) = Single.error<T>(unreachable(transaction))
        override fun <T> getServiceBlocking(transaction: ServiceTransaction, serviceBlock: (Services) -> T): T = throw unreachable(transaction)
        override fun <T> getServiceConfigurationBlockingNoDust(transaction: ServiceTransaction, serviceBlock: (Services) -> T): T = throw unreachable(transaction)
        override fun <T : ServiceExtras> getServiceConfigurationExtras(transaction: ServiceTransaction, extrasBlock: (Services) -> T) = Single.error<T>(unreachable(transaction))
        override fun getServiceLink(transaction: ServiceTransaction, serviceBlock: (Services) -> Link) = Single.error<Link>(unreachable(transaction))
        override fun getServiceLinkNoDust(transaction: ServiceTransaction, serviceBlock: (Services) -> Link) = Single.error<Link>(unreachable(transaction))
        override fun getServiceLinkBlocking(transaction: ServiceTransaction, serviceBlock: (Services) -> Link): Link = throw unreachable(transaction)
        override fun getDynamicServiceLink(
            transaction: ServiceTransaction,
            errorCode: String,
            region: String?,
            serviceBlock: (Services) -> ServiceConfiguration,
            mappingBlock: (Services) -> Map<String, String>?
        ) = Single.error<Link>(unreachable(transaction))
    }

    val accessTokens = object : AccessTokenProvider {
        override fun getAccessToken(transaction: ServiceTransaction) = Single.error<String?>(unreachable(transaction))
        override fun getAccessContext(transaction: ServiceTransaction) = Single.error<AccessContext?>(unreachable(transaction))
        override fun getAccessTokenBlocking(transaction: ServiceTransaction): String? = throw unreachable(transaction)
        override fun getStoredAccessToken(transaction: ServiceTransaction) = Maybe.empty<String>()
        override fun ensureValidToken(transaction: ServiceTransaction) = Single.error<String?>(unreachable(transaction))
    }

    val accessContextUpdater = object : AccessContextUpdater {
        override fun getOrUpdate(transaction: ServiceTransaction, force: Boolean) =
            Single.error<TransactionResult<AccessContext?>>(unreachable(transaction))

        override fun reset(transaction: ServiceTransaction) =
            Single.error<TransactionResult<AccessContext?>>(unreachable(transaction))
    }

    /** Renewing a session needs the session host; the upstream result passes through unchanged. */
    val renewSession = object : RenewSessionTransformers {
        override fun <T> singleRenewSession(transaction: ServiceTransaction) = SingleTransformer<T, T> { it }
        override fun completableRenewSession(transaction: ServiceTransaction) = CompletableTransformer { it }
    }

    fun registerIn(registry: DefaultPluginRegistry) {
        registry.registerExtension(ServiceTransactionExtension::class.java, transactions)
        registry.registerExtension(ConverterProvider::class.java, converters)
        registry.registerExtension(ConfigurationProvider::class.java, configuration)
        registry.registerExtension(AccessTokenProvider::class.java, accessTokens)
        registry.registerExtension(AccessContextUpdater::class.java, accessContextUpdater)
        registry.registerInstance(RenewSessionTransformers::class.java, renewSession)
        registry.registerInstance(BaseDustClientData::class.java, baseDustData)
    }

    private fun unreachable(transaction: ServiceTransaction): Throwable = NetworkConnectionException(transaction.id)
}
