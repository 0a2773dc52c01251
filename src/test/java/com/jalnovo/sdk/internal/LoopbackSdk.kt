/*
 * Gives the SDK tests a real HTTP endpoint on the loopback interface, plus the SDK pieces that
 * talk to it. LoopbackServer serves canned answers keyed by request path and records every request
 * it receives. LoopbackSdk supplies converters and a fresh ServiceTransaction for each call.
 * loadConfiguration fetches the configuration document from that server through
 * DefaultConfigurationClient and wraps the result in LoadedConfiguration, which then answers every
 * service lookup from that one in-memory Configuration. A test must therefore set the
 * configuration answer before loading, and set each service answer before the call's request is
 * made.
 */
package com.jalnovo.sdk.internal

import com.jalnovo.sdk.configuration.DeviceType
import com.jalnovo.sdk.configuration.Environment
import com.jalnovo.sdk.device.DeviceAttributes
import com.jalnovo.sdk.internal.configuration.BootstrapConfiguration
import com.jalnovo.sdk.internal.configuration.Configuration
import com.jalnovo.sdk.internal.configuration.ConfigurationHostName
import com.jalnovo.sdk.internal.configuration.ConfigurationProvider
import com.jalnovo.sdk.internal.configuration.DefaultConfigurationClient
import com.jalnovo.sdk.internal.configuration.DeviceAttributeProvider
import com.jalnovo.sdk.internal.configuration.ServiceConfiguration
import com.jalnovo.sdk.internal.configuration.ServiceExtras
import com.jalnovo.sdk.internal.configuration.Services
import com.jalnovo.sdk.internal.networking.ConverterProvider
import com.jalnovo.sdk.internal.networking.converters.moshi.DefaultMoshiBuilderFactory
import com.jalnovo.sdk.internal.service.DefaultEdgeLogTransaction
import com.jalnovo.sdk.internal.service.DefaultServiceTransaction
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.telemetry.dust.BaseDustClientData
import com.jalvivik.core.logging.DefaultLogger
import com.jalvivik.core.networking.Link
import com.jalvivik.core.networking.converters.Converter
import com.jalvivik.core.networking.converters.RawBytesConverter
import com.jalvivik.core.networking.converters.moshi.MoshiConverter
import com.sun.net.httpserver.HttpServer
import io.reactivex.Single
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.OkHttpClient

/**
 * The tests' own loopback server: answers each path as set with [answer] (`{{base}}` in a body
 * becomes the server's address; unset paths get 404) and records what it was sent.
 */
internal class LoopbackServer : AutoCloseable {
    /**
     * A canned reply. Headers given here are applied with set, so a Content-Type here replaces the
     * JSON default added first.
     */
    class Answer(val code: Int, val body: String, val headers: Map<String, String>)
    /**
     * One recorded request. Header names are lowercased and only the first value of each is kept,
     * so tests look up keys such as "authorization".
     */
    class Seen(val method: String, val uri: String, val headers: Map<String, String>, val body: String)

    /**
     * Written by tests and read on the server's handler thread. A later answer for the same path
     * replaces the earlier one.
     */
    private val answers = ConcurrentHashMap<String, Answer>()
    /**
     * Appended from the handler thread in arrival order, so seen.last() is the most recent
     * request.
     */
    val seen = CopyOnWriteArrayList<Seen>()

    /**
     * Port 0 lets the system pick a free port, which base reads back. A backlog of 0 means the
     * system default. The server is already running once the object is built.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        /**
         * A single context at "/" receives every path.
         */
        createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val headers = exchange.requestHeaders.entries.associate { (k, v) -> k.lowercase() to v.first() }
            seen += Seen(exchange.requestMethod, exchange.requestURI.toString(), headers, body)
            // Lookup uses the URI's path without its query, so /support/code?x=1 still finds the
            // /support/code answer. An unset path gets an empty 404.
            val answer = answers[exchange.requestURI.path] ?: Answer(404, "", emptyMap())
            exchange.responseHeaders.add("Content-Type", "application/json")
            answer.headers.forEach { (k, v) -> exchange.responseHeaders.set(k, v) }
            // {{base}} is filled in when the answer is sent, so a served document can link back to
            // this server, whose port is only known after it starts.
            val bytes = answer.body.replace("{{base}}", base).toByteArray()
            // For HttpServer, -1 means no body follows while 0 would mean chunked streaming, so an
            // empty body must be sent with -1.
            exchange.sendResponseHeaders(answer.code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    val base: String get() = "http://127.0.0.1:${server.address.port}"

    fun answer(path: String, code: Int, body: String, headers: Map<String, String> = emptyMap()) {
        answers[path] = Answer(code, body, headers)
    }

    /**
     * stop(0) closes at once without waiting for exchanges in progress. Requests made afterwards
     * cannot connect.
     */
    override fun close() = server.stop(0)
}

/** What the SDK's clients take from the session: converters and service transactions. */
internal object LoopbackSdk {
    /**
     * The two converters a ConverterProvider must supply: Moshi for JSON bodies and raw bytes.
     * Every client built in these tests shares them.
     */
    val converters = object : ConverterProvider {
        override val moshiIdentityConverter: Converter = MoshiConverter(DefaultMoshiBuilderFactory.newBuilderInstance().build())
        override val byte: Converter = RawBytesConverter()
    }

