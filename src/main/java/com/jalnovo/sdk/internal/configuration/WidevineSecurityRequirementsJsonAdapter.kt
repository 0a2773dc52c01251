/*
 * Converts WidevineSecurityRequirements to and from JSON with the keys "enabled" and
 * "minimumSecurityLevel", handing values to Boolean and enum adapters from Moshi. fromJson tracks
 * which keys appeared by clearing bits in mask0. When both appeared, it calls the constructor
 * directly. Otherwise it passes the mask to a reflectively found defaults constructor, cached in
 * constructorRef, so missing fields become false and level3. toJson writes both keys for any
 * non-null value.
 */
package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class WidevineSecurityRequirementsJsonAdapter(moshi: Moshi) :
    JsonAdapter<WidevineSecurityRequirements>() {
  private val options: JsonReader.Options =
    JsonReader.Options.of("enabled", "minimumSecurityLevel")

  private val booleanAdapter: JsonAdapter<Boolean> =
    moshi.adapter(Boolean::class.java, emptySet(), "enabled")

  private val widevineSecurityLevelAdapter: JsonAdapter<WidevineSecurityLevel> =
    moshi.adapter(WidevineSecurityLevel::class.java, emptySet(), "minimumSecurityLevel")

  /**
   * This cache is filled on the first input missing a key. Volatile keeps the cached constructor
   * visible to other threads, and a concurrent first use only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<WidevineSecurityRequirements>? = null

  override fun toString(): String = "GeneratedJsonAdapter(WidevineSecurityRequirements)"

  override fun fromJson(reader: JsonReader): WidevineSecurityRequirements {
    var enabled: Boolean = false
    // This stays null when the key is absent, which is acceptable only because the defaults path
    // below is then taken.
    var minimumSecurityLevel: WidevineSecurityLevel? = null
    // Each cleared bit marks a property that was present in the JSON
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          enabled = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled",
            "enabled", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          // A null for this key throws rather than falling back to level3.
          minimumSecurityLevel = this.widevineSecurityLevelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "minimumSecurityLevel",
            "minimumSecurityLevel",
            reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown keys are consumed without touching the mask.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The value -4 means bits 0 and 1 are both cleared. For example, {"enabled":true} leaves mask0
    // at -2, so the defaults constructor fills minimumSecurityLevel with level3.
    if (mask0 == -4) {
      return WidevineSecurityRequirements(
          enabled = enabled,
          minimumSecurityLevel = minimumSecurityLevel as WidevineSecurityLevel)
    }
    // Missing properties fall back to the constructor defaults
    val localConstructor: Constructor<WidevineSecurityRequirements> = this.constructorRef
        ?: WidevineSecurityRequirements::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType,
            WidevineSecurityLevel::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
    // Set bits make the constructor ignore the matching arguments, including a null
    // minimumSecurityLevel. The final null occupies the marker parameter.
    return localConstructor.newInstance(enabled, minimumSecurityLevel, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: WidevineSecurityRequirements?) {
    // Null values are refused. Callers wanting null output must wrap this adapter with nullSafe().
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("enabled")
    this.booleanAdapter.toJson(writer, value_.enabled)
    writer.name("minimumSecurityLevel")
    this.widevineSecurityLevelAdapter.toJson(writer, value_.minimumSecurityLevel)
    writer.endObject()
  }
}
