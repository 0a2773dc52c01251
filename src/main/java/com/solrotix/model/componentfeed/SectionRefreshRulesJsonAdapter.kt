/*
 * Reads and writes SectionRefreshRules as a JSON object with one recognized member,
 * eventsRefreshURL, delegated to a nullable String adapter from Moshi. Parsing collects the value
 * and a presence mask. The mask decides between the ordinary constructor and a reflectively found
 * default-argument constructor, which is kept in constructorRef for later calls. toJson needs a
 * non-null value and emits the object with its one member.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.io.IOException
import java.lang.reflect.Constructor

@Suppress("unused")
class SectionRefreshRulesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SectionRefreshRules>() {

    /**
     * Only eventsRefreshURL maps to index 0; selectName compares names exactly, so the JSON key
     * must match this spelling.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("eventsRefreshURL")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "eventsRefreshURL")

    @Volatile
    private var constructorRef: Constructor<SectionRefreshRules>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("SectionRefreshRules").append(')')
    }

    @Suppress("DEPRECATION")
    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): SectionRefreshRules {
        // Bit 0 set means eventsRefreshURL has not been read and should take its default.
        var mask0 = -1
        var eventsRefreshURL: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                    0 -> {
                        eventsRefreshURL = nullableStringAdapter.fromJson(reader)
                        mask0 = mask0 and 0xfffffffe.toInt()
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
        }
        reader.endObject()
        // 0xfffffffe.toInt() is -2, the mask left after bit 0 is cleared by reading the member.
        if (mask0 == 0xfffffffe.toInt()) {
            return SectionRefreshRules(
                eventsRefreshURL = eventsRefreshURL
            )
        } else {
            val localConstructor: Constructor<SectionRefreshRules> = this.constructorRef ?: SectionRefreshRules::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(
                eventsRefreshURL,
                mask0, /*MoshiDefaultConstructorMarker=*/null)
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: SectionRefreshRules?) {
        // Serializing a null SectionRefreshRules throws; wrap the adapter with nullSafe() to write
        // JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("eventsRefreshURL")
        nullableStringAdapter.toJson(writer, value_.eventsRefreshURL)
        writer.endObject()
    }
}
