/*
 * Converts DrmExtras to and from a JSON object keyed by its nine property names. fromJson accepts
 * the keys in any order and reads each into a local. It clears one bit of mask0 for each key seen
 * and skips unknown keys. When the object closes, it calls the plain constructor if all nine keys
 * were present; otherwise it calls a reflectively found constructor that takes the mask, so absent
 * properties get their declared defaults. toJson writes every property in declaration order. Four
 * delegate adapters, taken from the Moshi instance at construction, handle the nullable longs, the
 * non-null boolean, the strings and the nullable booleans.
 */
package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet
import kotlin.jvm.Volatile

class DrmExtrasJsonAdapter(moshi: Moshi) : JsonAdapter<DrmExtras>() {
    /**
     * Each option index matches a when branch and a mask bit: index n clears bit n, so
     * playReadyPreferred at index 3 clears 0x8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("renewalTaskIntervalSeconds",
            "offlineLicenseCheckIntervalSeconds", "eligibleForRenewalSeconds", "playReadyPreferred",
            "widevineCapabilityDrmData", "playReadyCapabilityDrmData", "offlineLicenseAutoRenewalEnabled",
            "periodicOfflineLicenseCheckEnabled", "offlinePlaybackLicenseCheckEnabled")

    /**
     * All three Long? properties share this adapter.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, emptySet(), "renewalTaskIntervalSeconds")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "playReadyPreferred")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "widevineCapabilityDrmData")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "offlineLicenseAutoRenewalEnabled")

    /**
     * Filled by the first fromJson that needs defaults; volatile makes it visible to other
     * threads, and a concurrent first use only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<DrmExtras>? = null
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("DrmExtras").append(')')
    }

    override fun fromJson(reader: JsonReader): DrmExtras {
        // This starts as false rather than null because the reflective constructor takes a
        // primitive boolean, and newInstance cannot unbox null.
        var playReadyPreferred: Boolean? = false
        reader.beginObject()
        var renewalTaskIntervalSeconds: Long? = null
        var offlineLicenseCheckIntervalSeconds: Long? = null
        var eligibleForRenewalSeconds: Long? = null
        var widevineCapabilityDrmData: String? = null
        var playReadyCapabilityDrmData: String? = null
        var offlineLicenseAutoRenewalEnabled: Boolean? = null
        var periodicOfflineLicenseCheckEnabled: Boolean? = null
        var offlinePlaybackLicenseCheckEnabled: Boolean? = null
        // -1 has all bits set, and bits 0 to 8 are cleared as their keys are read. A duplicate key
        // overwrites the earlier value.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is kept and still clears the bit, so the property becomes null
                    // instead of the 86400 default.
                    renewalTaskIntervalSeconds = nullableLongAdapter.fromJson(reader)

                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    offlineLicenseCheckIntervalSeconds = nullableLongAdapter.fromJson(reader)

                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    eligibleForRenewalSeconds = nullableLongAdapter.fromJson(reader)

                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    playReadyPreferred = booleanAdapter.fromJson(reader)
                    // A null result is rejected with the exception that Util.unexpectedNull
                    // builds, which names the property.
                    if (playReadyPreferred == null) {
                        throw Util.unexpectedNull("playReadyPreferred",
                                "playReadyPreferred", reader)
                    }

                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    widevineCapabilityDrmData = nullableStringAdapter.fromJson(reader)

                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    playReadyCapabilityDrmData = nullableStringAdapter.fromJson(reader)

                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    offlineLicenseAutoRenewalEnabled = nullableBooleanAdapter.fromJson(reader)

                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    periodicOfflineLicenseCheckEnabled = nullableBooleanAdapter.fromJson(reader)

                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    offlinePlaybackLicenseCheckEnabled = nullableBooleanAdapter.fromJson(reader)

                    mask0 = mask0 and 0x00000100.inv()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // stop the parse.
                    reader.skipName()
                    reader.skipValue()
                }
        }
    }
    reader.endObject()
    // 0xfffffe00 is -1 with the low nine bits cleared, meaning every key was seen. Example: JSON
    // holding only playReadyPreferred leaves mask0 at 0xfffffff7, so the mask constructor runs and
    // the other eight properties take their defaults.
    return if (mask0 == 0xfffffe00.toInt()) {
        DrmExtras(
                renewalTaskIntervalSeconds = renewalTaskIntervalSeconds,
                offlineLicenseCheckIntervalSeconds = offlineLicenseCheckIntervalSeconds,
                eligibleForRenewalSeconds = eligibleForRenewalSeconds,
                playReadyPreferred = playReadyPreferred!!,
                widevineCapabilityDrmData = widevineCapabilityDrmData,
                playReadyCapabilityDrmData = playReadyCapabilityDrmData,
                offlineLicenseAutoRenewalEnabled = offlineLicenseAutoRenewalEnabled,
                periodicOfflineLicenseCheckEnabled = periodicOfflineLicenseCheckEnabled,
                offlinePlaybackLicenseCheckEnabled = offlinePlaybackLicenseCheckEnabled)
    } else {
        // The nine property types come first, then the Int mask and the default-constructor
        // marker; this order must match the newInstance arguments below.
        val localConstructor = this.constructorRef ?:
                DrmExtras::class.java.getDeclaredConstructor(Long::class.javaObjectType, Long::class.javaObjectType,
                Long::class.javaObjectType, Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
                Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // The trailing null fills the marker parameter.
        localConstructor.newInstance(
                renewalTaskIntervalSeconds,
                offlineLicenseCheckIntervalSeconds,
                eligibleForRenewalSeconds,
                playReadyPreferred,
                widevineCapabilityDrmData,
                playReadyCapabilityDrmData,
                offlineLicenseAutoRenewalEnabled,
                periodicOfflineLicenseCheckEnabled,
                offlinePlaybackLicenseCheckEnabled,
                mask0,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: DrmExtras?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written, even when its value is null; whether a null entry appears in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("renewalTaskIntervalSeconds")
        nullableLongAdapter.toJson(writer, value_.renewalTaskIntervalSeconds)
        writer.name("offlineLicenseCheckIntervalSeconds")
        nullableLongAdapter.toJson(writer, value_.offlineLicenseCheckIntervalSeconds)
        writer.name("eligibleForRenewalSeconds")
        nullableLongAdapter.toJson(writer, value_.eligibleForRenewalSeconds)
        writer.name("playReadyPreferred")
        booleanAdapter.toJson(writer, value_.playReadyPreferred)
        writer.name("widevineCapabilityDrmData")
        nullableStringAdapter.toJson(writer, value_.widevineCapabilityDrmData)
        writer.name("playReadyCapabilityDrmData")
        nullableStringAdapter.toJson(writer, value_.playReadyCapabilityDrmData)
        writer.name("offlineLicenseAutoRenewalEnabled")
        nullableBooleanAdapter.toJson(writer, value_.offlineLicenseAutoRenewalEnabled)
        writer.name("periodicOfflineLicenseCheckEnabled")
        nullableBooleanAdapter.toJson(writer, value_.periodicOfflineLicenseCheckEnabled)
        writer.name("offlinePlaybackLicenseCheckEnabled")
        nullableBooleanAdapter.toJson(writer, value_.offlinePlaybackLicenseCheckEnabled)
        writer.endObject()
    }
}
