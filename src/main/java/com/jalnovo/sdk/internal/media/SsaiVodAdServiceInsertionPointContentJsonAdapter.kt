/*
 * Converts SsaiVodAdServiceInsertionPointContent to and from a JSON object with eight named
 * fields, using one delegate adapter per field type obtained from the Moshi instance passed in.
 * fromJson matches each name against options, reads the value with the matching delegate and
 * clears one bit of a mask for each field seen. When every field was seen it calls the primary
 * constructor; otherwise it calls a defaults-aware constructor that is looked up once by
 * reflection and then cached. toJson writes all eight fields in a fixed order.
 */
package com.jalnovo.sdk.internal.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SsaiVodAdServiceInsertionPointContentJsonAdapter(moshi: Moshi) :
    JsonAdapter<SsaiVodAdServiceInsertionPointContent>() {
    /**
     * The order here fixes the indices that selectName returns, so id is 0 and playoutRequired is
     * 7; adding or reordering a name means renumbering the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "adMediaId", "duration", "trackingEvents", "clickUrl", "type", "subtype", "playoutRequired"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "adMediaId")
    private val nullableListOfInsertionPointContentTrackingEventAdapter:
            JsonAdapter<List<InsertionPointContentTrackingEvent>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                InsertionPointContentTrackingEvent::class.java
            ), emptySet(), "trackingEvents"
        )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "clickUrl")
    private val insertionPointContentTypeAdapter: JsonAdapter<InsertionPointContentType> =
        moshi.adapter(InsertionPointContentType::class.java, emptySet(), "type")
    private val nullableInsertionPointContentSubtypeAdapter: JsonAdapter<InsertionPointContentSubtype?> =
        moshi.adapter(InsertionPointContentSubtype::class.java, emptySet(), "subtype")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "playoutRequired")

    @Volatile
    private var constructorRef: Constructor<SsaiVodAdServiceInsertionPointContent>? = null

    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(")
        append("SsaiVodAdServiceInsertionPointContent")
        append(')')
    }

    override fun fromJson(reader: JsonReader): SsaiVodAdServiceInsertionPointContent {
        // The 0 and false starting values reach the object only on the all-present path; on the
        // other path, the set mask bits make the constructor use its own defaults instead.
        var id: Int? = 0
        var adMediaId: String? = null
        var duration: Int? = 0
        var trackingEvents: List<InsertionPointContentTrackingEvent>? = null
        var clickUrl: String? = null
        var type: InsertionPointContentType? = null
        var subtype: InsertionPointContentSubtype? = null
        var playoutRequired: Boolean? = false

        // All bits start set, and each field read clears its own bit, from id at bit 0 to
        // playoutRequired at bit 7, so a bit still set means that field was absent from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Required field: an explicit JSON null fails here with the field name, rather
                    // than yielding an object with a null id.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    adMediaId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "adMediaId", "adMediaId",
                        reader
                    )
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    duration = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration", "duration", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    // Nullable field: a JSON null is stored and still clears the bit, so an
                    // explicit null overrides any default instead of counting as absent.
                    trackingEvents = nullableListOfInsertionPointContentTrackingEventAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    clickUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    type = insertionPointContentTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                        reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    subtype = nullableInsertionPointContentSubtypeAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    playoutRequired = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("playoutRequired",
                        "playoutRequired", reader)
                    mask0 = mask0 and 128.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All eight fields were present, so no defaults are needed.
        return if (mask0 == 0xffffff00.toInt()) {
            // Only the low eight bits are ever cleared, so 0xffffff00 means every field was seen;
            // the !! calls hold because each required field was either read as non-null or already
            // threw.
            SsaiVodAdServiceInsertionPointContent(
                id!!,
                adMediaId!!,
                duration!!,
                trackingEvents,
                clickUrl,
                type!!,
                subtype,
                playoutRequired!!
            )
        } else {
            // The parameter list is the eight field types plus an Int mask and the marker type,
            // and it must match the constructor exactly or getDeclaredConstructor throws
            // NoSuchMethodException.
            val localConstructor: Constructor<SsaiVodAdServiceInsertionPointContent> = constructorRef
                ?: SsaiVodAdServiceInsertionPointContent::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    List::class.java,
                    String::class.java,
                    InsertionPointContentType::class.java,
                    InsertionPointContentSubtype::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // Example: if only id and type arrive, bits 0 and 5 are cleared and mask0 is
            // 0xffffffde, so the constructor takes id and type from the JSON and uses defaults for
            // the other six; the trailing null fills the marker slot.
            localConstructor.newInstance(
                id,
                adMediaId,
                duration,
                trackingEvents,
                clickUrl,
                type,
                subtype,
                playoutRequired,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every field name on each call, including trackingEvents, clickUrl and subtype when
     * they are null; how those nulls are emitted is left to the delegates and the writer.
     */
    override fun toJson(writer: JsonWriter, value: SsaiVodAdServiceInsertionPointContent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("adMediaId")
        stringAdapter.toJson(writer, value.adMediaId)
        writer.name("duration")
        intAdapter.toJson(writer, value.duration)
        writer.name("trackingEvents")
        nullableListOfInsertionPointContentTrackingEventAdapter.toJson(writer, value.trackingEvents)
        writer.name("clickUrl")
        nullableStringAdapter.toJson(writer, value.clickUrl)
        writer.name("type")
        insertionPointContentTypeAdapter.toJson(writer, value.type)
        writer.name("subtype")
        nullableInsertionPointContentSubtypeAdapter.toJson(writer, value.subtype)
        writer.name("playoutRequired")
        booleanAdapter.toJson(writer, value.playoutRequired)
        writer.endObject()
    }
}
