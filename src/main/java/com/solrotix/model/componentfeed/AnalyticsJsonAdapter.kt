/*
 * Reads and writes Analytics as a JSON object with the keys eventName, gameId and sportName.
 * fromJson matches each key by its index in options and clears that key's bit in mask0, then
 * builds the result one of two ways: the plain constructor when all three keys appeared, or the
 * Kotlin default-arguments constructor, found once by reflection and cached, when any were
 * missing. toJson writes all three names in the same fixed order.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AnalyticsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Analytics>() {
  /**
   * Index order here must match the when branches in fromJson and the bit each branch clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("eventName", "gameId", "sportName")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "eventName")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "gameId")

  @Volatile
  private var constructorRef: Constructor<Analytics>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Analytics").append(')') }

  override fun fromJson(reader: JsonReader): Analytics? {
    var eventName: String? = null
    var gameId: Long? = null
    var sportName: String? = null
    // Bit 0 is eventName, bit 1 gameId and bit 2 sportName, and a bit stays set while its key is
    // absent; a key given as JSON null still clears its bit and yields null rather than the
    // default.
    var mask0 = -1
    reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
      0 -> {
        eventName = nullableStringAdapter.fromJson(reader)
        mask0 = mask0 and 0xfffffffe.toInt()
      }
      1 -> {
        gameId = nullableLongAdapter.fromJson(reader)
        mask0 = mask0 and 0xfffffffd.toInt()
      }
      2 -> {
        sportName = nullableStringAdapter.fromJson(reader)
        mask0 = mask0 and 0xfffffffb.toInt()
      }
      -1 -> {
        // selectName returns -1 for an unknown name without consuming it, so both the name and its
        // value are skipped to keep the reader aligned.
        reader.skipName()
        reader.skipValue()
      }
    }
  }
    reader.endObject()
    // Clearing the three low bits of -1 gives 0xfffffff8. For example, reading only gameId leaves
    // 0xfffffffd, so the reflective path runs with bits 0 and 2 set, and those set bits make the
    // constructor default eventName and sportName.
    if (mask0 == 0xfffffff8.toInt()) {
      return Analytics(
          eventName = eventName,
          gameId = gameId,
          sportName = sportName
      )
    } else {
      // A race between threads can at worst repeat the lookup, since each thread stores the same
      // constructor.
      val localConstructor = constructorRef
          ?: Analytics::class.java.getDeclaredConstructor(String::class.java, Long::class.javaObjectType, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              constructorRef = it
          }
      return localConstructor.newInstance(
          eventName,
          gameId,
          sportName,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Analytics?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("eventName")
    nullableStringAdapter.toJson(writer, value.eventName)
    writer.name("gameId")
    nullableLongAdapter.toJson(writer, value.gameId)
    writer.name("sportName")
    nullableStringAdapter.toJson(writer, value.sportName)
    writer.endObject()
  }
}
