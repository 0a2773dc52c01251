/*
 * Converts a JSON object holding twenty-two service configurations into a Services value and back,
 * using Moshi. The constructor resolves one delegate adapter per property from the given Moshi
 * instance. fromJson matches each key against a fixed name table, passes the value to the matching
 * delegate, and records in a bitmask which properties arrived. When every property arrived, the
 * primary constructor is called directly; otherwise a constructor found by reflection, and cached
 * across calls, receives the bitmask so that missing properties take their defaults. toJson writes
 * all twenty-two properties in the same fixed order as the name table.
 */
package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The moshi argument is used only while the delegate fields below are initialised; it is not kept
 * as a property.
 */
class ServicesJsonAdapter(moshi: Moshi) : JsonAdapter<Services>() {
    /**
     * The order of these names matters: selectName returns the position of the matched name, and
     * fromJson's branches 0 to 21 and their mask bits (1 shl index) assume exactly this order.
     * Reordering or inserting a name means renumbering those branches and bits and changing the
     * full-mask constant. Matching is exact, so a key that differs only in case falls through to
     * the unknown-key branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "account", "adEngine", "commerce", "content", "customerService", "drm", "entitlement",
            "externalActivation", "media", "paywall", "purchase", "session", "subscription", "telemetry",
            "token", "socket", "orchestration", "connectionPairing", "ripcut", "flex", "explore", "qrcode"
    )

    /**
     * Each delegate is resolved once, here, with no qualifier annotations; the third argument
     * gives Moshi the property name to use when reporting a lookup that fails.
     */
    private val accountServiceConfigurationAdapter: JsonAdapter<AccountServiceConfiguration> = moshi
            .adapter(AccountServiceConfiguration::class.java, emptySet(), "account")

    private val adEngineServiceConfigurationAdapter: JsonAdapter<AdEngineServiceConfiguration> = moshi
            .adapter(AdEngineServiceConfiguration::class.java, emptySet(), "adEngine")

    private val commerceServiceConfigurationAdapter: JsonAdapter<CommerceServiceConfiguration> = moshi
            .adapter(CommerceServiceConfiguration::class.java, emptySet(), "commerce")

    private val contentServiceConfigurationAdapter: JsonAdapter<ContentServiceConfiguration> = moshi
            .adapter(ContentServiceConfiguration::class.java, emptySet(), "content")

    private val customerServiceConfigurationAdapter: JsonAdapter<CustomerServiceConfiguration> = moshi
            .adapter(CustomerServiceConfiguration::class.java, emptySet(), "customerService")

    private val drmServiceConfigurationAdapter: JsonAdapter<DrmServiceConfiguration> = moshi
            .adapter(DrmServiceConfiguration::class.java, emptySet(), "drm")

    private val entitlementServiceConfigurationAdapter: JsonAdapter<EntitlementServiceConfiguration> = moshi
            .adapter(EntitlementServiceConfiguration::class.java, emptySet(), "entitlement")

    private val externalActivationServiceConfigurationAdapter: JsonAdapter<ExternalActivationServiceConfiguration> = moshi
            .adapter(ExternalActivationServiceConfiguration::class.java, emptySet(), "externalActivation")

    private val mediaServiceConfigurationAdapter: JsonAdapter<MediaServiceConfiguration> = moshi
            .adapter(MediaServiceConfiguration::class.java, emptySet(), "media")

    private val paywallServiceConfigurationAdapter: JsonAdapter<PaywallServiceConfiguration> = moshi
            .adapter(PaywallServiceConfiguration::class.java, emptySet(), "paywall")

    private val purchaseServiceConfigurationAdapter: JsonAdapter<PurchaseServiceConfiguration> = moshi
            .adapter(PurchaseServiceConfiguration::class.java, emptySet(), "purchase")

    private val sessionServiceConfigurationAdapter: JsonAdapter<SessionServiceConfiguration> = moshi
            .adapter(SessionServiceConfiguration::class.java, emptySet(), "session")

    private val subscriptionServiceConfigurationAdapter: JsonAdapter<SubscriptionServiceConfiguration> = moshi
            .adapter(SubscriptionServiceConfiguration::class.java, emptySet(), "subscription")

    private val telemetryServiceConfigurationAdapter: JsonAdapter<TelemetryServiceConfiguration> = moshi
            .adapter(TelemetryServiceConfiguration::class.java, emptySet(), "telemetry")

    private val tokenServiceConfigurationAdapter: JsonAdapter<TokenServiceConfiguration> = moshi
            .adapter(TokenServiceConfiguration::class.java, emptySet(), "token")

