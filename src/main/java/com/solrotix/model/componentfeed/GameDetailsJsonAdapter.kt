/*
 * Reads and writes GameDetails as a JSON object whose only known field is "buttons", handled by a
 * nested Button list adapter. Any other name is skipped while reading. A one-bit mask records
 * whether "buttons" was present. A present field goes through the normal constructor. A missing
 * field goes through the default-argument constructor, looked up lazily and kept in
 * constructorRef.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GameDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<GameDetails>() {
    private val options: JsonReader.Options = JsonReader.Options.of("buttons")

    private val nullableListOfButtonAdapter: JsonAdapter<List<Button>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Button::class.java),
            emptySet(), "buttons")

    /**
     * Volatile so a constructor cached by one thread is seen by others; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<GameDetails>? = null

    /**
     * Capacity 33 matches "GeneratedJsonAdapter(" (21) + "GameDetails" (11) + ")" (1).
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("GameDetails").append(')')
    }

    override fun fromJson(reader: JsonReader): GameDetails? {
        var buttons: List<Button>? = null
        // Starts at -1 with every bit set; clearing bit 0 marks "buttons" as read, even when its
        // JSON value is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    buttons = nullableListOfButtonAdapter.fromJson(reader)
                    mask0 = mask0 and (0xfffffffe).toInt()
                }
                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    // Skipping the value as well as the name keeps the reader aligned on the next
                    // member.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == (0xfffffffe).toInt()) {
            @Suppress("UNCHECKED_CAST")
            return GameDetails(buttons)
        } else {
            // Reached only when "buttons" is absent; the Int argument carries the mask with bit 0
            // set so GameDetails uses its default null.
            val localConstructor: Constructor<GameDetails> = this.constructorRef ?:
            GameDetails::class.java.getDeclaredConstructor(List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it}
            return localConstructor.newInstance(
                buttons,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: GameDetails?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes "buttons" every time, even when null; the writer's serializeNulls setting decides
        // whether a null actually appears.
        writer.beginObject()
        writer.name("buttons")
        nullableListOfButtonAdapter.toJson(writer, value.buttons)
        writer.endObject()
    }
}
