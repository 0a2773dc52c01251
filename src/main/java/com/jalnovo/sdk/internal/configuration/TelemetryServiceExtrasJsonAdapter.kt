/*
 * Converts TelemetryServiceExtras to and from a JSON object with Moshi, using one key per
 * constructor property. Reading walks the object once and hands each recognised key to a nested
 * adapter. A bitmask records which of the 13 properties appeared. The mask then picks between a
 * direct constructor call, when all keys were present, and a cached reflective call to the Kotlin
 * default-arguments constructor, when some were missing. Writing emits each property in a fixed
 * order through the same nested adapters.
 */
package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class TelemetryServiceExtrasJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TelemetryServiceExtras>() {
    /**
     * Key order here sets the index that selectName returns in fromJson and the mask bit each
     * property clears: index n clears bit 1 shl n. Reordering these strings therefore means
     * renumbering the when branches and the mask constants together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "streamSampleBufferConfiguration",
        "eventBufferConfiguration",
        "glimpseBufferConfiguration",
        "qosBufferConfiguration",
        "qoeBufferConfiguration",
        "dustEnvelopeBufferConfiguration",
        "fastTrack",
        "permitAppDustEvents",
        "prohibited",
        "isEventsAtEdgeEnabled",
        "preferQoeOverStreamSamples",
        "disableDMCOfflineStreamSamples",
        "enableOfflineQoeEvents",
    )

    /**
     * One adapter serves all six buffer configuration keys. The name argument labels the property
     * in Moshi error messages, and the empty set means no qualifier annotations are applied.
     */
    private val telemetryBufferConfigurationAdapter: JsonAdapter<TelemetryBufferConfiguration>
            = moshi.adapter(TelemetryBufferConfiguration::class.java, kotlin.collections.emptySet(), "streamSampleBufferConfiguration")

    private val telemetryUrnCollectionAdapter: JsonAdapter<TelemetryUrnCollection> = moshi.adapter(
        TelemetryUrnCollection::class.java,
        kotlin.collections.emptySet(), "fastTrack")

    /**
     * Boolean::class.java is the primitive boolean type. The adapter below uses the boxed type, so
     * disableDMCOfflineStreamSamples alone can hold null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        kotlin.collections.emptySet(), "permitAppDustEvents")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        kotlin.collections.emptySet(), "disableDMCOfflineStreamSamples")

    @Volatile
    private var constructorRef: Constructor<TelemetryServiceExtras>? = null

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("TelemetryServiceExtras").append(')')
    }

    /**
     * Reads one JSON object. It throws through Util.unexpectedNull when a non-nullable property
     * holds JSON null, and it skips unknown keys. When a key repeats, the last value is kept and
     * the bit stays cleared.
     */
    override fun fromJson(reader: JsonReader): TelemetryServiceExtras {
        var streamSampleBufferConfiguration: TelemetryBufferConfiguration? = null
        var eventBufferConfiguration: TelemetryBufferConfiguration? = null
        var glimpseBufferConfiguration: TelemetryBufferConfiguration? = null
        var qosBufferConfiguration: TelemetryBufferConfiguration? = null
        var qoeBufferConfiguration: TelemetryBufferConfiguration? = null
        var dustEnvelopeBufferConfiguration: TelemetryBufferConfiguration? = null
        var fastTrack: TelemetryUrnCollection? = null
        // These primitive placeholders stay false when their key is absent. The reflective
        // constructor below substitutes the declared default for them because their mask bit is
        // still set.
        var permitAppDustEvents = false
        var prohibited: TelemetryUrnCollection? = null
        var isEventsAtEdgeEnabled = false
        var preferQoeOverStreamSamples = false
        var enableOfflineQoeEvents = false
        var disableDMCOfflineStreamSamples: Boolean? = null
        // One bit per property, cleared when the property is read from the JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of a matching key in options, or -1 for any other key;
            // the last branch discards that key together with its value.
            when (reader.selectName(options)) {
                0 -> {
                    streamSampleBufferConfiguration = telemetryBufferConfigurationAdapter.fromJson(reader)
                        ?:throw Util.unexpectedNull("streamSampleBufferConfiguration",
                        "streamSampleBufferConfiguration"
                        , reader)

                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    eventBufferConfiguration = telemetryBufferConfigurationAdapter.fromJson(reader)
                        ?:throw Util.unexpectedNull("eventBufferConfiguration",
                        "eventBufferConfiguration", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    glimpseBufferConfiguration = telemetryBufferConfigurationAdapter.fromJson(reader)
                        ?:throw Util.unexpectedNull("glimpseBufferConfiguration",
                        "glimpseBufferConfiguration", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    qosBufferConfiguration = telemetryBufferConfigurationAdapter.fromJson(reader)
                        ?:throw Util.unexpectedNull("qosBufferConfiguration",
                        "qosBufferConfiguration", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    qoeBufferConfiguration = telemetryBufferConfigurationAdapter.fromJson(reader)
                        ?:throw Util.unexpectedNull("qoeBufferConfiguration",
                        "qoeBufferConfiguration", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    dustEnvelopeBufferConfiguration = telemetryBufferConfigurationAdapter.fromJson(reader)
                        ?:throw Util.unexpectedNull("dustEnvelopeBufferConfiguration"
                        ,"dustEnvelopeBufferConfiguration", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    fastTrack = telemetryUrnCollectionAdapter.fromJson(reader)
                        ?:throw Util.unexpectedNull("fastTrack", "fastTrack", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    permitAppDustEvents = booleanAdapter.fromJson(reader)
                        ?:throw Util.unexpectedNull("permitAppDustEvents",
                        "permitAppDustEvents", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    prohibited = telemetryUrnCollectionAdapter.fromJson(reader)
                        ?:throw Util.unexpectedNull("prohibited", "prohibited", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    isEventsAtEdgeEnabled = booleanAdapter.fromJson(reader)
                        ?:throw Util.unexpectedNull("isEventsAtEdgeEnabled",
                        "isEventsAtEdgeEnabled", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    preferQoeOverStreamSamples = booleanAdapter.fromJson(reader)
                        ?:throw Util.unexpectedNull("preferQoeOverStreamSamples",
                        "preferQoeOverStreamSamples", reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    // This is the only property that accepts JSON null. An explicit null still
                    // clears bit 0x800, so the result holds null rather than the constructor
                    // default.
                    disableDMCOfflineStreamSamples = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    enableOfflineQoeEvents = booleanAdapter.fromJson(reader)
                        ?:throw Util.unexpectedNull("enableOfflineQoeEvents",
                        "enableOfflineQoeEvents", reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8192 is -1 with the low 13 bits cleared (8192 = 1 shl 13), which means every key was
        // read. The ordinary constructor can then take the values directly, and the non-null casts
        // cannot fail.
        if (mask0 == -8192) {
            return TelemetryServiceExtras(
                streamSampleBufferConfiguration = streamSampleBufferConfiguration as TelemetryBufferConfiguration,
                eventBufferConfiguration = eventBufferConfiguration as TelemetryBufferConfiguration,
                glimpseBufferConfiguration = glimpseBufferConfiguration as TelemetryBufferConfiguration,
                qosBufferConfiguration = qosBufferConfiguration as TelemetryBufferConfiguration,
                qoeBufferConfiguration = qoeBufferConfiguration as TelemetryBufferConfiguration,
                dustEnvelopeBufferConfiguration = dustEnvelopeBufferConfiguration as TelemetryBufferConfiguration,
                fastTrack = fastTrack as TelemetryUrnCollection,
                permitAppDustEvents = permitAppDustEvents,
                prohibited = prohibited as TelemetryUrnCollection,
                isEventsAtEdgeEnabled = isEventsAtEdgeEnabled,
                preferQoeOverStreamSamples = preferQoeOverStreamSamples,
                disableDMCOfflineStreamSamples = disableDMCOfflineStreamSamples,
                enableOfflineQoeEvents = enableOfflineQoeEvents,
            )
        }
        // Otherwise the reflective path is used. Its parameter list mirrors the constructor Kotlin
        // generates for default arguments: the 13 properties, with primitive booleans except the
        // boxed disableDMCOfflineStreamSamples, then an Int mask, then the marker type.
        val localConstructor: Constructor<TelemetryServiceExtras> = this.constructorRef ?:
            TelemetryServiceExtras::class.java.getDeclaredConstructor(TelemetryBufferConfiguration::class.java,
                TelemetryBufferConfiguration::class.java, TelemetryBufferConfiguration::class.java,
                TelemetryBufferConfiguration::class.java, TelemetryBufferConfiguration::class.java,
                TelemetryBufferConfiguration::class.java, TelemetryUrnCollection::class.java,
                Boolean::class.java, TelemetryUrnCollection::class.java,
                Boolean::class.java, Boolean::class.java,
                Boolean::class.javaObjectType, Boolean::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
        // Each set bit in mask0 tells the synthetic constructor to compute that parameter's
        // default and ignore the placeholder passed in. For example, JSON holding only fastTrack
        // gives mask0 = -1 and 0x40.inv() = -65, so every property except fastTrack takes its
        // default. The trailing null fills the marker parameter.
        return localConstructor.newInstance(
            streamSampleBufferConfiguration,
            eventBufferConfiguration,
            glimpseBufferConfiguration,
            qosBufferConfiguration,
            qoeBufferConfiguration,
            dustEnvelopeBufferConfiguration,
            fastTrack,
            permitAppDustEvents,
            prohibited,
            isEventsAtEdgeEnabled,
            preferQoeOverStreamSamples,
            disableDMCOfflineStreamSamples,
            enableOfflineQoeEvents,
            mask0,
            null,
        )
    }

    /**
     * Writes the properties in the same order as options, each through the adapter that fromJson
     * uses for that key. A null value_ is rejected with an exception rather than written as JSON
     * null.
     */
    override fun toJson(writer: JsonWriter, value_: TelemetryServiceExtras?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("streamSampleBufferConfiguration")
        telemetryBufferConfigurationAdapter.toJson(writer, value_.streamSampleBufferConfiguration)
        writer.name("eventBufferConfiguration")
        telemetryBufferConfigurationAdapter.toJson(writer, value_.eventBufferConfiguration)
        writer.name("glimpseBufferConfiguration")
        telemetryBufferConfigurationAdapter.toJson(writer, value_.glimpseBufferConfiguration)
        writer.name("qosBufferConfiguration")
        telemetryBufferConfigurationAdapter.toJson(writer, value_.qosBufferConfiguration)
        writer.name("qoeBufferConfiguration")
        telemetryBufferConfigurationAdapter.toJson(writer, value_.qoeBufferConfiguration)
        writer.name("dustEnvelopeBufferConfiguration")
        telemetryBufferConfigurationAdapter.toJson(writer, value_.dustEnvelopeBufferConfiguration)
        writer.name("fastTrack")
        telemetryUrnCollectionAdapter.toJson(writer, value_.fastTrack)
        writer.name("permitAppDustEvents")
        booleanAdapter.toJson(writer, value_.permitAppDustEvents)
        writer.name("prohibited")
        telemetryUrnCollectionAdapter.toJson(writer, value_.prohibited)
        writer.name("isEventsAtEdgeEnabled")
        booleanAdapter.toJson(writer, value_.isEventsAtEdgeEnabled)
        writer.name("preferQoeOverStreamSamples")
        booleanAdapter.toJson(writer, value_.preferQoeOverStreamSamples)
        writer.name("disableDMCOfflineStreamSamples")
        nullableBooleanAdapter.toJson(writer, value_.disableDMCOfflineStreamSamples)
        writer.name("enableOfflineQoeEvents")
        booleanAdapter.toJson(writer, value_.enableOfflineQoeEvents)
        writer.endObject()
    }
}