    /**
     * The JSON key is socket, while the type is named Sockets; only the string in the name table
     * decides matching.
     */
    private val socketsServiceConfigurationAdapter: JsonAdapter<SocketsServiceConfiguration> = moshi
            .adapter(SocketsServiceConfiguration::class.java, emptySet(), "socket")

    private val orchestrationServiceConfigurationAdapter: JsonAdapter<OrchestrationServiceConfiguration> = moshi
            .adapter(OrchestrationServiceConfiguration::class.java, emptySet(), "orchestration")

    private val connectionPairingServiceConfigurationAdapter: JsonAdapter<ConnectionPairingServiceConfiguration> = moshi
            .adapter(ConnectionPairingServiceConfiguration::class.java, emptySet(), "connectionPairing")

    private val ripcutServiceConfigurationAdapter: JsonAdapter<RipcutServiceConfiguration> = moshi
            .adapter(RipcutServiceConfiguration::class.java, emptySet(), "ripcut")

    private val flexServiceConfigurationAdapter: JsonAdapter<FlexServiceConfiguration> = moshi
            .adapter(FlexServiceConfiguration::class.java, emptySet(), "flex")

    private val exploreServiceConfigurationAdapter: JsonAdapter<ExploreServiceConfiguration> = moshi
            .adapter(ExploreServiceConfiguration::class.java, emptySet(), "explore")

    /**
     * The key is all lowercase, so an incoming key spelled qrCode would not match and would be
     * skipped.
     */
    private val qRCodeServiceConfigurationAdapter: JsonAdapter<QRCodeServiceConfiguration> = moshi
            .adapter(QRCodeServiceConfiguration::class.java, emptySet(), "qrcode")

    /**
     * Caches the defaults-aware constructor after fromJson first needs it. Volatile makes a stored
     * reference visible to other threads. Two threads that both reach the lookup before either
     * stores it each do their own lookup and store equivalent constructors.
     */
    @Volatile
    private var constructorRef: Constructor<Services>? = null

    override fun toString(): String {
        // The initial capacity of 30 equals the length of the produced text,
        // GeneratedJsonAdapter(Services).
        return buildString(30) {
            append("GeneratedJsonAdapter(").append("Services").append(')')
        }
    }

