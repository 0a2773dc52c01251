/*
 * Moshi adapter that reads and writes PqmDecisionData as a JSON object with five named fields.
 * fromJson matches each key through the options table, decodes it with one of three delegate
 * adapters, and records in a bitmask whether nextCdnUrl, the one field with a default, was seen.
 * It then builds the object through the primary constructor, or through a reflected
 * default-argument constructor cached in constructorRef when nextCdnUrl is absent. toJson writes
 * all five fields in a fixed order.
 */
package com.jalnovo.sdk.media.qoe

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PqmDecisionDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PqmDecisionData>() {
  /**
   * Index order here is what selectName returns and must match the when branches in fromJson, from
   * 0 for nextAction to 4 for perceivedBandwidth.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("nextAction", "nextCdnUrl",
      "nextVideoBitrate", "estimateBandwidth", "perceivedBandwidth")

  private val snapshotNextActionAdapter: JsonAdapter<SnapshotNextAction> =
      moshi.adapter(SnapshotNextAction::class.java, emptySet(), "nextAction")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "nextCdnUrl")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "nextVideoBitrate")

  /**
   * Set on the first use of the default-argument path and reused after that; if two threads race,
   * the only cost is a repeated lookup.
   */
  @Volatile
  private var constructorRef: Constructor<PqmDecisionData>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("PqmDecisionData").append(')')
    }

  override fun fromJson(reader: JsonReader): PqmDecisionData {
    // All bits start set, meaning "use the default"; reading nextCdnUrl clears bit 1 (value 2), so
    // -1 becomes 0xfffffffd.
    var mask0 = -1
    reader.beginObject()
    var nextAction: SnapshotNextAction? = null
    var nextCdnUrl: String? = null
    var nextVideoBitrate: Long? = null
    var estimateBandwidth: Long? = null
    var perceivedBandwidth: Long? = null
    // A repeated key overwrites the earlier value, and a JSON null for any known key throws
    // unexpectedNull.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> nextAction = snapshotNextActionAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("nextAction", "nextAction", reader)
        1 -> {
          nextCdnUrl = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("nextCdnUrl", "nextCdnUrl", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> nextVideoBitrate = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("nextVideoBitrate", "nextVideoBitrate", reader)
        3 -> estimateBandwidth = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("estimateBandwidth", "estimateBandwidth", reader)
        4 -> perceivedBandwidth = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("perceivedBandwidth", "perceivedBandwidth", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal only when nextCdnUrl was read, so every argument is known and the !! below cannot
    // fail.
    if (mask0 == 0xfffffffd.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return PqmDecisionData(
          nextAction = nextAction ?: throw Util.missingProperty("nextAction", "nextAction",
              reader),
          nextCdnUrl = nextCdnUrl!!,
          nextVideoBitrate = nextVideoBitrate ?: throw Util.missingProperty("nextVideoBitrate",
              "nextVideoBitrate", reader),
          estimateBandwidth = estimateBandwidth ?: throw
              Util.missingProperty("estimateBandwidth", "estimateBandwidth", reader),
          perceivedBandwidth = perceivedBandwidth ?: throw
              Util.missingProperty("perceivedBandwidth", "perceivedBandwidth", reader)
      )
    } else {
      // Example: an object without nextCdnUrl leaves mask0 at -1, and bit 1 still set makes this
      // constructor apply the declared default instead of the null passed for it.
      val localConstructor = this.constructorRef ?:
          PqmDecisionData::class.java.getDeclaredConstructor(SnapshotNextAction::class.java,
              String::class.java, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
              Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The other four properties have no default, so they still throw missingProperty when
      // absent.
      return localConstructor.newInstance(
          nextAction ?: throw Util.missingProperty("nextAction", "nextAction", reader),
              nextCdnUrl,
          nextVideoBitrate ?: throw Util.missingProperty("nextVideoBitrate", "nextVideoBitrate",
              reader),
          estimateBandwidth ?: throw Util.missingProperty("estimateBandwidth", "estimateBandwidth",
              reader),
          perceivedBandwidth ?: throw Util.missingProperty("perceivedBandwidth",
              "perceivedBandwidth", reader),
          mask0,
          /*DefaultConstructorMarker*/null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PqmDecisionData?) {
    // Wrap the adapter with nullSafe() to write null instead of throwing.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("nextAction")
    snapshotNextActionAdapter.toJson(writer, value_.nextAction)
    writer.name("nextCdnUrl")
    stringAdapter.toJson(writer, value_.nextCdnUrl)
    writer.name("nextVideoBitrate")
    longAdapter.toJson(writer, value_.nextVideoBitrate)
    writer.name("estimateBandwidth")
    longAdapter.toJson(writer, value_.estimateBandwidth)
    writer.name("perceivedBandwidth")
    longAdapter.toJson(writer, value_.perceivedBandwidth)
    writer.endObject()
  }
}
