/*
 * Converts DrmDataReceivedInPlaylist to and from a JSON object using Moshi. The constructor
 * resolves one delegate adapter per field type. fromJson matches each key against options and
 * collects the values into locals. It also keeps a bitmask of which defaulted fields were present,
 * then builds the object either directly or through the cached reflective default-argument
 * constructor. toJson writes all four keys in a fixed order.
 */
package com.jalnovo.sdk.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class DrmDataReceivedInPlaylistJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DrmDataReceivedInPlaylist>() {
  /**
   * selectName returns an index into this list, so the order here must match the branch numbers in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("playbackSessionId", "offline",
      "serverRequest", "drmKeyId")

  /**
   * Shared by playbackSessionId and drmKeyId, since both are nullable strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "playbackSessionId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "offline")

  private val nullableServerRequestAdapter: JsonAdapter<ServerRequest?> =
      moshi.adapter(ServerRequest::class.java, emptySet(), "serverRequest")

  @Volatile
  private var constructorRef: Constructor<DrmDataReceivedInPlaylist>? = null

  /**
   * 47 is the exact length of the resulting text, so the builder never grows.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("DrmDataReceivedInPlaylist").append(')') }


  override fun fromJson(reader: JsonReader): DrmDataReceivedInPlaylist {
    var playbackSessionId: String? = null
    var offline: Boolean? = null
    var serverRequest: ServerRequest? = null
    var drmKeyId: String? = null
    // Each set bit marks a constructor parameter that should still take its default; -1 starts
    // with every bit set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A key seen twice overwrites the earlier value, and a missing playbackSessionId simply
      // stays null.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> playbackSessionId = nullableStringAdapter.fromJson(reader)
        1 -> {
          // An explicit JSON null for offline fails here; an absent offline key fails later
          // through missingProperty.
          offline = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offline",
              "offline", reader)
        }
        2 -> {
          serverRequest = nullableServerRequestAdapter.fromJson(reader)
          // Clears bit 2, the position of serverRequest in the constructor, so its default is no
          // longer used.
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          drmKeyId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (8.inv())
        }
      }
    }
    reader.endObject()
    // With both optional keys present the mask is -1 and not 4 and not 8, which is 0xfffffff3. A
    // missing key leaves its bit set and sends control to the reflective branch.
    return if (mask0 == 0xfffffff3.toInt()) {
      // All parameters with defaults are provided, call primary constructor directly.
      DrmDataReceivedInPlaylist(
          playbackSessionId = playbackSessionId,
          offline = offline ?: throw Util.missingProperty("offline", "offline", reader),
          serverRequest = serverRequest,
          drmKeyId = drmKeyId
      )
    } else {
      // Reflectively invoke primary constructor, excluding optional params.
      val localConstructor: Constructor<DrmDataReceivedInPlaylist> = this.constructorRef ?:
          DrmDataReceivedInPlaylist::class.java.getDeclaredConstructor(String::class.java,
          Boolean::class.javaPrimitiveType, ServerRequest::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // The mask tells the default-argument constructor which parameters to replace. For example,
      // when drmKeyId is absent, bit 3 stays set and drmKeyId becomes null. The trailing null
      // fills the marker parameter.
      localConstructor.newInstance(
          playbackSessionId,
          offline ?: throw Util.missingProperty("offline", "offline", reader),
          serverRequest,
          drmKeyId,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DrmDataReceivedInPlaylist?) {
    // Writing a null object needs a nullSafe wrapper, but null fields are still handed to their
    // adapters.
    value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("playbackSessionId")
    nullableStringAdapter.toJson(writer, value_.playbackSessionId)
    writer.name("offline")
    booleanAdapter.toJson(writer, value_.offline)
    writer.name("serverRequest")
    nullableServerRequestAdapter.toJson(writer, value_.serverRequest)
    writer.name("drmKeyId")
    nullableStringAdapter.toJson(writer, value_.drmKeyId)
    writer.endObject()
  }
}
