/*
 * Maps Header to and from a JSON object with eight optional fields: seven strings and the Boolean
 * isBreakingNews. fromJson matches each name against options and stores the value in a local. It
 * clears that field's bit in mask0, so the mask ends up recording which fields the JSON contained.
 * If all eight were present, Header is built directly. If not, the reflected default-argument
 * constructor receives the mask, and each missing field falls back to its declared default. toJson
 * always writes all eight names in the same fixed order.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HeaderJsonAdapter(moshi: Moshi) : JsonAdapter<Header>() {
    /**
     * The position of each name here is the case number in fromJson and the mask bit it clears:
     * "action" is bit 0, "title" is bit 7. Reordering this list means changing both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("action", "color", "image",
        "isBreakingNews", "label", "sublabel", "actionText", "title")
    /**
     * One string adapter serves all seven string fields; the name passed is only used in error
     * messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "action")
    /**
     * Uses the boxed Boolean type so a JSON null can be read as null instead of failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isBreakingNews")

    @Volatile
    private var constructorRef: Constructor<Header>? = null

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Header").append(')')
    }

    override fun fromJson(reader: JsonReader): Header? {
        var action: String? = null
        var color: String? = null
        var image: String? = null
        var isBreakingNews: Boolean? = null
        var label: String? = null
        var sublabel: String? = null
        var actionText: String? = null
        var title: String? = null
        // Bits 0 to 7 stay set until their field is read; a repeated key overwrites the value and
        // clears the same bit again.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    action = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0xfffffffe).toInt()
                }
                1 -> {
                    color = nullableStringAdapter.fromJson(reader)
                    // 0xfffffffd clears only bit 1; each later case clears the next bit up, ending
                    // at bit 7 for title.
                    mask0 = mask0 and (0xfffffffd).toInt()
                }
                2 -> {
                    image = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0xfffffffb).toInt()
                }
                3 -> {
                    isBreakingNews = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (0xfffffff7).toInt()
                }
                4 -> {
                    label = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0xffffffef).toInt()
                }
                5 -> {
                    sublabel = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0xffffffdf).toInt()
                }
                6 -> {
                    actionText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0xffffffbf).toInt()
                }
                7 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0xffffff7f).toInt()
                }
                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff00 means bits 0 to 7 are all cleared, so every field was present. If only
        // "title" was present, for example, mask0 is 0xffffff7f, and the reflective path lets
        // Header default the other seven.
        if (mask0 == (0xffffff00).toInt()) {
            @Suppress("UNCHECKED_CAST")
            return Header(
                action = action,
                color = color,
                image = image,
                isBreakingNews = isBreakingNews,
                label = label,
                sublabel = sublabel,
                actionText = actionText,
                title = title
            )
        } else {
            // The parameter list must match Header's eight properties in declaration order,
            // followed by the mask Int and the marker. Looked up once, then reused from
            // constructorRef.
            val localConstructor: Constructor<Header> = this.constructorRef ?:
            Header::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java,
                Boolean::class.javaObjectType, String::class.java, String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also {
                this.constructorRef = it
            }
            // The trailing null fills the marker parameter, which the default-argument constructor
            // requires but does not use.
            return localConstructor.newInstance(
                action,
                color,
                image,
                isBreakingNews,
                label,
                sublabel,
                actionText,
                title,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Header?) {
        // A null Header is refused rather than written; wrap with nullSafe() to allow nulls.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes each name followed by its value, including nulls; whether null fields appear
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("action")
        nullableStringAdapter.toJson(writer, value.action)
        writer.name("color")
        nullableStringAdapter.toJson(writer, value.color)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value.image)
        writer.name("isBreakingNews")
        nullableBooleanAdapter.toJson(writer, value.isBreakingNews)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value.label)
        writer.name("sublabel")
        nullableStringAdapter.toJson(writer, value.sublabel)
        writer.name("actionText")
        nullableStringAdapter.toJson(writer, value.actionText)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.endObject()
    }
}
