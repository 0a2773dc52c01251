/*
 * Converts Experiment objects to and from JSON objects keyed featureId, variantId and version
 * using Moshi. fromJson collects each matched value in a local, skips keys it does not know, and
 * builds the Experiment only after the object closes. toJson writes the keys in a fixed order.
 * Both ids must be present and non-null, while version may be absent or null.
 */
package com.jalnovo.sdk.orchestration.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST")
public class ExperimentJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Experiment>() {
  /**
   * The when branches 0, 1 and 2 in fromJson are the indexes selectName returns for this list, so
   * they depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("featureId",
      "variantId", "version")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "featureId")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "version")

  /**
   * Capacity 32 is the exact length: 21 for the prefix, 10 for the name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Experiment").append(')') }

  override fun fromJson(reader: JsonReader): Experiment {
    var featureId: String? = null
    var variantId: String? = null
    var version: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> featureId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("featureId",
            "featureId", reader)
        1 -> variantId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("variantId",
            "variantId", reader)
        2 -> version = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent id throws missingProperty here, while an explicit JSON null for it has already
    // thrown unexpectedNull inside the loop.
    return Experiment(
        featureId = featureId ?: throw Util.missingProperty("featureId", "featureId", reader),
        variantId = variantId ?: throw Util.missingProperty("variantId", "variantId", reader),
        version = version
    )
  }

  override fun toJson(writer: JsonWriter, value_: Experiment?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("featureId")
    stringAdapter.toJson(writer, value_.featureId)
    writer.name("variantId")
    stringAdapter.toJson(writer, value_.variantId)
    // With the writer's default of not serializing nulls, a null version makes Moshi drop this
    // name as well.
    writer.name("version")
    nullableIntAdapter.toJson(writer, value_.version)
    writer.endObject()
  }
}
