/*
 * Reads and writes Overrides as a JSON object whose only recognized member is gameDetails, handing
 * that value to the GameDetails adapter fetched from Moshi once, when this adapter is built.
 * fromJson scans the object and records in a bit mask whether gameDetails appeared. It then builds
 * the result through the plain constructor or through Kotlin's default-argument constructor.
 * toJson refuses a null Overrides and writes the single member.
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
class OverridesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Overrides>() {

    /**
     * Index 0 in these options is gameDetails; selectName yields -1 for every other name.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("gameDetails")

    private val nullableGameDetailsAdapter: JsonAdapter<GameDetails?> =
            moshi.adapter<GameDetails?>(GameDetails::class.java, emptySet(), "gameDetails")

    @Volatile
    private var constructorRef: Constructor<Overrides>? = null

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("Overrides").append(')')
    }

    @Suppress("DEPRECATION")
    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Overrides {
        // All bits start set, meaning every constructor parameter should take its default until a
        // value is read.
        var mask0 = -1
        var gameDetails: GameDetails? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                    0 -> {
                        gameDetails = nullableGameDetailsAdapter.fromJson(reader)
                        // Clearing bit 0 marks gameDetails as supplied even if its JSON value was
                        // null, so {"gameDetails":null} takes the direct path.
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
        if (mask0 == 0xfffffffe.toInt()) {
            return Overrides(
                gameDetails = gameDetails
            )
        } else {
            // Reached only when gameDetails was absent (mask -1); the looked-up constructor is
            // cached, and concurrent first calls may each store an equivalent one.
            val localConstructor: Constructor<Overrides> = this.constructorRef ?: Overrides::class.java.getDeclaredConstructor(GameDetails::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(
                gameDetails,
                mask0, /*MoshiDefaultConstructorMarker=*/null)
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: Overrides?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("gameDetails")
        nullableGameDetailsAdapter.toJson(writer, value_.gameDetails)
        writer.endObject()
    }
}
