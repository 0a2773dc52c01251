/*
 * Reads and writes DefaultUserProfile as a JSON object with profileId, profileName, attributes and
 * metadata. Only profileId is required. The other three are nullable, so an explicit JSON null is
 * accepted and stored, while an absent key leaves its bit set in a mask so the class default
 * applies. One shared map adapter serves both attributes and metadata, and the reflective
 * constructor needed for absent keys is looked up once and cached in constructorRef.
 */
package com.jalnovo.sdk.account

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class DefaultUserProfileJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DefaultUserProfile>() {
    /**
     * selectName returns the index in this list: 0 is profileId, 1 is profileName, 2 is attributes
     * and 3 is metadata, and -1 means an unknown key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("profileId",
            "profileName",
            "attributes",
            "metadata")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "profileId")

    /**
     * Declared nullable, so a null result for profileName is stored rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "profileName")

    /**
     * Used for both attributes and metadata, since the two share the same nullable map type.
     */
    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Any::class.java), emptySet(), "attributes")

    @Volatile
    private var constructorRef: Constructor<DefaultUserProfile>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("DefaultUserProfile").append(')')
    }

    public override fun fromJson(reader: JsonReader): DefaultUserProfile? {
        var profileId: String? = null
        var profileName: String? = null
        var attributes: Map<String, Any>? = null
        var metadata: Map<String, Any>? = null
        // Bits 1, 2 and 3 (values 2, 4 and 8) mark profileName, attributes and metadata as read;
        // -1 with all three cleared is -15.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Only profileId turns a JSON null into an error; the other keys accept null.
                0 -> profileId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("profileId", "profileId", reader)
                1 -> {
                    profileName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    // A JSON null still clears the bit, so {"profileId":"p1","attributes":null}
                    // gives attributes null rather than the empty-map default.
                    attributes = nullableMapOfStringAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    metadata = nullableMapOfStringAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
            }
        }
        reader.endObject()
        // Only when all three optional keys appeared can the plain constructor take every value
        // exactly as read.
        if (mask0 == -15) {
            @Suppress("UNCHECKED_CAST")
            return DefaultUserProfile(
                profileId = profileId ?: throw Util.missingProperty("profileId", "profileId",
                        reader),
                profileName = profileName,
                attributes = attributes as Map<String, Any>?,
                metadata = metadata as Map<String, Any>?,
            )
        } else {
            // Example: {"profileId":"p1"} leaves mask0 at -1, so all three bits reach the
            // constructor and it applies the class defaults: profileName null and both maps empty.
            val localConstructor = this.constructorRef ?: DefaultUserProfile::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Map::class.java,
                    Map::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                    profileId ?: throw Util.missingProperty("profileId", "profileId", reader),
                    profileName,
                    attributes,
                    metadata,
                    mask0,
                    null)
        }
    }

    public override fun toJson(writer: JsonWriter, value_: DefaultUserProfile?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written on each call, in read order, and null properties go to the nullable
        // adapters unchanged.
        writer.beginObject()
        writer.name("profileId")
        stringAdapter.toJson(writer, value_.profileId)
        writer.name("profileName")
        nullableStringAdapter.toJson(writer, value_.profileName)
        writer.name("attributes")
        nullableMapOfStringAnyAdapter.toJson(writer, value_.attributes)
        writer.name("metadata")
        nullableMapOfStringAnyAdapter.toJson(writer, value_.metadata)
        writer.endObject()
    }
}
