/*
 * Converts Advice to and from JSON with Moshi, delegating each property to a per-type adapter
 * fetched from the Moshi instance when the adapter is built. Reading matches keys against the
 * fixed option list and records in a bitmask which properties appeared. It then builds the object
 * through the primary constructor if all eight appeared, or otherwise through Kotlin's
 * default-arguments constructor, which is looked up once by reflection and cached. Writing emits
 * all eight names in the same fixed order as the options.
 */
package com.solrotix.watchespn.sdk.concurrencymonitor.adobecm.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for [Advice]. Every field is nullable; fields missing from the JSON fall back to
 * the constructor defaults through the synthetic default-arguments constructor.
 */
@Suppress("DEPRECATION_ERROR")
internal class AdviceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Advice>() {
    /**
     * Map each field to a fixed position in the stream of keys
     * This speeds up reading fields using **selectName** so that the code doesn’t have to check
     * every field by string.
     */
    private val options = JsonReader.Options.of("type", "policyName", "ruleName", "scope", "attribute", "threshold", "conflicts", "terminator")

    private val nullableAdviceTypeAdapter: JsonAdapter<AdviceType?> = moshi.adapter(
        AdviceType::class.java,
        emptySet(),
        "type",
    )

    /**
     * One adapter instance serves policyName, ruleName and attribute, since all three are nullable
     * strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "policyName",
    )

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "scope",
    )

    /**
     * The boxed Integer class is used so that threshold can be read as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "threshold",

    )

    private val nullableMapOfStringListOfSessionStreamAdapter: JsonAdapter<Map<String, List<SessionStream>>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Types.newParameterizedType(List::class.java, SessionStream::class.java),
            ),
            emptySet(),
            "conflicts",
        )

    private val nullableSessionStreamAdapter: JsonAdapter<SessionStream?> = moshi.adapter(
        SessionStream::class.java,
        emptySet(),
        "terminator",
    )

    /**
     * Holds the reflective default-arguments constructor after the first lookup. It is volatile so
     * a value stored by one thread is seen by others; if two threads race, both look it up and
     * either result is kept.
     */
    @Volatile
    private var constructorRef: Constructor<Advice>? = null

    @Suppress("NAME_SHADOWING")
    override fun fromJson(reader: JsonReader): Advice {
        var type: AdviceType? = null
        var policyName: String? = null
        var ruleName: String? = null
        var scope: List<String>? = null
        var attribute: String? = null
        var threshold: Int? = null
        var conflicts: Map<String, List<SessionStream>>? = null
        var terminator: SessionStream? = null
        // Bit i stays set until option i is read, so any bit still set at the end tells the
        // synthetic constructor to use that parameter's default. Starting at -1 sets every bit,
        // including the 24 unused high bits.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName does not consume an unmatched name, so the name is skipped before
                    // its value; unknown keys are thereby ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    type = nullableAdviceTypeAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so the key counts as present. A
                    // repeated key overwrites the earlier value.
                    mask0 = mask0 and (1).inv()
                }

                1 -> {
                    policyName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2).inv()
                }

                2 -> {
                    ruleName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (4).inv()
                }

                3 -> {
                    scope = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and (8).inv()
                }

                4 -> {
                    attribute = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (16).inv()
                }

                5 -> {
                    threshold = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (32).inv()
                }

                6 -> {
                    conflicts = nullableMapOfStringListOfSessionStreamAdapter.fromJson(reader)
                    mask0 = mask0 and (64).inv()
                }

                7 -> {
                    terminator = nullableSessionStreamAdapter.fromJson(reader)
                    mask0 = mask0 and (128).inv()
                }
            }
        }
        reader.endObject()
        // -256 has only the low eight bits clear, which means every key was seen and no defaults
        // are needed.
        if (mask0 == (-256).toInt()) {
            return Advice(
                type = type,
                policyName = policyName,
                ruleName = ruleName,
                scope = scope,
                attribute = attribute,
                threshold = threshold,
                conflicts = conflicts,
                terminator = terminator,
            )
        } else {
            var localConstructor: Constructor<Advice>? = constructorRef
            if (localConstructor == null) {
                // The signature is the eight property types, then the Int mask, then the marker
                // type, matching the arguments passed to newInstance below.
                localConstructor = Advice::class.java.getDeclaredConstructor(
                    AdviceType::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    Map::class.java,
                    SessionStream::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also {
                    constructorRef = it
                }
            }
            // Example: JSON with only type and threshold gives -1 & ~1 & ~32 = -34. That leaves
            // bits 1 to 4, 6 and 7 set, so policyName, ruleName, scope, attribute, conflicts and
            // terminator take their null defaults.
            return localConstructor.newInstance(
                type,
                policyName,
                ruleName,
                scope,
                attribute,
                threshold,
                conflicts,
                terminator,

                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Advice?) {
        // A null Advice is rejected here rather than written as a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Null properties are passed to their adapters as nulls; whether the name is still written
        // then depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("type")
        nullableAdviceTypeAdapter.toJson(writer, value_.type)

        writer.name("policyName")
        nullableStringAdapter.toJson(writer, value_.policyName)

        writer.name("ruleName")
        nullableStringAdapter.toJson(writer, value_.ruleName)

        writer.name("scope")
        nullableListOfStringAdapter.toJson(writer, value_.scope)

        writer.name("attribute")
        nullableStringAdapter.toJson(writer, value_.attribute)

        writer.name("threshold")
        nullableIntAdapter.toJson(writer, value_.threshold)

        writer.name("conflicts")
        nullableMapOfStringListOfSessionStreamAdapter.toJson(writer, value_.conflicts)

        writer.name("terminator")
        nullableSessionStreamAdapter.toJson(writer, value_.terminator)

        writer.endObject()
    }

    /**
     * The capacity of 28 equals the length of the resulting text.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Advice").append(')')
    }
}
