/*
 * Converts between JSON objects and SgaiVodAdServiceInsertionPointContent with Moshi. The
 * constructor gets the name option set and one delegate adapter per property from the given Moshi
 * instance, and fromJson and toJson pass each property through its delegate. While reading, a bit
 * mask records which of the four properties appeared. When all of them appeared, fromJson calls
 * the primary constructor directly; otherwise it calls Kotlin's defaults constructor through
 * reflection, so missing properties get their declared defaults.
 */
package com.jalnovo.sdk.internal.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [SgaiVodAdServiceInsertionPointContent].
 */
internal class SgaiVodAdServiceInsertionPointContentJsonAdapter : JsonAdapter<SgaiVodAdServiceInsertionPointContent> {
    /**
     * Holds the four JSON names in constructor-parameter order; selectName returns the matching
     * index 0 to 3, or -1 for any other name.
     */
    private val constructorDefaults: JsonReader.Options

    private val nullableIntAdapter: JsonAdapter<Int?>

    private val insertionPointContentTypeAdapter: JsonAdapter<InsertionPointContentType>

    private val nullableInsertionPointContentSubtypeAdapter: JsonAdapter<InsertionPointContentSubtype?>

    private val booleanAdapter: JsonAdapter<Boolean>

    /**
     * Reflective defaults constructor, looked up on the first read that lacks a property and
     * reused on later reads.
     */
    @Volatile
    private var constructorRef: Constructor<SgaiVodAdServiceInsertionPointContent>? = null
    constructor(moshi: Moshi) {
        constructorDefaults = JsonReader.Options.of(
            "midrollIndex", "type", "subtype",
            "playoutRequired"
        )
        nullableIntAdapter = moshi.adapter(
            Int::class.javaObjectType,
            emptySet(), "midrollIndex"
        )
        insertionPointContentTypeAdapter = moshi.adapter(
            InsertionPointContentType::class.java,
            emptySet(), "type"
        )
        nullableInsertionPointContentSubtypeAdapter = moshi.adapter(
            InsertionPointContentSubtype::class.java,
            emptySet(), "subtype"
        )
        booleanAdapter = moshi.adapter(
            Boolean::class.javaPrimitiveType!!,
            emptySet(), "playoutRequired"
        )
    }
    override fun fromJson(reader: JsonReader): SgaiVodAdServiceInsertionPointContent {
        var midrollIndex: Int? = null
        var type: InsertionPointContentType? = null
        var subtype: InsertionPointContentSubtype? = null
        var playoutRequired: Boolean? = false
        // Each bit still set marks a parameter that takes its default value
        var constructorDefaultsMask: Int = -1
        reader.beginObject()
        var end: Boolean
        do {
            end = reader.hasNext()
            if (!end) {
                break
            }
            // Unknown names are skipped together with their values, so extra fields in the payload
            // are ignored.
            when (reader.selectName(constructorDefaults)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    // An explicit JSON null is accepted here and still clears bit 0, so the
                    // property counts as supplied.
                    midrollIndex = nullableIntAdapter.fromJson(reader)
                    constructorDefaultsMask = constructorDefaultsMask and 1.inv()
                    continue
                }
                1 -> {
                    // A JSON null for type throws instead of falling back to the declared default.
                    type =
                        insertionPointContentTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "type",
                            "type",
                            reader
                        )
                    constructorDefaultsMask = constructorDefaultsMask and 2.inv()
                    continue
                }
                2 -> {
                    subtype = nullableInsertionPointContentSubtypeAdapter.fromJson(reader)
                    constructorDefaultsMask = constructorDefaultsMask and 4.inv()
                    continue
                }
                3 -> {
                    playoutRequired = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("playoutRequired", "playoutRequired", reader)
                    constructorDefaultsMask = constructorDefaultsMask and 8.inv()
                    continue
                }
            }
        } while(true)
        reader.endObject()
        // -16 means bits 0 to 3 were all cleared, so every property appeared. Example: JSON with
        // only type and playoutRequired leaves -1 & ~2 & ~8 = -11, so the reflective branch runs
        // and midrollIndex and subtype take their defaults.
        return if (constructorDefaultsMask == -16 && type != null) {
            SgaiVodAdServiceInsertionPointContent(
                midrollIndex,
                type,
                subtype,
                playoutRequired!!
            )
        } else {
            var localConstructor: Constructor<SgaiVodAdServiceInsertionPointContent>? =
                constructorRef
            if (localConstructor == null) {
                // The signature is the four properties, an Int mask and the marker, matching the
                // constructor Kotlin generates for default parameters; each set mask bit tells it
                // to ignore that argument and use the default.
                localConstructor = SgaiVodAdServiceInsertionPointContent::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    InsertionPointContentType::class.java,
                    InsertionPointContentSubtype::class.java,
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = localConstructor
            }
            val localConstructorRef = localConstructor!!
            // If type was absent, it arrives here as null with its bit still set, so the
            // constructor uses AUXILIARY_CONTENT instead.
            localConstructorRef.newInstance(
                midrollIndex, type, subtype, playoutRequired,
                constructorDefaultsMask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SgaiVodAdServiceInsertionPointContent?) {
        if (value_ == null) {
            // Null values are rejected rather than written as JSON null.
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Writes all four properties in a fixed order, and passes the nullable ones to their
        // delegates even when they are null.
        writer.beginObject()
        writer.name("midrollIndex")
        nullableIntAdapter.toJson(writer, value_.midrollIndex)
        writer.name("type")
        insertionPointContentTypeAdapter.toJson(writer, value_.type)
        writer.name("subtype")
        nullableInsertionPointContentSubtypeAdapter.toJson(writer, value_.subtype)
        writer.name("playoutRequired")
        booleanAdapter.toJson(writer, value_.playoutRequired)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SgaiVodAdServiceInsertionPointContent)"
    }
}
