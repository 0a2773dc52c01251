/*
 * Reads and writes UnacknowledgedEventBufferParameters as a JSON object whose only recognized key
 * is "maxSize". fromJson clears bit 0 of mask0 when that key appears. If the key is present, the
 * value goes straight to the constructor. If it is absent, a cached reflective constructor
 * receives the mask, so maxSize takes its declared default.
 */
package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class UnacknowledgedEventBufferParametersJsonAdapter(moshi: Moshi) :
    JsonAdapter<UnacknowledgedEventBufferParameters>() {

  private val options: JsonReader.Options = JsonReader.Options.of("maxSize")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "maxSize")

  /**
   * The constructor is found on the first input without "maxSize" and reused afterward. Volatile
   * makes the cached reference visible across threads.
   */
  @Volatile
  private var constructorRef: Constructor<UnacknowledgedEventBufferParameters>? = null

  override fun toString(): String = "GeneratedJsonAdapter(UnacknowledgedEventBufferParameters)"

  override fun fromJson(reader: JsonReader): UnacknowledgedEventBufferParameters {
    var maxSize: Int = 0
    // Each cleared bit marks a property that was present in the JSON
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for maxSize throws rather than yielding the default.
          maxSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxSize", "maxSize", reader)
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          // Unrecognized keys are skipped, so they never affect the mask.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The value -2 is -1 with bit 0 cleared, which means maxSize was read. An empty object leaves
    // mask0 at -1 and takes the defaults path.
    if (mask0 == -2) {
      return UnacknowledgedEventBufferParameters(maxSize)
    }
    // Missing properties fall back to the constructor defaults
    val localConstructor: Constructor<UnacknowledgedEventBufferParameters> = this.constructorRef
        ?: UnacknowledgedEventBufferParameters::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
    // For example, {"other":1} leaves mask0 at -1, so bit 0 makes the constructor ignore the
    // passed 0 and produce maxSize 100.
    return localConstructor.newInstance(maxSize, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: UnacknowledgedEventBufferParameters?) {
    // Null values are refused here and must be wrapped with nullSafe() to be written.
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("maxSize")
    intAdapter.toJson(writer, value_.maxSize)
    writer.endObject()
  }
}
