/*
 * Moshi adapter that reads a JSON string into T through the given function and writes values back
 * as their toString text.
 */
package com.solrotix.model.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

internal class StringTypeAdapter<T>(private val from: (String) -> T) : JsonAdapter<T>() {

  override fun fromJson(reader: JsonReader): T? {
    if (reader.hasNext()) {
      // A blank string yields null without calling from.
      return reader.nextString().takeUnless(String::isBlank)?.let(from)
    }
    return null
  }

  override fun toJson(writer: JsonWriter, value: T?) {
    writer.value(value?.toString())
  }
}
