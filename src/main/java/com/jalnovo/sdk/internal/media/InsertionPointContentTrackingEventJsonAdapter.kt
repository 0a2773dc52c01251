/*
 * Moshi adapter that converts a JSON object into InsertionPointContentTrackingEvent and back.
 * fromJson reads eventType as a string and trackingUrls as a list of strings, clearing one mask
 * bit for each. With both present it calls the constructor directly. Otherwise it goes through a
 * lazily cached reflective constructor, so Kotlin fills each missing value with the class default.
 * toJson writes both names in fixed order.
 */
package com.jalnovo.sdk.internal.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InsertionPointContentTrackingEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InsertionPointContentTrackingEvent>() {
    /**
     * selectName index 0 is eventType and 1 is trackingUrls, matching the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("eventType", "trackingUrls")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "eventType")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            String::class.java), emptySet(), "trackingUrls")

    /**
     * Filled on the first partial object and reused afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<InsertionPointContentTrackingEvent>? = null

    override fun toString(): String = "GeneratedJsonAdapter(InsertionPointContentTrackingEvent)"

    override fun fromJson(reader: JsonReader): InsertionPointContentTrackingEvent {
        // Example: an object holding only trackingUrls clears bit 1, giving 0xfffffffd, which
        // differs from the full 0xfffffffc, so eventType takes its default.
        var mask1 = -1
        var eventType: String? = null
        var trackingUrls: List<String>? = null
        reader.beginObject()
        // If a name repeats, the later value replaces the earlier one and its mask bit stays
        // cleared.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Unlike a missing key, an explicit JSON null for either field throws rather
                    // than using the default.
                    eventType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventType", "eventType",
                            reader)
                    mask1 = mask1 and 1.inv()
                }
                1 -> {
                    trackingUrls = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trackingUrls",
                            "trackingUrls", reader)
                    mask1 = mask1 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        @Suppress("UNCHECKED_CAST")
        return if (mask1 == 0xfffffffc.toInt()) {
            InsertionPointContentTrackingEvent(
                    eventType = eventType!!,
                    trackingUrls = trackingUrls!!
            )
        } else {
            val localConstructor: Constructor<InsertionPointContentTrackingEvent> = this.constructorRef ?:
                    InsertionPointContentTrackingEvent::class.java.getDeclaredConstructor(String::class.java,
                            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                    eventType,
                    trackingUrls,
                    mask1,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: InsertionPointContentTrackingEvent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("eventType")
        stringAdapter.toJson(writer, value_.eventType)
        writer.name("trackingUrls")
        listOfStringAdapter.toJson(writer, value_.trackingUrls)
        writer.endObject()
    }
}
