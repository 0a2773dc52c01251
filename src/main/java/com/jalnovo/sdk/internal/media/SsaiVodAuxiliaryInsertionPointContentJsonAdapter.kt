/*
 * Converts JSON objects to and from SsaiVodAuxiliaryInsertionPointContent using Moshi. Reading
 * matches each key against a fixed options table, hands the value to a per-field adapter built
 * once from the Moshi instance, and clears one bit of a mask for each key it sees. If all nine
 * keys appeared, the plain constructor is called. Otherwise a constructor that takes the mask is
 * looked up by reflection, cached, and fills in the class's own defaults for the keys that never
 * appeared. Writing always emits the same nine names in a fixed order.
 */
package com.jalnovo.sdk.internal.media

import com.jalnovo.sdk.media.AudioRendition
import com.jalnovo.sdk.media.SubtitleRendition
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SsaiVodAuxiliaryInsertionPointContentJsonAdapter(moshi: Moshi) : JsonAdapter<SsaiVodAuxiliaryInsertionPointContent>() {
    /**
     * The position of each name here is the index that selectName returns, and the branches in
     * fromJson are keyed on those indices, so reordering this list would send values to the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "duration", "type", "subtype",
        "playoutRequired", "visuals", "actions", "audio", "subtitle")

    /**
     * Reused for both id and duration.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    private val insertionPointContentTypeAdapter: JsonAdapter<InsertionPointContentType> =
            moshi.adapter(InsertionPointContentType::class.java, emptySet(), "type")

    private val nullableInsertionPointContentSubtypeAdapter: JsonAdapter<InsertionPointContentSubtype?> =
            moshi.adapter(InsertionPointContentSubtype::class.java, emptySet(), "subtype")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
        "playoutRequired")

    private val nullableListOfInsertionPointVisualElementAdapter: JsonAdapter<List<InsertionPointVisualElement>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, InsertionPointVisualElement::class.java),
            emptySet(), "visuals")

    private val nullableListOfInsertionPointActionAdapter: JsonAdapter<List<InsertionPointAction>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, InsertionPointAction::class.java), emptySet(),
            "actions")

    private val nullableListOfAudioRenditionAdapter: JsonAdapter<List<AudioRendition>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, AudioRendition::class.java), emptySet(),
            "audio")

    private val nullableListOfSubtitleRenditionAdapter: JsonAdapter<List<SubtitleRendition>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SubtitleRendition::class.java), emptySet(),
            "subtitle")

    /**
     * Volatile so a constructor cached by one thread is visible to others; a race only repeats the
     * lookup and stores an equivalent result.
     */
    @Volatile
    private var constructorRef: Constructor<SsaiVodAuxiliaryInsertionPointContent>? = null

    override fun toString(): String {
        return StringBuilder(59)
                .append("GeneratedJsonAdapter(").append("SsaiVodAuxiliaryInsertionPointContent").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): SsaiVodAuxiliaryInsertionPointContent {
        // Bit mask of parameters still absent from the JSON
        var mask0 = -1
        // Placeholders for keys that may never appear. The primitive slots start at 0 or false
        // rather than null because newInstance cannot pass null for a primitive parameter; the
        // mask tells the constructor to ignore these values anyway.
        var id: Int? = 0
        var duration: Int? = 0
        var type: InsertionPointContentType? = null
        var subtype: InsertionPointContentSubtype? = null
        var playoutRequired: Boolean? = false
        var visuals: List<InsertionPointVisualElement>? = null
        var actions: List<InsertionPointAction>? = null
        var audio: List<AudioRendition>? = null
        var subtitle: List<SubtitleRendition>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed and dropped, so extra fields in the JSON are
                    // tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a non-null field throws (Util.unexpectedNull
                    // builds the exception) instead of falling back to a default.
                    val res = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)
                    id = res
                    // The mask starts as -1 with all 32 bits set, and bit k is cleared for the key
                    // at index k. If the same key appears twice, clearing it again changes nothing
                    // and the last value wins.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    val res = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("duration", "duration", reader)
                    duration = res
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    val res = insertionPointContentTypeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("type", "type", reader)
                    type = res
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    // Null is accepted here, and an explicit null still clears the bit, so it
                    // overrides any default the class defines.
                    subtype = nullableInsertionPointContentSubtypeAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    val res = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("playoutRequired", "playoutRequired", reader)
                    playoutRequired = res
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    visuals = nullableListOfInsertionPointVisualElementAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    actions = nullableListOfInsertionPointActionAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    audio = nullableListOfAudioRenditionAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    subtitle = nullableListOfSubtitleRenditionAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }
            }
        }
        reader.endObject()
        // This value has only the low nine bits clear, meaning every key was seen. For example, if
        // only "actions" is missing, mask0 is 0xFFFFFE40, bit 64 is still set, and the else branch
        // runs.
        if (mask0 == 0xFFFFFE00.toInt()) {
            // All parameters present, invoke constructor directly
            return SsaiVodAuxiliaryInsertionPointContent(
                    id!!,
                    duration!!,
                    type!!,
                    subtype,
                    playoutRequired!!,
                    visuals,
                    actions,
                    audio,
                    subtitle
            )
        } else {
            // Some parameters are absent, invoke the synthetic constructor that fills in defaults
            var localConstructor: Constructor<SsaiVodAuxiliaryInsertionPointContent>? = this.constructorRef
            if (localConstructor == null) {
                // The parameter list is the nine field types, followed by the Int mask and the
                // marker type. The lookup cost is paid on the first incomplete object only.
                localConstructor = SsaiVodAuxiliaryInsertionPointContent::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        InsertionPointContentType::class.java,
                        InsertionPointContentSubtype::class.java,
                        Boolean::class.javaPrimitiveType,
                        List::class.java,
                        List::class.java,
                        List::class.java,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // The bits still set in mask0 tell the constructor which arguments to replace with
            // defaults, and the trailing null fills the marker parameter. Any exception the
            // constructor throws arrives wrapped by reflection rather than as itself.
            return localConstructor!!.newInstance(
                    id,
                    duration,
                    type,
                    subtype,
                    playoutRequired,
                    visuals,
                    actions,
                    audio,
                    subtitle,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SsaiVodAuxiliaryInsertionPointContent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All nine names are written, including the nullable ones, and each value goes to the same
        // adapter that reads it. Key order does not matter when reading back.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("duration")
        intAdapter.toJson(writer, value_.duration)
        writer.name("type")
        insertionPointContentTypeAdapter.toJson(writer, value_.type)
        writer.name("subtype")
        nullableInsertionPointContentSubtypeAdapter.toJson(writer, value_.subtype)
        writer.name("playoutRequired")
        booleanAdapter.toJson(writer, value_.playoutRequired)
        writer.name("visuals")
        nullableListOfInsertionPointVisualElementAdapter.toJson(writer, value_.visuals)
        writer.name("actions")
        nullableListOfInsertionPointActionAdapter.toJson(writer, value_.actions)
        writer.name("audio")
        nullableListOfAudioRenditionAdapter.toJson(writer, value_.audio)
        writer.name("subtitle")
        nullableListOfSubtitleRenditionAdapter.toJson(writer, value_.subtitle)
        writer.endObject()
    }
}
