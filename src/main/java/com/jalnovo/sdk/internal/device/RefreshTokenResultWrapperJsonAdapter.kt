/*
 * Maps RefreshTokenResultWrapper to and from a JSON object keyed refreshToken. The value under
 * that key is parsed by whatever adapter Moshi resolves for RefreshTokenResult, so a full read
 * descends through refreshToken to activeSession.
 */
package com.jalnovo.sdk.internal.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class RefreshTokenResultWrapperJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RefreshTokenResultWrapper>() {
  private val options: JsonReader.Options = JsonReader.Options.of("refreshToken")
  
  private val 
      refreshTokenResultAdapter: JsonAdapter<RefreshTokenResult> =
      moshi.adapter(RefreshTokenResult::class.java, emptySet(), "refreshToken")
  
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("RefreshTokenResultWrapper").append(')') }
  
  public override fun fromJson(reader: JsonReader): RefreshTokenResultWrapper {
    // Stays null until the key is seen, and the required check after endObject relies on this.
    var refreshToken: RefreshTokenResult? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For {"refreshToken":null} this throws, while a repeated key overwrites the earlier
        // value.
        0 -> refreshToken = refreshTokenResultAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("refreshToken", "refreshToken", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject must follow the loop so the reader is positioned past this object for its caller.
    reader.endObject()
    return RefreshTokenResultWrapper(
      refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refreshToken",
          reader)
    )
  }
  
  public override fun toJson(writer: JsonWriter, value_: RefreshTokenResultWrapper?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("refreshToken")
    refreshTokenResultAdapter.toJson(writer, value_.refreshToken)
    writer.endObject()
  }
}
