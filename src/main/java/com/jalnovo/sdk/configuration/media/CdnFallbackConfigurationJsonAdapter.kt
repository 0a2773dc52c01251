/*
 * Converts CdnFallbackConfiguration to and from JSON with Moshi. Reading matches the three known
 * keys by index, skips unknown ones, and tracks which fields were present in a bitmask. If any are
 * missing, it calls the synthetic defaults constructor so Kotlin defaults fill them. Writing
 * always emits all three fields.
 */
package com.jalnovo.sdk.configuration.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("SyntheticAccessor", "ClassName", "REDUNDANT_ELSE_IN_WHEN",
    "CONFLICTING_OVERLOADS",
)
public class CdnFallbackConfigurationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CdnFallbackConfiguration>() {
  /**
   * The order here fixes the indices matched in fromJson's when branches: 0 isEnabled, 1
   * defaultTimeout, 2 fallbackLimit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isEnabled",
      "defaultTimeout",
      "fallbackLimit")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isEnabled")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "defaultTimeout")

  /**
   * The defaults constructor is looked up reflectively once and cached; Volatile makes the cached
   * reference visible across threads, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<CdnFallbackConfiguration>? = null

  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("CdnFallbackConfiguration").append(')') }

  public override fun fromJson(reader: JsonReader): CdnFallbackConfiguration {
    // These initial values are placeholders; for an absent field the defaults constructor ignores
    // them because its mask bit stays set.
    var isEnabled: Boolean? = false
    var defaultTimeout: Int? = 0
    var fallbackLimit: Int? = 0
    // Starts with every bit set; each field read clears its own bit (bit 0 isEnabled, bit 1
    // defaultTimeout, bit 2 fallbackLimit).
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null is rejected rather than falling back to the default.
          isEnabled = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isEnabled", "isEnabled", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          defaultTimeout = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("defaultTimeout", "defaultTimeout", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          fallbackLimit = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("fallbackLimit", "fallbackLimit", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // Example: with all three keys present, bits 0-2 are cleared, leaving 0xfffffff8; if
    // fallbackLimit is missing the mask is 0xfffffffc and its default 8 is used.
    return if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      CdnFallbackConfiguration(
        isEnabled = isEnabled!!,
        defaultTimeout = defaultTimeout!!,
        fallbackLimit = fallbackLimit!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      (this.constructorRef ?:
          CdnFallbackConfiguration::class.java.getDeclaredConstructor(Boolean::class.java, Int::class.java,
          Int::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }).newInstance(
          isEnabled,
          defaultTimeout,
          fallbackLimit,
          mask0,
          null
      ) as CdnFallbackConfiguration
    }
  }

  public override fun toJson(writer: JsonWriter, value_: CdnFallbackConfiguration?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isEnabled")
    booleanAdapter.toJson(writer, value_.isEnabled)
    writer.name("defaultTimeout")
    intAdapter.toJson(writer, value_.defaultTimeout)
    writer.name("fallbackLimit")
    intAdapter.toJson(writer, value_.fallbackLimit)
    writer.endObject()
  }
}
