/*
 * Converts MelAdsConfiguration.VodConfig to and from a JSON object with eleven named keys, using
 * Moshi. fromJson matches each key to its position in options and reads the value with the shared
 * Long, Boolean or nullable String adapter. It then clears that position's bit in a mask and skips
 * unknown keys. If every key was seen, it calls the primary constructor directly. Otherwise it
 * looks up a defaults constructor by reflection, caches it, and passes it the mask so omitted
 * properties take their declared defaults; toJson writes all eleven keys back in a fixed order.
 */
package com.jalnovo.mel.pcs.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for MelAdsConfiguration.VodConfig.
 */
class MelAdsConfiguration_VodConfigJsonAdapter(moshi: Moshi) :
    JsonAdapter<MelAdsConfiguration.VodConfig>() {

    /**
     * The index selectName returns is a key's position in this list, and position i maps to mask
     * bit 1 shl i, so reordering this list breaks both the when branches and the mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "beaconConnectionTimeout",
        "beaconResponseTimeout",
        "enabled",
        "gracePeriod",
        "gracePeriodDecisionLeadTime",
        "podResolveConnectionTimeout",
        "podResolveLeadTime",
        "podResolveResponseTimeout",
        "filterOutShortAssetForEAC3",
        "shortAssetDurationThreshold",
        "slugDuration"
    )

    /**
     * One instance serves all eight Long properties, even though it is created with the first
     * property's name.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "beaconConnectionTimeout")
    /**
     * Shared by enabled and filterOutShortAssetForEAC3.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "enabled")
    /**
     * Used only for slugDuration, the one property whose JSON value may be null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "slugDuration")

    /**
     * The reflective defaults constructor, looked up on first use; volatile makes a lookup on one
     * thread visible to other threads, and two threads racing just look up the same constructor
     * twice.
     */
    @Volatile
    private var constructorRef: Constructor<MelAdsConfiguration.VodConfig>? = null

    /**
     * Each local starts as null so a key that never appears can be told apart from one that was
     * read; non-null properties reject an explicit null.
     */
    override fun fromJson(reader: JsonReader): MelAdsConfiguration.VodConfig {
        var beaconConnectionTimeout: Long? = null
        var beaconResponseTimeout: Long? = null
        var enabled: Boolean? = null
        var gracePeriod: Long? = null
        var gracePeriodDecisionLeadTime: Long? = null
        var podResolveConnectionTimeout: Long? = null
        var podResolveLeadTime: Long? = null
        var podResolveResponseTimeout: Long? = null
        var filterOutShortAssetForEAC3: Boolean? = null
        var shortAssetDurationThreshold: Long? = null
        var slugDuration: String? = null

        // Starts with all bits set (-1), and bit i is cleared when key i is read; for example,
        // JSON holding only "enabled" and "slugDuration" clears bits 2 and 10, leaving 0xFFFFFBFB.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice is read twice, and the later value overwrites the earlier
            // one.
            when (reader.selectName(options)) {
                0 -> {
                    beaconConnectionTimeout = longAdapter.fromJson(reader)
                    // Util.unexpectedNull builds the exception for a JSON null; its arguments are
                    // the property name and the JSON key, which match here.
                    if (beaconConnectionTimeout == null) {
                        throw Util.unexpectedNull(
                            "beaconConnectionTimeout", "beaconConnectionTimeout", reader
                        )
                    }
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    beaconResponseTimeout = longAdapter.fromJson(reader)
                    if (beaconResponseTimeout == null) {
                        throw Util.unexpectedNull(
                            "beaconResponseTimeout", "beaconResponseTimeout", reader
                        )
                    }
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    enabled = booleanAdapter.fromJson(reader)
                    if (enabled == null) {
                        throw Util.unexpectedNull("enabled", "enabled", reader)
                    }
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    gracePeriod = longAdapter.fromJson(reader)
                    if (gracePeriod == null) {
                        throw Util.unexpectedNull("gracePeriod", "gracePeriod", reader)
                    }
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    gracePeriodDecisionLeadTime = longAdapter.fromJson(reader)
                    if (gracePeriodDecisionLeadTime == null) {
                        throw Util.unexpectedNull(
                            "gracePeriodDecisionLeadTime",
                            "gracePeriodDecisionLeadTime",
                            reader
                        )
                    }
                    mask = mask and 0x00000010.inv()
                }
                5 -> {
                    podResolveConnectionTimeout = longAdapter.fromJson(reader)
                    if (podResolveConnectionTimeout == null) {
                        throw Util.unexpectedNull(
                            "podResolveConnectionTimeout",
                            "podResolveConnectionTimeout",
                            reader
                        )
                    }
                    mask = mask and 0x00000020.inv()
                }
                6 -> {
                    podResolveLeadTime = longAdapter.fromJson(reader)
                    if (podResolveLeadTime == null) {
                        throw Util.unexpectedNull(
                            "podResolveLeadTime", "podResolveLeadTime", reader
                        )
                    }
                    mask = mask and 0x00000040.inv()
                }
                7 -> {
                    podResolveResponseTimeout = longAdapter.fromJson(reader)
                    if (podResolveResponseTimeout == null) {
                        throw Util.unexpectedNull(
                            "podResolveResponseTimeout",
                            "podResolveResponseTimeout",
                            reader
                        )
                    }
                    mask = mask and 0x00000080.inv()
                }
                8 -> {
                    filterOutShortAssetForEAC3 = booleanAdapter.fromJson(reader)
                    if (filterOutShortAssetForEAC3 == null) {
                        throw Util.unexpectedNull(
                            "filterOutShortAssetForEAC3",
                            "filterOutShortAssetForEAC3",
                            reader
                        )
                    }
                    mask = mask and 0x00000100.inv()
                }
                9 -> {
                    shortAssetDurationThreshold = longAdapter.fromJson(reader)
                    if (shortAssetDurationThreshold == null) {
                        throw Util.unexpectedNull(
                            "shortAssetDurationThreshold",
                            "shortAssetDurationThreshold",
                            reader
                        )
                    }
                    mask = mask and 0x00000200.inv()
                }
                10 -> {
                    // No null check: an explicit null still clears bit 10, so slugDuration becomes
                    // null instead of its default.
                    slugDuration = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000400.inv()
                }
                -1 -> {
                    // Names not in options must have both their name and value consumed so the
                    // reader stays positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Fast-path when all fields were present
        if (mask == 0xFFFFF800.toInt()) {
            // 0xFFFFF800 is all bits set except the low eleven, meaning every key was read, so
            // each !! is safe because each non-null value was checked on reading. Otherwise the
            // code below caches the constructor that takes the eleven values, the mask and a
            // marker, and passes 0 or false for missing primitives; the set bits make that
            // constructor use the declared defaults instead of those placeholder values.
            return MelAdsConfiguration.VodConfig(
                beaconConnectionTimeout = beaconConnectionTimeout!!,
                beaconResponseTimeout = beaconResponseTimeout!!,
                enabled = enabled!!,
                gracePeriod = gracePeriod!!,
                gracePeriodDecisionLeadTime = gracePeriodDecisionLeadTime!!,
                podResolveConnectionTimeout = podResolveConnectionTimeout!!,
                podResolveLeadTime = podResolveLeadTime!!,
                podResolveResponseTimeout = podResolveResponseTimeout!!,
                filterOutShortAssetForEAC3 = filterOutShortAssetForEAC3!!,
                shortAssetDurationThreshold = shortAssetDurationThreshold!!,
                slugDuration = slugDuration
            )
        }

        // Otherwise cache the defaults constructor and use it
        constructorRef = constructorRef ?: MelAdsConfiguration.VodConfig::class.java.getDeclaredConstructor(
            Long::class.java,   // beaconConnectionTimeout
            Long::class.java,   // beaconResponseTimeout
            Boolean::class.java, // enabled
            Long::class.java,   // gracePeriod
            Long::class.java,   // gracePeriodDecisionLeadTime
            Long::class.java,   // podResolveConnectionTimeout
            Long::class.java,   // podResolveLeadTime
            Long::class.java,   // podResolveResponseTimeout
            Boolean::class.java, // filterOutShortAssetForEAC3
            Long::class.java,   // shortAssetDurationThreshold
            String::class.java, // slugDuration
            Int::class.javaPrimitiveType, // mask
            Util.DEFAULT_CONSTRUCTOR_MARKER
        )

        // Missing primitives are passed as 0/false; the mask makes the constructor use its defaults
        return constructorRef!!.newInstance(
            beaconConnectionTimeout ?: 0L,
            beaconResponseTimeout ?: 0L,
            enabled ?: false,
            gracePeriod ?: 0L,
            gracePeriodDecisionLeadTime ?: 0L,
            podResolveConnectionTimeout ?: 0L,
            podResolveLeadTime ?: 0L,
            podResolveResponseTimeout ?: 0L,
            filterOutShortAssetForEAC3 ?: false,
            shortAssetDurationThreshold ?: 0L,
            slugDuration,
            mask,
            null
        )
    }

    /**
     * A null value throws, which is why callers must wrap the adapter in nullSafe to write nulls.
     */
    override fun toJson(writer: JsonWriter, value_: MelAdsConfiguration.VodConfig?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Keys are written in the same order as options. Whether a null slugDuration is written as
        // null or dropped depends on the writer's serializeNulls setting. If it is dropped,
        // reading the output back takes the defaults path, and slugDuration gets its declared
        // default, if any, rather than null.
        writer.name("beaconConnectionTimeout"); longAdapter.toJson(writer, value_.beaconConnectionTimeout)
        writer.name("beaconResponseTimeout"); longAdapter.toJson(writer, value_.beaconResponseTimeout)
        writer.name("enabled"); booleanAdapter.toJson(writer, value_.enabled)
        writer.name("gracePeriod"); longAdapter.toJson(writer, value_.gracePeriod)
        writer.name("gracePeriodDecisionLeadTime"); longAdapter.toJson(writer, value_.gracePeriodDecisionLeadTime)
        writer.name("podResolveConnectionTimeout"); longAdapter.toJson(writer, value_.podResolveConnectionTimeout)
        writer.name("podResolveLeadTime"); longAdapter.toJson(writer, value_.podResolveLeadTime)
        writer.name("podResolveResponseTimeout"); longAdapter.toJson(writer, value_.podResolveResponseTimeout)
        writer.name("filterOutShortAssetForEAC3"); booleanAdapter.toJson(writer, value_.filterOutShortAssetForEAC3)
        writer.name("shortAssetDurationThreshold"); longAdapter.toJson(writer, value_.shortAssetDurationThreshold)
        writer.name("slugDuration"); nullableStringAdapter.toJson(writer, value_.slugDuration)
        writer.endObject()
    }

    /**
     * Used only to identify the adapter, for example in Moshi error or debug output.
     */
    override fun toString(): String =
        "GeneratedJsonAdapter(MelAdsConfiguration.VodConfig)"
}
