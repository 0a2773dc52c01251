/*
 * Converts BaseDustClientData.Application to and from a JSON object with keys id, version and
 * name. fromJson matches keys against a prebuilt options table and reads each value with the
 * shared string adapter. It records which keys appeared in a bitmask. If any key is missing, it
 * builds the object through the synthetic defaults constructor, which it looks up once by
 * reflection and caches.
 */
package com.jalnovo.sdk.internal.telemetry.dust

class BaseDustClientData_ApplicationJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<BaseDustClientData.Application>() {
  /**
   * The order of these names fixes the indices 0 to 2 that the when branches below match.
   */
  private val options = com.squareup.moshi.JsonReader.Options.of("id", "version", "name")

  private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")

  /**
   * Volatile, so a constructor cached by one thread is visible to other threads.
   */
  @Volatile
  private var constructorRef: java.lang.reflect.Constructor<BaseDustClientData.Application>? = null

  override fun toString(): kotlin.String = "GeneratedJsonAdapter(BaseDustClientData.Application)"

  override fun fromJson(reader: com.squareup.moshi.JsonReader): BaseDustClientData.Application {
    var id: kotlin.String? = null
    var version: kotlin.String? = null
    var name: kotlin.String? = null
    // Each cleared bit marks a property that was present in the JSON
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A key that is present with a JSON null value throws instead of falling back to the
          // default.
          id = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          version = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("version", "version", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          name = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 has bits 0 to 2 cleared, meaning all three keys were read. If only id appears,
    // mask0 is 0xfffffffe and the defaults path runs.
    if (mask0 == 0xfffffff8.toInt()) {
      return BaseDustClientData.Application(
          id = id as kotlin.String,
          version = version as kotlin.String,
          name = name as kotlin.String
      )
    }
    // Some properties are missing, so let the synthetic defaults constructor fill them in
    val localConstructor = this.constructorRef
        ?: BaseDustClientData.Application::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
    // Set bits in mask0 tell the synthetic constructor which arguments to replace with defaults.
    return localConstructor.newInstance(id, version, name, mask0, null)
  }

  override fun toJson(writer: com.squareup.moshi.JsonWriter, `value`: BaseDustClientData.Application?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, `value`.id)
    writer.name("version")
    stringAdapter.toJson(writer, `value`.version)
    writer.name("name")
    stringAdapter.toJson(writer, `value`.name)
    writer.endObject()
  }
}