    private val logger = DefaultLogger(false)
    /**
     * A fixed application, TV device and SDK description handed to every transaction, with no
     * correlation ids.
     */
    private val dust = object : BaseDustClientData {
        override val application = BaseDustClientData.Application("app", "1", "app")
        override val device = BaseDustClientData.Device(deviceType = DeviceType.TV)
        override val sdk = BaseDustClientData.Sdk(version = "", platform = "android")
        override val correlationIds: Map<String, String> = emptyMap()
    }

    /**
     * Each call builds a new transaction with its own OkHttpClient, so tests share no transaction
     * state.
     */
    fun transaction(): ServiceTransaction = DefaultServiceTransaction(
        logger, OkHttpClient(), converters.moshiIdentityConverter, dust,
        DefaultEdgeLogTransaction(logger, "test-instance", platformId = "android")
    )

    /** The SDK's configuration document, fetched by the SDK's configuration client. */
    fun loadConfiguration(server: LoopbackServer, path: String = "/sdk-config.json"): ConfigurationProvider =
        LoadedConfiguration(
            DefaultConfigurationClient(converters.moshiIdentityConverter)
                .getConfigurationBlocking(transaction(), Link(href = server.base + path), true)
        )
}

/**
 * Answers the service lookups from a [Configuration] already loaded (the SDK's own provider,
 * which loads and caches it, is not in the first commit).
 */
internal class LoadedConfiguration(private val configuration: Configuration) : ConfigurationProvider {
    /**
     * One fixed device description, used both by the bootstrap device and by the attribute
     * provider.
     */
    private val attributes = DeviceAttributes(emptyList(), "maker", "model", "Android", "15", null, null, "brand", null)

    /**
     * Constant PROD bootstrap settings, independent of the loaded document.
     */
    override val bootstrapConfiguration = BootstrapConfiguration(
        "key", "app", "app", "1", Environment.PROD, ConfigurationHostName.PROD, false,
        BootstrapConfiguration.Device("maker", "model", "Android", attributes),
        object : DeviceAttributeProvider { override val deviceAttributes = attributes }
    )

    /**
     * Both forms hand back the same already-loaded Configuration; the transaction is not used.
     */
    override fun getConfiguration(transaction: ServiceTransaction) = Single.just(configuration)
    override fun getConfigurationBlocking(transaction: ServiceTransaction) = configuration
    /**
     * Single.fromCallable defers the block until subscription, so an exception from it arrives as
     * onError instead of being thrown here. The blocking variants below throw directly.
     */
    override fun <T> getServiceConfiguration(transaction: ServiceTransaction, serviceBlock: (Services) -> T) =
        Single.fromCallable { serviceBlock(configuration.services) }
    override fun <T> getServiceBlocking(transaction: ServiceTransaction, serviceBlock: (Services) -> T) = serviceBlock(configuration.services)
    override fun <T> getServiceConfigurationBlockingNoDust(transaction: ServiceTransaction, serviceBlock: (Services) -> T) =
        serviceBlock(configuration.services)
    override fun <T : ServiceExtras> getServiceConfigurationExtras(transaction: ServiceTransaction, extrasBlock: (Services) -> T) =
        Single.fromCallable { extrasBlock(configuration.services) }
    override fun getServiceLink(transaction: ServiceTransaction, serviceBlock: (Services) -> Link) =
        Single.fromCallable { serviceBlock(configuration.services) }
    /**
     * Here the NoDust variant is the same lookup as getServiceLink.
     */
    override fun getServiceLinkNoDust(transaction: ServiceTransaction, serviceBlock: (Services) -> Link) =
        getServiceLink(transaction, serviceBlock)
    override fun getServiceLinkBlocking(transaction: ServiceTransaction, serviceBlock: (Services) -> Link) =
        serviceBlock(configuration.services)
    /**
     * Fails with UnsupportedOperationException when subscribed.
     */
    override fun getDynamicServiceLink(
        transaction: ServiceTransaction, errorCode: String, region: String?,
        serviceBlock: (Services) -> ServiceConfiguration, mappingBlock: (Services) -> Map<String, String>?
    ): Single<Link> = Single.error(UnsupportedOperationException("not used by these tests"))
}
