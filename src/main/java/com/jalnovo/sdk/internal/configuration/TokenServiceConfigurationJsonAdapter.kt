/*
 * Converts TokenServiceConfiguration to and from a JSON object with the keys "client" and
 * "extras", handing each value to an adapter obtained from Moshi. fromJson accepts the keys in any
 * order and skips unknown ones. It records each key it sees by clearing a bit in mask0. When both
 * keys appear, it calls the primary constructor directly. Otherwise it passes the mask to a
 * reflectively found defaults constructor, which is cached in constructorRef. toJson writes both
 * keys for any non-null value.
 */
package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class TokenServiceConfigurationJsonAdapter(moshi: Moshi) : JsonAdapter<TokenServiceConfiguration>() {
  private val options: JsonReader.Options = JsonReader.Options.of("client", "extras")

  private val tokenServiceClientDefinitionAdapter: JsonAdapter<TokenServiceClientDefinition> =
      moshi.adapter(TokenServiceClientDefinition::class.java, emptySet(), "client")

  private val tokenExtrasAdapter: JsonAdapter<TokenExtras> =
      moshi.adapter(TokenExtras::class.java, emptySet(), "extras")

  /**
   * The constructor is looked up only on the first input that lacks a key. Volatile lets other
   * threads see the cached value, and a race at worst repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<TokenServiceConfiguration>? = null

  override fun toString(): String = "GeneratedJsonAdapter(TokenServiceConfiguration)"

  override fun fromJson(reader: JsonReader): TokenServiceConfiguration {
    var client: TokenServiceClientDefinition? = null
    var extras: TokenExtras? = null
    // Each cleared bit marks a property that was present in the JSON
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // An explicit JSON null throws instead of falling back to a default, because only an
          // absent key leaves its mask bit set.
          client = this.tokenServiceClientDefinitionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("client",
            "client", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          extras = this.tokenExtrasAdapter.fromJson(reader) ?: throw Util.unexpectedNull("extras", "extras",
            reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Keys other than "client" and "extras" are consumed and ignored, so extra fields in the
          // input do not fail parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The value -4 is -1 with bits 0 and 1 cleared, meaning both keys were read. For input with
    // only "client", mask0 is -2, and the path below fills extras with its default.
    if (mask0 == -4) {
      return TokenServiceConfiguration(
          client = client as TokenServiceClientDefinition,
          extras = extras as TokenExtras
      )
    }
    // Missing properties fall back to the constructor defaults
    val localConstructor: Constructor<TokenServiceConfiguration> = this.constructorRef
        ?: TokenServiceConfiguration::class.java.getDeclaredConstructor(
            TokenServiceClientDefinition::class.java,
            TokenExtras::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
    // Each bit still set in the mask tells Kotlin's synthetic defaults constructor to ignore that
    // argument, possibly null, and use the declared default. The trailing null fills the marker
    // parameter.
    return localConstructor.newInstance(client, extras, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: TokenServiceConfiguration?) {
    // Null input is rejected here. Writing nullable values needs nullSafe().
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("client")
    this.tokenServiceClientDefinitionAdapter.toJson(writer, value_.client)
    writer.name("extras")
    this.tokenExtrasAdapter.toJson(writer, value_.extras)
    writer.endObject()
  }
}
