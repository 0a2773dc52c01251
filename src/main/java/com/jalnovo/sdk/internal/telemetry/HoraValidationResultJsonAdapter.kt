/*
 * Converts HoraValidationResult to and from JSON by hand, one property at a time. fromJson reads
 * names in any order, records which properties appeared in a bitmask, and builds the result. If
 * every property was present it calls the primary constructor. Otherwise it calls Kotlin's
 * defaults constructor through reflection and caches that constructor for later calls. toJson
 * writes the 15 properties in a fixed order through the same nested adapters that fromJson uses,
 * so both directions share one set of type conversions.
 */
package com.jalnovo.sdk.internal.telemetry

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HoraValidationResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HoraValidationResult>() {
    /**
     * The position of each name is the index selectName returns and matches the bit 1 shl index in
     * fromJson's mask. Reordering this list means changing the when branches and the bit constants
     * with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("countErrors",
            "countErrorsRelative", "countSuccess", "description", "failures", "httpMessage",
            "httpStatus", "name", "result", "sha", "source", "successes", "validationManifest",
            "validationMessage", "entityRefValue")

    /**
     * This one adapter serves countErrors, countSuccess and httpStatus, despite the label.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "countErrors")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "countErrorsRelative")

    /**
     * Shared by all six String? properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "description")

    /**
     * Used for both failures and successes. Moshi supplies the element adapter for
     * HoraValidationResult, so nested results are decoded recursively.
     */
    private val nullableListOfHoraValidationResultAdapter:
            JsonAdapter<List<HoraValidationResult>?> =
            moshi.adapter<List<HoraValidationResult>?>(Types.newParameterizedType(List::class.java,
            HoraValidationResult::class.java), emptySet(), "failures")

    private val nullableHoraValidationManifestAdapter: JsonAdapter<HoraValidationManifest?> =
            moshi.adapter<HoraValidationManifest?>(HoraValidationManifest::class.java, emptySet(),
            "validationManifest")

    /**
     * With Any as the type, Moshi yields plain maps, lists, strings, doubles, booleans or null, so
     * validationMessage keeps the raw JSON shape.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter<Any?>(Any::class.java, emptySet(),
            "validationMessage")

    @Volatile
    private var constructorRef: Constructor<HoraValidationResult>? = null

    /**
     * Gives "GeneratedJsonAdapter(HoraValidationResult)"; 42 is only the builder's initial
     * capacity.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("HoraValidationResult").append(')')
    }

    override fun fromJson(reader: JsonReader): HoraValidationResult {
        var countErrors: Int? = null
        var countErrorsRelative: Double? = null
        var countSuccess: Int? = null
        var description: String? = null
        var failures: List<HoraValidationResult>? = null
        var httpMessage: String? = null
        var httpStatus: Int? = null
        var name: String? = null
        var result: String? = null
        var sha: String? = null
        var source: String? = null
        var successes: List<HoraValidationResult>? = null
        var validationManifest: HoraValidationManifest? = null
        var validationMessage: Any? = null
        var entityRefValue: String? = null
        // Starts with all bits set (-1). Each property read clears bit 1 shl its index, so any bit
        // still set marks a property absent from the JSON. Example: reading only countErrors and
        // name clears 0x1 and 0x80.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the index into options, or -1 for an unknown name. A repeated name is read
            // again and the later value wins.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null also clears the bit, so both present-as-null and
                    // absent end up null.
                    countErrors = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    countErrorsRelative = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    countSuccess = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }

                4 -> {
                    failures = nullableListOfHoraValidationResultAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    httpMessage = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    httpStatus = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }

                7 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }

                8 -> {
                    result = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }

                9 -> {
                    sha = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()
                }

                10 -> {
                    source = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x400.inv()
                }

                11 -> {
                    successes = nullableListOfHoraValidationResultAdapter.fromJson(reader)
                    mask = mask and 0x800.inv()
                }

                12 -> {
                    validationManifest = nullableHoraValidationManifestAdapter.fromJson(reader)
                    mask = mask and 0x1000.inv()
                }

                13 -> {
                    validationMessage = nullableAnyAdapter.fromJson(reader)
                    mask = mask and 0x2000.inv()
                }

                14 -> {
                    entityRefValue = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x4000.inv()
                }

                -1 -> {
                    // Unknown names and their values, nested objects included, are skipped, not
                    // kept.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All 15 properties present: use the primary constructor, otherwise the defaults constructor.
        return if (mask == 0x7fff.inv()) {
            HoraValidationResult(
                    countErrors = countErrors,
                    countErrorsRelative = countErrorsRelative,
                    countSuccess = countSuccess,
                    description = description,
                    failures = failures,
                    httpMessage = httpMessage,
                    httpStatus = httpStatus,
                    name = name,
                    result = result,
                    sha = sha,
                    source = source,
                    successes = successes,
                    validationManifest = validationManifest,
                    validationMessage = validationMessage,
                    entityRefValue = entityRefValue
            )
        } else {
            // The signature is the 15 boxed property types plus an Int mask and the marker type,
            // which matches Kotlin's synthetic defaults constructor. Kotlin uses the mask bits to
            // pick which parameters take their defaults.
            val localConstructor: Constructor<HoraValidationResult> = this.constructorRef ?:
                    HoraValidationResult::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                    Double::class.javaObjectType, Int::class.javaObjectType, String::class.java,
                    List::class.java, String::class.java, Int::class.javaObjectType, String::class.java,
                    String::class.java, String::class.java, String::class.java, List::class.java,
                    HoraValidationManifest::class.java, Any::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
            // The marker argument is null. Exceptions thrown by reflection propagate to the
            // caller.
            localConstructor.newInstance(
                    countErrors,
                    countErrorsRelative,
                    countSuccess,
                    description,
                    failures,
                    httpMessage,
                    httpStatus,
                    name,
                    result,
                    sha,
                    source,
                    successes,
                    validationManifest,
                    validationMessage,
                    entityRefValue,
                    mask,
                    null
            )
        }
    }

    /**
     * Writes every property name, including ones whose value is null; whether a null pair reaches
     * the output depends on the writer's serializeNulls setting. The derived success and
     * failedValidations are not written.
     */
    override fun toJson(writer: JsonWriter, value: HoraValidationResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("countErrors")
        nullableIntAdapter.toJson(writer, value.countErrors)
        writer.name("countErrorsRelative")
        nullableDoubleAdapter.toJson(writer, value.countErrorsRelative)
        writer.name("countSuccess")
        nullableIntAdapter.toJson(writer, value.countSuccess)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("failures")
        nullableListOfHoraValidationResultAdapter.toJson(writer, value.failures)
        writer.name("httpMessage")
        nullableStringAdapter.toJson(writer, value.httpMessage)
        writer.name("httpStatus")
        nullableIntAdapter.toJson(writer, value.httpStatus)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("result")
        nullableStringAdapter.toJson(writer, value.result)
        writer.name("sha")
        nullableStringAdapter.toJson(writer, value.sha)
        writer.name("source")
        nullableStringAdapter.toJson(writer, value.source)
        writer.name("successes")
        nullableListOfHoraValidationResultAdapter.toJson(writer, value.successes)
        writer.name("validationManifest")
        nullableHoraValidationManifestAdapter.toJson(writer, value.validationManifest)
        writer.name("validationMessage")
        nullableAnyAdapter.toJson(writer, value.validationMessage)
        writer.name("entityRefValue")
        nullableStringAdapter.toJson(writer, value.entityRefValue)
        writer.endObject()
    }
}
