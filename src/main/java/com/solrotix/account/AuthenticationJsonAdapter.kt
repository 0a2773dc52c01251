/*
 * Reads and writes Authentication as a JSON object whose single known key is "isp". The nested
 * value is handled by whatever Isp adapter the Moshi instance supplies at construction. Unknown
 * keys are skipped together with their values, and a missing "isp" leaves the field null, so {}
 * parses to Authentication(null).
 */
package com.solrotix.account

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * A concrete JSON adapter implementation for [Authentication].
 */
@Suppress("DEPRECATION")
class AuthenticationJsonAdapter(moshi: Moshi) : JsonAdapter<Authentication>() {
  private val options: JsonReader.Options = JsonReader.Options.of("isp")

  private val nullableIspAdapter: JsonAdapter<Isp?> = moshi.adapter(Isp::class.java,
      emptySet(), "isp")

  @Suppress("RestrictedApi")
  override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(").append("Authentication").append(')') }

  @Suppress("RestrictedApi")
  override fun fromJson(reader: JsonReader): Authentication {
    var isp: Isp? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Errors inside the nested Isp object are raised by the Isp adapter and propagate out of
        // this call.
        0 -> isp = nullableIspAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Authentication(
        isp = isp
    )
  }

  @Suppress("RestrictedApi")
  override fun toJson(writer: JsonWriter, value_: Authentication?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isp")
    nullableIspAdapter.toJson(writer, value_.isp)
    writer.endObject()
  }
}