    /**
     * Reads one JSON object whose keys may come in any order; unknown keys are ignored. A key
     * present with a JSON null value fails at once, while an absent key leaves its local null and
     * its mask bit set. If a key repeats, the later value overwrites the earlier one and its bit
     * stays cleared.
     */
    override fun fromJson(reader: JsonReader): Services {
        // Bit i of mask stands for the property at index i in options. Starting from all ones
        // means every property counts as missing until it is read. Reading account clears bit 0
        // (value 1), and reading qrcode clears bit 21 (value 2097152).
        var mask = -1
        // Locals start null so they can go straight to the constructor. The mask, not these nulls,
        // decides which constructor runs.
        var account: AccountServiceConfiguration? = null
        var adEngine: AdEngineServiceConfiguration? = null
        var commerce: CommerceServiceConfiguration? = null
        var content: ContentServiceConfiguration? = null
        var customerService: CustomerServiceConfiguration? = null
        var drm: DrmServiceConfiguration? = null
        var entitlement: EntitlementServiceConfiguration? = null
        var externalActivation: ExternalActivationServiceConfiguration? = null
        var media: MediaServiceConfiguration? = null
        var paywall: PaywallServiceConfiguration? = null
        var purchase: PurchaseServiceConfiguration? = null
        var session: SessionServiceConfiguration? = null
        var subscription: SubscriptionServiceConfiguration? = null
        var telemetry: TelemetryServiceConfiguration? = null
        var token: TokenServiceConfiguration? = null
        var socket: SocketsServiceConfiguration? = null
        var orchestration: OrchestrationServiceConfiguration? = null
        var connectionPairing: ConnectionPairingServiceConfiguration? = null
        var ripcut: RipcutServiceConfiguration? = null
        var flex: FlexServiceConfiguration? = null
        var explore: ExploreServiceConfiguration? = null
        var qrcode: QRCodeServiceConfiguration? = null
        // beginObject throws if the next value is not a JSON object, so an array or scalar here
        // fails before any property is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // On a match, selectName consumes the name and returns its index. With no match it
            // returns -1 and leaves the name unconsumed, which is why the -1 branch calls skipName
            // before skipValue.
            when (reader.selectName(options)) {
                0 -> {
                    // If the delegate yields null, the whole read ends with an exception carrying
                    // both property names and the reader's path. The mask bit is cleared only
                    // after a non-null value has been stored.
                    account = accountServiceConfigurationAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("account", "account", reader)
                    // 1.inv() has every bit set except bit 0, so the and clears only the account
                    // bit. Each later branch repeats this with the next power of two.
                    mask = mask and 1.inv()
                }
                1 -> {
                    adEngine = adEngineServiceConfigurationAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("adEngine", "adEngine", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    commerce = commerceServiceConfigurationAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("commerce", "commerce", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    content = contentServiceConfigurationAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("content", "content", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    customerService = customerServiceConfigurationAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("customerService", "customerService", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    drm = drmServiceConfigurationAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("drm", "drm", reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    entitlement = entitlementServiceConfigurationAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("entitlement", "entitlement", reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    externalActivation = externalActivationServiceConfigurationAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("externalActivation", "externalActivation", reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    media = mediaServiceConfigurationAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("media", "media", reader)
                    // 256 is 1 shl 8, which matches media's index 8 in options.
                    mask = mask and 256.inv()
                }
                9 -> {
                    paywall = paywallServiceConfigurationAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("paywall", "paywall", reader)
                    mask = mask and 512.inv()
                }
                10 -> {
                    purchase = purchaseServiceConfigurationAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("purchase", "purchase", reader)
                    mask = mask and 1024.inv()
                }
                11 -> {
                    session = sessionServiceConfigurationAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("session", "session", reader)
                    mask = mask and 2048.inv()
                }
                12 -> {
                    subscription = subscriptionServiceConfigurationAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("subscription", "subscription", reader)
                    mask = mask and 4096.inv()
                }
                13 -> {
                    telemetry = telemetryServiceConfigurationAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("telemetry", "telemetry", reader)
                    mask = mask and 8192.inv()
                }
                14 -> {
                    token = tokenServiceConfigurationAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("token", "token", reader)
                    mask = mask and 16384.inv()
                }
                15 -> {
                    socket = socketsServiceConfigurationAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("socket", "socket", reader)
                    // 32768 is bit 15, which matches the index of socket in options.
                    mask = mask and 32768.inv()
                }
                16 -> {
                    orchestration = orchestrationServiceConfigurationAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("orchestration", "orchestration", reader)
                    mask = mask and 65536.inv()
                }
                17 -> {
                    connectionPairing = connectionPairingServiceConfigurationAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("connectionPairing", "connectionPairing", reader)
                    mask = mask and 131072.inv()
                }
                18 -> {
                    ripcut = ripcutServiceConfigurationAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("ripcut", "ripcut", reader)
                    mask = mask and 262144.inv()
                }
                19 -> {
                    flex = flexServiceConfigurationAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("flex", "flex", reader)
                    mask = mask and 524288.inv()
                }
                20 -> {
                    explore = exploreServiceConfigurationAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("explore", "explore", reader)
                    mask = mask and 1048576.inv()
                }
                21 -> {
                    qrcode = qRCodeServiceConfigurationAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("qrcode", "qrcode", reader)
                    // Bit 21 is the highest one used, and bits 22 to 31 are never cleared, so they
                    // stay set in every mask.
                    mask = mask and 2097152.inv()
                }
                -1 -> {
                    // Skipping both the name and its value leaves the reader on the next key, so
                    // extra keys in the object are tolerated rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace, so the caller's reader is left just past this
        // object whichever return is taken below.
        reader.endObject()
        // Every property was read; otherwise the synthetic constructor fills in defaults for the missing ones.
        if (mask == -4194304) {
            // The full-mask value comes from clearing bits 0 to 21 of -1, which leaves only bits
            // 22 to 31 set: -(2^22) = -4194304. Reaching this point means every branch ran and
            // stored a non-null value, so none of the !! assertions can fail.
            return Services(account!!, adEngine!!, commerce!!, content!!, customerService!!, drm!!,
                    entitlement!!, externalActivation!!, media!!, paywall!!, purchase!!, session!!,
                    subscription!!, telemetry!!, token!!, socket!!, orchestration!!, connectionPairing!!,
                    ripcut!!, flex!!, explore!!, qrcode!!)
        }
        // Only objects with at least one missing key reach this point. The constructor looked up
        // takes the 22 property types plus an Int and the marker class, the shape Kotlin gives the
        // synthetic constructor of a class with default parameter values. If Services declares no
        // such constructor, getDeclaredConstructor throws NoSuchMethodException.
        val localConstructor = constructorRef ?: Services::class.java.getDeclaredConstructor(AccountServiceConfiguration::class.java,
                AdEngineServiceConfiguration::class.java,
                CommerceServiceConfiguration::class.java,
                ContentServiceConfiguration::class.java,
                CustomerServiceConfiguration::class.java,
                DrmServiceConfiguration::class.java,
                EntitlementServiceConfiguration::class.java,
                ExternalActivationServiceConfiguration::class.java,
                MediaServiceConfiguration::class.java,
                PaywallServiceConfiguration::class.java,
                PurchaseServiceConfiguration::class.java,
                SessionServiceConfiguration::class.java,
                SubscriptionServiceConfiguration::class.java,
                TelemetryServiceConfiguration::class.java,
                TokenServiceConfiguration::class.java,
                SocketsServiceConfiguration::class.java,
                OrchestrationServiceConfiguration::class.java,
                ConnectionPairingServiceConfiguration::class.java,
                RipcutServiceConfiguration::class.java,
                FlexServiceConfiguration::class.java,
                ExploreServiceConfiguration::class.java,
                QRCodeServiceConfiguration::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            // The reference is stored only after a successful lookup, so a failed lookup is not
            // cached and is tried again on the next call.
            constructorRef = it
        }
        // Missing properties are passed as null with their bits still set in mask, and the
        // synthetic constructor uses the declared default for each parameter whose bit is set. For
        // example, an object lacking only flex leaves bit 19 (524288) set along with the high
        // bits, so only flex is defaulted. The trailing null fills the marker parameter.
        return localConstructor.newInstance(account, adEngine, commerce, content, customerService,
                drm, entitlement, externalActivation, media, paywall, purchase, session, subscription,
                telemetry, token, socket, orchestration, connectionPairing, ripcut, flex, explore,
                qrcode, mask, null)
    }

    /**
     * Writes every property in the same order as options, handing each value to its delegate, so
     * every object written has all twenty-two keys.
     */
    override fun toJson(writer: JsonWriter, value_: Services?) {
        // A null Services is rejected here rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name call below must be followed by exactly one value written by its delegate, or
        // the writer's object structure breaks.
        writer.beginObject()
        writer.name("account")
        accountServiceConfigurationAdapter.toJson(writer, value_.account)
        writer.name("adEngine")
        adEngineServiceConfigurationAdapter.toJson(writer, value_.adEngine)
        writer.name("commerce")
        commerceServiceConfigurationAdapter.toJson(writer, value_.commerce)
        writer.name("content")
        contentServiceConfigurationAdapter.toJson(writer, value_.content)
        writer.name("customerService")
        customerServiceConfigurationAdapter.toJson(writer, value_.customerService)
        writer.name("drm")
        drmServiceConfigurationAdapter.toJson(writer, value_.drm)
        writer.name("entitlement")
        entitlementServiceConfigurationAdapter.toJson(writer, value_.entitlement)
        writer.name("externalActivation")
        externalActivationServiceConfigurationAdapter.toJson(writer, value_.externalActivation)
        writer.name("media")
        mediaServiceConfigurationAdapter.toJson(writer, value_.media)
        writer.name("paywall")
        paywallServiceConfigurationAdapter.toJson(writer, value_.paywall)
        writer.name("purchase")
        purchaseServiceConfigurationAdapter.toJson(writer, value_.purchase)
        writer.name("session")
        sessionServiceConfigurationAdapter.toJson(writer, value_.session)
        writer.name("subscription")
        subscriptionServiceConfigurationAdapter.toJson(writer, value_.subscription)
        writer.name("telemetry")
        telemetryServiceConfigurationAdapter.toJson(writer, value_.telemetry)
        writer.name("token")
        tokenServiceConfigurationAdapter.toJson(writer, value_.token)
        writer.name("socket")
        // Writing under the key socket matches what fromJson reads, so an object written here
        // reads back into the same properties.
        socketsServiceConfigurationAdapter.toJson(writer, value_.socket)
        writer.name("orchestration")
        orchestrationServiceConfigurationAdapter.toJson(writer, value_.orchestration)
        writer.name("connectionPairing")
        connectionPairingServiceConfigurationAdapter.toJson(writer, value_.connectionPairing)
        writer.name("ripcut")
        ripcutServiceConfigurationAdapter.toJson(writer, value_.ripcut)
        writer.name("flex")
        flexServiceConfigurationAdapter.toJson(writer, value_.flex)
        writer.name("explore")
        exploreServiceConfigurationAdapter.toJson(writer, value_.explore)
        writer.name("qrcode")
        // qrcode is written last, and endObject then closes the object opened above.
        qRCodeServiceConfigurationAdapter.toJson(writer, value_.qrcode)
        writer.endObject()
    }
}
