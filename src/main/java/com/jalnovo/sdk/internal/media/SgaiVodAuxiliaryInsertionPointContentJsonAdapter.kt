/*
 * Converts SgaiVodAuxiliaryInsertionPointContent objects to and from JSON objects with Moshi. Each
 * property gets a delegate adapter, resolved once from the Moshi instance when this adapter is
 * built. fromJson reads keys in any order into nullable locals and records each key it sees by
 * clearing one bit of a mask. When all ten keys were read, it calls the constructor directly.
 * Otherwise it calls the Kotlin defaults constructor, which it finds by reflection once and
 * caches. toJson writes all ten keys in a fixed order through the same delegates.
 */
package com.jalnovo.sdk.internal.media

import com.jalnovo.sdk.media.AudioRendition
import com.jalnovo.sdk.media.SubtitleRendition
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SgaiVodAuxiliaryInsertionPointContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SgaiVodAuxiliaryInsertionPointContent>() {
    /**
     * The position of each name here is the index selectName returns, and index i goes with bit i
     * of mask0 in fromJson. Reordering or adding names means changing the when branches, their
     * masks and the all-present check together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "subtype", "path", "duration",
        "playoutRequired", "visuals", "actions", "auxId", "audio", "subtitle")

    private val insertionPointContentTypeAdapter: JsonAdapter<InsertionPointContentType> =
            moshi.adapter(InsertionPointContentType::class.java, emptySet(), "type")

    private val nullableInsertionPointContentSubtypeAdapter: JsonAdapter<InsertionPointContentSubtype?> =
            moshi.adapter(InsertionPointContentSubtype::class.java, emptySet(), "subtype")

    /**
     * This delegate and nullableStringAdapter are both requested for String::class.java. For path,
     * the non-null rule is enforced by the null check in fromJson, not by the delegate.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "path")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "duration")

    /**
     * This delegate is requested for the primitive boolean class; an explicit JSON null for
     * playoutRequired is rejected by the check in fromJson.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
            "playoutRequired")

    private val nullableListOfInsertionPointVisualElementAdapter:
            JsonAdapter<List<InsertionPointVisualElement>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, InsertionPointVisualElement::class.java), emptySet(),
                    "visuals")

    private val nullableListOfInsertionPointActionAdapter: JsonAdapter<List<InsertionPointAction>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, InsertionPointAction::class.java), emptySet(),
                    "actions")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "auxId")

    private val nullableListOfAudioRenditionAdapter: JsonAdapter<List<AudioRendition>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, AudioRendition::class.java), emptySet(),
                    "audio")

    private val nullableListOfSubtitleRenditionAdapter: JsonAdapter<List<SubtitleRendition>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SubtitleRendition::class.java), emptySet(),
                    "subtitle")

    /**
     * Holds the reflective defaults constructor after its first lookup so later partial objects
     * skip getDeclaredConstructor. Concurrent first calls may each look it up and store an
     * equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<SgaiVodAuxiliaryInsertionPointContent>? = null

    /**
     * 59 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 37 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("SgaiVodAuxiliaryInsertionPointContent").append(')')
    }

    override fun fromJson(reader: JsonReader): SgaiVodAuxiliaryInsertionPointContent {
        var type: InsertionPointContentType? = null
        var subtype: InsertionPointContentSubtype? = null
        var path: String? = null
        var duration: Int? = null
        // This starts as false rather than null because it is passed reflectively to a primitive
        // boolean parameter, where null would make newInstance throw. When the key is absent, its
        // set mask bit makes the constructor use the declared default instead of this false.
        var playoutRequired: Boolean? = false
        var visuals: List<InsertionPointVisualElement>? = null
        var actions: List<InsertionPointAction>? = null
        var auxId: String? = null
        var audio: List<AudioRendition>? = null
        var subtitle: List<SubtitleRendition>? = null
        // All bits start set. Reading a key clears its own bit, from type at bit 0 to subtitle at
        // bit 9, so a bit still set means the key was absent. A repeated key overwrites the
        // earlier value, and its bit stays cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their values, so extra fields in the
                    // JSON are ignored rather than failing the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = insertionPointContentTypeAdapter.fromJson(reader)
                    // An explicit JSON null for a non-null property throws before the bit is
                    // cleared; only a missing key can fall back to a default.
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // The bit is cleared even when the value read is null, so an explicit null is
                    // kept as null rather than being replaced by the declared default.
                    subtype = nullableInsertionPointContentSubtypeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    path = stringAdapter.fromJson(reader)
                    if (path == null) {
                        throw Util.unexpectedNull("path", "path", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    duration = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    playoutRequired = booleanAdapter.fromJson(reader)
                    if (playoutRequired == null) {
                        throw Util.unexpectedNull("playoutRequired", "playoutRequired", reader)
                    }
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    visuals = nullableListOfInsertionPointVisualElementAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    actions = nullableListOfInsertionPointActionAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    auxId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    audio = nullableListOfAudioRenditionAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    subtitle = nullableListOfSubtitleRenditionAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                else -> continue
            }
        }
        reader.endObject()
        // All ten properties were present, so no defaults are needed
        if (mask0 == 0xfffffc00.toInt()) {
            // With all ten bits cleared, these casts and the !! cannot fail, because type, path
            // and playoutRequired clear their bits only after passing their null checks.
            return SgaiVodAuxiliaryInsertionPointContent(
                    type = type as InsertionPointContentType,
                    subtype = subtype,
                    path = path as String,
                    duration = duration,
                    playoutRequired = playoutRequired!!,
                    visuals = visuals,
                    actions = actions,
                    auxId = auxId,
                    audio = audio,
                    subtitle = subtitle
            )
        } else {
            // Example: JSON with only type and path clears bits 0 and 2, giving mask0 0xfffffffa.
            // The eight set bits make the constructor substitute declared defaults for subtype
            // through subtitle. The trailing null fills the DefaultConstructorMarker parameter.
            val localConstructor = constructorRef ?:
            SgaiVodAuxiliaryInsertionPointContent::class.java.getDeclaredConstructor(InsertionPointContentType::class.java,
                    InsertionPointContentSubtype::class.java, String::class.java, Int::class.javaObjectType,
                    Boolean::class.javaPrimitiveType, List::class.java, List::class.java, String::class.java,
                    List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
                constructorRef = this
            }
            return localConstructor.newInstance(
                    type,
                    subtype,
                    path,
                    duration,
                    playoutRequired,
                    visuals,
                    actions,
                    auxId,
                    audio,
                    subtitle,
                    mask0,
                    null
            )
        }
    }

    /**
     * A null value is rejected here; callers that need null support wrap this adapter with
     * nullSafe(). A null property is still handed to its nullable delegate, and whether the key
     * then appears with a JSON null depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: SgaiVodAuxiliaryInsertionPointContent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        insertionPointContentTypeAdapter.toJson(writer, value_.type)
        writer.name("subtype")
        nullableInsertionPointContentSubtypeAdapter.toJson(writer, value_.subtype)
        writer.name("path")
        stringAdapter.toJson(writer, value_.path)
        writer.name("duration")
        nullableIntAdapter.toJson(writer, value_.duration)
        writer.name("playoutRequired")
        booleanAdapter.toJson(writer, value_.playoutRequired)
        writer.name("visuals")
        nullableListOfInsertionPointVisualElementAdapter.toJson(writer, value_.visuals)
        writer.name("actions")
        nullableListOfInsertionPointActionAdapter.toJson(writer, value_.actions)
        writer.name("auxId")
        nullableStringAdapter.toJson(writer, value_.auxId)
        writer.name("audio")
        nullableListOfAudioRenditionAdapter.toJson(writer, value_.audio)
        writer.name("subtitle")
        nullableListOfSubtitleRenditionAdapter.toJson(writer, value_.subtitle)
        writer.endObject()
    }
}
