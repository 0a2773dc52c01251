/*
 * Converts RefreshTokenMutationRequestVariables to and from a JSON object with one required
 * refreshToken key. The nested value is handed to the adapter Moshi supplies for
 * RefreshTokenInput.
 */
package com.jalnovo.sdk.internal.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class RefreshTokenMutationRequestVariablesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RefreshTokenMutationRequestVariables>() {
  /**
   * Name index 0 in fromJson corresponds to refreshToken, and selectName returns -1 for any other
   * key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("refreshToken")
  
  private val refreshTokenInputAdapter: JsonAdapter<RefreshTokenInput> =
      moshi.adapter(RefreshTokenInput::class.java, emptySet(), "refreshToken")
  
  public override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("RefreshTokenMutationRequestVariables").append(')') }
  
  public override fun fromJson(reader: JsonReader): RefreshTokenMutationRequestVariables {
    var refreshToken: RefreshTokenInput? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails at once, and if the key repeats, the last value wins.
        0 -> refreshToken = refreshTokenInputAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("refreshToken", "refreshToken", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object lacking refreshToken, such as {}, fails here instead of producing an instance.
    return RefreshTokenMutationRequestVariables(
      refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refreshToken",
          reader)
    )
  }
  
  public override fun toJson(writer: JsonWriter, value_: RefreshTokenMutationRequestVariables?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The key is always written, so the output passes fromJson's required-field check when read
    // back.
    writer.beginObject()
    writer.name("refreshToken")
    refreshTokenInputAdapter.toJson(writer, value_.refreshToken)
    writer.endObject()
  }
}
