/*
 * Converts DSSCue objects to and from JSON with Moshi. fromJson reads keys in any order into local
 * variables, skips unknown ones, and then builds the cue; toJson writes all fourteen keys in a
 * fixed order. The int mask records which of the four parameters with Kotlin default values (line,
 * badCue, vertical, align) were absent. That mask decides between calling the primary constructor
 * directly and calling the synthetic default-arguments constructor by reflection, which is cached
 * in constructorRef.
 */
package com.fentatia.player.subtitle

import com.fentatia.player.subtitle.mappers.adapter.SerializeNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DSSCueJsonAdapter(moshi: Moshi) : JsonAdapter<DSSCue>() {
    /**
     * Each name's position in this list is the index selectName returns, so the when branches in
     * fromJson must keep the same numbering.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "startTime", "endTime",
            "text", "size", "region", "line", "lineAlign", "snapToLines", "styles", "badCue",
            "vertical", "align", "position")

    /**
     * Shared by id, text and lineAlign, which have no null check after reading.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Shared by startTime and endTime.
     */
    private val doubleAdapter: JsonAdapter<Double> =
            moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "startTime")

    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "size")

    /**
     * Carries the SerializeNull qualifier, so Moshi supplies whichever String adapter is
     * registered for that annotation; only region uses it.
     */
    private val nullableStringAtSerializeNullAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, setOf(SerializeNull()), "region")

    /**
     * Used for line and position, whose JSON values may be of any shape, such as string, number,
     * list or object.
     */
    private val anyAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java, emptySet(), "line")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "snapToLines")

    /**
     * Uses the same String lookup as nullableStringAdapter but is typed non-null; styles, vertical
     * and align reject JSON null with an explicit check after reading.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "styles")

    /**
     * Holds the reflective default-arguments constructor after its first lookup. Volatile makes
     * the stored reference visible to other threads; concurrent first calls may each look it up
     * and store an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<DSSCue>? = null

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("DSSCue").append(')')
    }

    override fun fromJson(reader: JsonReader): DSSCue {
        var id: String? = null
        var startTime: Double? = null
        var endTime: Double? = null
        var text: String? = null
        var size: Long? = null
        var region: String? = null
        var line: Any? = null
        var lineAlign: String? = null
        var snapToLines: Boolean? = null
        var styles: String? = null
        // Starts as false rather than null so that the reflective call below never has to unbox
        // null into a primitive boolean parameter; when the key is absent, the mask bit makes the
        // constructor use its own default instead.
        var badCue: Boolean? = false
        var vertical: String? = null
        var align: String? = null
        var position: Any? = null
        // Starts with every bit set; bit i stands for constructor parameter i. Each branch for a
        // defaulted parameter clears its bit once a value is read, e.g. line clears bit 6 (0x40)
        // and align clears bit 12 (0x1000).
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value, so the last occurrence wins.
                    id = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    startTime = doubleAdapter.fromJson(reader)
                    if (startTime == null) {
                        // An explicit JSON null for a non-null field raises a JsonDataException
                        // that reports the reader's current path.
                        throw Util.unexpectedNull("startTime", "startTime", reader)
                    }
                }
                2 -> {
                    endTime = doubleAdapter.fromJson(reader)
                    if (endTime == null) {
                        throw Util.unexpectedNull("endTime", "endTime", reader)
                    }
                }
                3 -> {
                    text = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    size = longAdapter.fromJson(reader)
                    if (size == null) {
                        throw Util.unexpectedNull("size", "size", reader)
                    }
                }
                5 -> {
                    region = nullableStringAtSerializeNullAdapter.fromJson(reader)
                }
                6 -> {
                    line = anyAdapter.fromJson(reader)
                    if (line == null) {
                        throw Util.unexpectedNull("line", "line", reader)
                    }
                    // Bit 6 is cleared only after the null check passes, so a cleared bit
                    // guarantees line is non-null; the direct path below relies on this for
                    // line!!.
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    lineAlign = nullableStringAdapter.fromJson(reader)
                }
                8 -> {
                    snapToLines = booleanAdapter.fromJson(reader)
                    if (snapToLines == null) {
                        throw Util.unexpectedNull("snapToLines", "snapToLines", reader)
                    }
                }
                9 -> {
                    styles = stringAdapter.fromJson(reader)
                    if (styles == null) {
                        throw Util.unexpectedNull("styles", "styles", reader)
                    }
                }
                10 -> {
                    badCue = booleanAdapter.fromJson(reader)
                    if (badCue == null) {
                        throw Util.unexpectedNull("badCue", "badCue", reader)
                    }
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    vertical = stringAdapter.fromJson(reader)
                    if (vertical == null) {
                        throw Util.unexpectedNull("vertical", "vertical", reader)
                    }
                    mask = mask and 0x800.inv()
                }
                12 -> {
                    align = stringAdapter.fromJson(reader)
                    if (align == null) {
                        throw Util.unexpectedNull("align", "align", reader)
                    }
                    mask = mask and 0x1000.inv()
                }
                13 -> {
                    position = anyAdapter.fromJson(reader)
                    if (position == null) {
                        throw Util.unexpectedNull("position", "position", reader)
                    }
                }
            }
        }
        reader.endObject()
        // 0xFFFFE3BF is -1 with bits 6, 10, 11 and 12 cleared (0x40 | 0x400 | 0x800 | 0x1000 =
        // 0x1C40). Required keys without defaults are checked separately by the elvis throws in
        // each branch.
        if (mask == 0xFFFFE3BF.toInt()) {
            // Every parameter with a default value was present, so the primary constructor
            // can be called directly.
            return DSSCue(
                    id = id,
                    startTime = startTime ?: throw Util.missingProperty("startTime", "startTime",
                            reader),
                    endTime = endTime ?: throw Util.missingProperty("endTime", "endTime", reader),
                    text = text,
                    size = size ?: throw Util.missingProperty("size", "size", reader),
                    region = region,
                    line = line!!,
                    lineAlign = lineAlign,
                    snapToLines = snapToLines ?: throw Util.missingProperty("snapToLines",
                            "snapToLines", reader),
                    styles = styles ?: throw Util.missingProperty("styles", "styles", reader),
                    badCue = badCue!!,
                    vertical = vertical!!,
                    align = align!!,
                    position = position ?: throw Util.missingProperty("position", "position", reader)
            )
        } else {
            // Reached when at least one defaulted key is missing. For example, JSON without
            // "vertical" leaves mask at 0xFFFFEBBF: bit 11 stays set, so the synthetic constructor
            // uses vertical's default and ignores the null passed for it. The parameter types
            // mirror the primary constructor, followed by the int mask and the marker.
            val localConstructor: Constructor<DSSCue> = constructorRef ?:
                    DSSCue::class.java.getDeclaredConstructor(String::class.java,
                            Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
                            String::class.java, Long::class.javaPrimitiveType, String::class.java,
                            Any::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                            String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
                            String::class.java, Any::class.java, Integer.TYPE,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // Missing required keys throw before the call is made; the trailing null is passed for
            // the DefaultConstructorMarker parameter.
            return localConstructor.newInstance(
                    id,
                    startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
                    endTime ?: throw Util.missingProperty("endTime", "endTime", reader),
                    text,
                    size ?: throw Util.missingProperty("size", "size", reader),
                    region,
                    line,
                    lineAlign,
                    snapToLines ?: throw Util.missingProperty("snapToLines", "snapToLines", reader),
                    styles ?: throw Util.missingProperty("styles", "styles", reader),
                    badCue,
                    vertical,
                    align,
                    position ?: throw Util.missingProperty("position", "position", reader),
                    mask,
                    null
            )
        }
    }

    /**
     * Emits all fourteen names in the order below. How a null id, text, region or lineAlign
     * appears is left to the writer's null settings and the adapter used. A null cue is rejected
     * unless the adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: DSSCue?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("startTime")
        doubleAdapter.toJson(writer, value_.startTime)
        writer.name("endTime")
        doubleAdapter.toJson(writer, value_.endTime)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.name("size")
        longAdapter.toJson(writer, value_.size)
        writer.name("region")
        nullableStringAtSerializeNullAdapter.toJson(writer, value_.region)
        writer.name("line")
        anyAdapter.toJson(writer, value_.line)
        writer.name("lineAlign")
        nullableStringAdapter.toJson(writer, value_.lineAlign)
        writer.name("snapToLines")
        booleanAdapter.toJson(writer, value_.snapToLines)
        writer.name("styles")
        stringAdapter.toJson(writer, value_.styles)
        writer.name("badCue")
        booleanAdapter.toJson(writer, value_.badCue)
        writer.name("vertical")
        stringAdapter.toJson(writer, value_.vertical)
        writer.name("align")
        stringAdapter.toJson(writer, value_.align)
        writer.name("position")
        anyAdapter.toJson(writer, value_.position)
        writer.endObject()
    }
}
