/*
 * Converts PrimetimeConcurrencyConfig to and from JSON objects with Moshi. fromJson reads keys in
 * any order, matches them against the seven known names and skips unknown ones. It records which
 * keys were seen in a bitmask. If all seven keys are present, it calls the public constructor.
 * Otherwise it passes the mask to Kotlin's default-argument constructor so missing properties get
 * their declared defaults. toJson writes the same seven keys in a fixed order. The reflected
 * constructor is looked up once and cached in a volatile field shared across calls.
 */
package com.solrotix.watchespn.sdk.concurrencymonitor.adobecm.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PrimetimeConcurrencyConfigJsonAdapter(moshi: Moshi) :
        JsonAdapter<PrimetimeConcurrencyConfig>() {
    /**
     * selectName returns the index of a key in this list, so the order here must match the when
     * branches in fromJson (0 is enabled, 6 is loggedOutMessage).
     */
    private val options: JsonReader.Options = JsonReader.Options.of("enabled", "serviceUrl",
            "applicationId", "programmer", "streamLimitReachedMessage", "errorLimitReachedMessage",
            "loggedOutMessage")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "enabled")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "serviceUrl")

    /**
     * Filled lazily on the first partial object. A race can make two threads look it up twice, but
     * both results are the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<PrimetimeConcurrencyConfig>? = null

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("PrimetimeConcurrencyConfig").append(')')
    }

    override fun fromJson(reader: JsonReader): PrimetimeConcurrencyConfig {
        // The false here is never used as the real value when the key is absent: bit 0 stays set,
        // and the constructor then applies its own default for enabled.
        var enabled: Boolean? = false
        var serviceUrl: String? = null
        var applicationId: String? = null
        var programmer: String? = null
        var streamLimitReachedMessage: String? = null
        var errorLimitReachedMessage: String? = null
        var loggedOutMessage: String? = null
        // All 32 bits start set; each known key clears its own bit (0x1 through 0x40), so a set
        // bit in the low seven means that key was missing.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // enabled
                    enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled",
                            "enabled", reader)
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    // serviceUrl
                    serviceUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    // applicationId
                    applicationId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    // programmer
                    programmer = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }

                4 -> {
                    // streamLimitReachedMessage
                    streamLimitReachedMessage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    // errorLimitReachedMessage
                    errorLimitReachedMessage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    // loggedOutMessage
                    loggedOutMessage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }

                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    // skipName drops the unmatched key, so skipValue then consumes its whole
                    // value, including nested objects or arrays.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With all seven keys, mask0 is ~0x7F = 0xffffff80. That path is the only one using
        // enabled!!, and it holds because branch 0 either assigned a non-null value or threw. With
        // only enabled and serviceUrl, mask0 is 0xfffffffc, so the else branch runs.
        return if (mask0 == 0xffffff80.toInt()) {
            PrimetimeConcurrencyConfig(
                enabled = enabled!!,
                serviceUrl = serviceUrl,
                applicationId = applicationId,
                programmer = programmer,
                streamLimitReachedMessage = streamLimitReachedMessage,
                errorLimitReachedMessage = errorLimitReachedMessage,
                loggedOutMessage = loggedOutMessage
            )
        } else {
            // The signature mirrors the default-argument constructor: the seven properties, then
            // an Int mask, then a marker-type parameter.
            val localConstructor: Constructor<PrimetimeConcurrencyConfig> = this.constructorRef ?:
                    PrimetimeConcurrencyConfig::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // mask0 tells the constructor which arguments to replace with defaults. The trailing
            // null fills the marker parameter.
            localConstructor.newInstance(
                enabled,
                serviceUrl,
                applicationId,
                programmer,
                streamLimitReachedMessage,
                errorLimitReachedMessage,
                loggedOutMessage,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PrimetimeConcurrencyConfig?) {
        // Only non-null values are handled here; nullSafe() wraps the adapter to write JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All keys are written on every call, even when a string property is null; the nullable
        // adapter writes those as null values.
        writer.beginObject()
        writer.name("enabled")
        booleanAdapter.toJson(writer, value_.enabled)
        writer.name("serviceUrl")
        nullableStringAdapter.toJson(writer, value_.serviceUrl)
        writer.name("applicationId")
        nullableStringAdapter.toJson(writer, value_.applicationId)
        writer.name("programmer")
        nullableStringAdapter.toJson(writer, value_.programmer)
        writer.name("streamLimitReachedMessage")
        nullableStringAdapter.toJson(writer, value_.streamLimitReachedMessage)
        writer.name("errorLimitReachedMessage")
        nullableStringAdapter.toJson(writer, value_.errorLimitReachedMessage)
        writer.name("loggedOutMessage")
        nullableStringAdapter.toJson(writer, value_.loggedOutMessage)
        writer.endObject()
    }
}
