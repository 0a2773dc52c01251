/*
 * Converts the LiveConfig model, which holds eleven Long and Boolean settings, to and from a flat
 * JSON object. Two shared adapters from the Moshi instance read and write every value, one for
 * Long properties and one for Boolean properties. fromJson matches each name against a precomputed
 * options table, reads the value and clears the matching bit in a mask. Once the object ends, the
 * mask decides between the primary constructor and a cached reflective defaults constructor.
 * toJson writes all eleven members in the same order as the options table.
 */
package com.jalnovo.mel.pcs.model

import com.jalnovo.mel.pcs.model.MelAdsConfiguration.LiveConfig
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MelAdsConfiguration_LiveConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LiveConfig>() {

    /**
     * A name's position in this list is the index selectName returns, the when branch taken and
     * the mask bit cleared: index n clears bit 1 shl n, so "shortAssetDurationThreshold" at index
     * 10 clears 1024. Reordering the list means reordering all three.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "playoutTolerance", "beaconConnectionTimeout", "beaconResponseTimeout",
            "enabled", "gracePeriod", "gracePeriodDecisionLeadTime",
            "podResolveConnectionTimeout", "podResolveLeadTime", "podResolveResponseTimeout",
            "filterOutShortAssetForEAC3", "shortAssetDurationThreshold"
        )

    /**
     * One adapter serves all nine Long properties, whatever name was given when it was created.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "playoutTolerance")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "enabled")

    /**
     * Cached after the first read that takes the defaults path; volatile so other threads see the
     * reference, and a concurrent first read only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<LiveConfig>? = null

    /**
     * 52 is the exact length of the result: 21 characters for the prefix, 30 for
     * "MelAdsConfiguration.LiveConfig" and 1 for the closing parenthesis.
     */
    override fun toString(): String {
        return StringBuilder(52)
            .append("GeneratedJsonAdapter(")
            .append("MelAdsConfiguration.LiveConfig")
            .append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): LiveConfig {
        // The 0L and false starting values never become settings, because unread properties keep
        // their mask bit set and receive the constructor's defaults. Reflection cannot unbox null
        // into the primitive parameters, so each argument still needs a non-null placeholder.
        var playoutTolerance: Long? = 0L
        var beaconConnectionTimeout: Long? = 0L
        var beaconResponseTimeout: Long? = 0L
        var enabled: Boolean? = false
        var gracePeriod: Long? = 0L
        var gracePeriodDecisionLeadTime: Long? = 0L
        var podResolveConnectionTimeout: Long? = 0L
        var podResolveLeadTime: Long? = 0L
        var podResolveResponseTimeout: Long? = 0L
        var filterOutShortAssetForEAC3: Boolean? = false
        var shortAssetDurationThreshold: Long? = 0L
        // A bit is cleared for each property read; properties with set bits get their defaults
        var mask0 = -1
        reader.beginObject()
        // Names may arrive in any order. A repeated name overwrites the earlier value and clears
        // an already cleared bit again.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue also skips a whole nested object or array found under an unknown
                    // name.
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null is an error here, not a fall back to the default.
                    // Util.unexpectedNull builds the exception from the property name, the JSON
                    // name and the reader's path.
                    playoutTolerance = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "playoutTolerance", "playoutTolerance", reader
                    )
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    beaconConnectionTimeout = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "beaconConnectionTimeout", "beaconConnectionTimeout", reader
                        )
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    beaconResponseTimeout = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "beaconResponseTimeout", "beaconResponseTimeout", reader
                    )
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "enabled", "enabled", reader
                    )
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    gracePeriod = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "gracePeriod", "gracePeriod", reader
                    )
                    mask0 = mask0 and 16.inv()
                }

                5 -> {
                    gracePeriodDecisionLeadTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "gracePeriodDecisionLeadTime", "gracePeriodDecisionLeadTime", reader
                        )
                    mask0 = mask0 and 32.inv()
                }

                6 -> {
                    podResolveConnectionTimeout = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "podResolveConnectionTimeout", "podResolveConnectionTimeout", reader
                        )
                    mask0 = mask0 and 64.inv()
                }

                7 -> {
                    podResolveLeadTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "podResolveLeadTime", "podResolveLeadTime", reader
                    )
                    mask0 = mask0 and 128.inv()
                }

                8 -> {
                    podResolveResponseTimeout = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "podResolveResponseTimeout", "podResolveResponseTimeout", reader
                        )
                    mask0 = mask0 and 256.inv()
                }

                9 -> {
                    filterOutShortAssetForEAC3 = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "filterOutShortAssetForEAC3", "filterOutShortAssetForEAC3", reader
                        )
                    mask0 = mask0 and 512.inv()
                }

                10 -> {
                    shortAssetDurationThreshold = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "shortAssetDurationThreshold", "shortAssetDurationThreshold", reader
                        )
                    mask0 = mask0 and 1024.inv()
                }
            }
        }
        reader.endObject()
        // With all eleven names present, bits 0 to 10 are cleared: -1 and not 2047 gives -2048, so
        // every local holds a read value and the !! casts cannot fail. If only "enabled" is
        // missing, bit 3 (8) stays set, the mask is -2040 and the reflective branch runs.
        if (mask0 == -2048) {
            return LiveConfig(
                playoutTolerance!!, beaconConnectionTimeout!!, beaconResponseTimeout!!,
                enabled!!, gracePeriod!!, gracePeriodDecisionLeadTime!!, podResolveConnectionTimeout!!, podResolveLeadTime!!,
                podResolveResponseTimeout!!, filterOutShortAssetForEAC3!!, shortAssetDurationThreshold!!
            )
        } else {
            // The parameter types must match the synthetic constructor exactly: the eleven
            // property types in declaration order, then an Int for the mask, then the marker
            // class. A mismatch makes getDeclaredConstructor throw NoSuchMethodException.
            val localConstructor: Constructor<LiveConfig> = constructorRef ?: LiveConfig::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            // The constructor replaces each parameter whose mask bit is set with its default
            // value; the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                playoutTolerance, beaconConnectionTimeout, beaconResponseTimeout,
                enabled, gracePeriod, gracePeriodDecisionLeadTime, podResolveConnectionTimeout, podResolveLeadTime,
                podResolveResponseTimeout, filterOutShortAssetForEAC3, shortAssetDurationThreshold, mask0, null
            )
        }
    }

    /**
     * A null value throws instead of being written as JSON null; wrapping the adapter with
     * nullSafe() adds null handling.
     */
    override fun toJson(writer: JsonWriter, value_: LiveConfig?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Every property is always written, defaults included, so reading this output back clears
        // all eleven bits and takes the direct constructor.
        writer.beginObject()
        writer.name("playoutTolerance")
        longAdapter.toJson(writer, value_.playoutTolerance)
        writer.name("beaconConnectionTimeout")
        longAdapter.toJson(writer, value_.beaconConnectionTimeout)
        writer.name("beaconResponseTimeout")
        longAdapter.toJson(writer, value_.beaconResponseTimeout)
        writer.name("enabled")
        booleanAdapter.toJson(writer, value_.enabled)
        writer.name("gracePeriod")
        longAdapter.toJson(writer, value_.gracePeriod)
        writer.name("gracePeriodDecisionLeadTime")
        longAdapter.toJson(writer, value_.gracePeriodDecisionLeadTime)
        writer.name("podResolveConnectionTimeout")
        longAdapter.toJson(writer, value_.podResolveConnectionTimeout)
        writer.name("podResolveLeadTime")
        longAdapter.toJson(writer, value_.podResolveLeadTime)
        writer.name("podResolveResponseTimeout")
        longAdapter.toJson(writer, value_.podResolveResponseTimeout)
        writer.name("filterOutShortAssetForEAC3")
        booleanAdapter.toJson(writer, value_.filterOutShortAssetForEAC3)
        writer.name("shortAssetDurationThreshold")
        longAdapter.toJson(writer, value_.shortAssetDurationThreshold)
        writer.endObject()
    }
}
