/*
 * Converts VideoResponse to and from a JSON object with eight known keys, reading each through an
 * adapter taken from Moshi. The three count fields share one Int adapter, and status and timestamp
 * share one String adapter. fromJson clears one mask bit per key it sees. It calls the plain
 * constructor when all eight keys appeared, and otherwise a cached reflective constructor that
 * fills absent fields from their Kotlin defaults. content and productAPIURL reject an explicit
 * JSON null, and toJson writes every field in declaration order.
 */
package com.solrotix.model.video

import com.solrotix.model.componentfeed.Item
import com.solrotix.model.componentfeed.SectionRefreshRules
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VideoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<VideoResponse>() {
  /**
   * The key order gives the indexes 0 to 7 matched in fromJson, and index n is the mask bit that
   * key clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("content", "productAPIURL",
      "resultsCount", "resultsLimit", "resultsOffset", "sectionRefreshRules", "status", "timestamp")

  private val listOfItemAdapter: JsonAdapter<List<Item>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Item::class.java), emptySet(),
      "content")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "productAPIURL")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "resultsCount")

  private val nullableSectionRefreshRulesAdapter: JsonAdapter<SectionRefreshRules?> =
      moshi.adapter(SectionRefreshRules::class.java, emptySet(), "sectionRefreshRules")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "status")

  /**
   * Filled on the first read that lacks some key and reused by later reads; volatile so other
   * threads see the stored reference.
   */
  @Volatile
  private var constructorRef: Constructor<VideoResponse>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("VideoResponse").append(')') }

  override fun fromJson(reader: JsonReader): VideoResponse? {
    var content: List<Item>? = null
    var productAPIURL: List<String>? = null
    var resultsCount: Int? = null
    var resultsLimit: Int? = null
    var resultsOffset: Int? = null
    var sectionRefreshRules: SectionRefreshRules? = null
    var status: String? = null
    var timestamp: String? = null
    // Bit n stays set until the key with index n is read; the bits still set tell the defaults
    // constructor which parameters to replace with their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null for this non-null list throws and fails the whole read, naming the
          // key; only an absent key falls back to emptyList.
          content = listOfItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
              "content", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          productAPIURL = listOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("productAPIURL", "productAPIURL", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // A JSON null keeps null here, while an absent key yields the default 0; the same holds
          // for resultsLimit and resultsOffset.
          resultsCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          resultsLimit = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          resultsOffset = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          sectionRefreshRules = nullableSectionRefreshRulesAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          timestamp = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The low eight bits are all cleared only when every key was present. Because content and
    // productAPIURL would have thrown on null, the !! below cannot fail. For example, an object
    // with only content and status gives mask 0xffffffbe, so the else branch supplies an empty
    // productAPIURL, the counts 0, and null sectionRefreshRules and timestamp.
    if (mask0 == 0xffffff00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return VideoResponse(
          content = content!!,
          productAPIURL = productAPIURL!!,
          resultsCount = resultsCount,
          resultsLimit = resultsLimit,
          resultsOffset = resultsOffset,
          sectionRefreshRules = sectionRefreshRules,
          status = status,
          timestamp = timestamp
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<VideoResponse> =
          this.constructorRef ?: VideoResponse::class.java.getDeclaredConstructor(
          List::class.java, List::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaObjectType, SectionRefreshRules::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The mask tells this constructor which arguments to ignore in favour of defaults; the final
      // null fills the marker parameter in its signature.
      return localConstructor.newInstance(
          content,
          productAPIURL,
          resultsCount,
          resultsLimit,
          resultsOffset,
          sectionRefreshRules,
          status,
          timestamp,
          mask0,
          null
      )
    }
  }

  /**
   * Null fields are passed to their adapters as they are; whether they appear in the output as
   * null depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: VideoResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    listOfItemAdapter.toJson(writer, value_.content)
    writer.name("productAPIURL")
    listOfStringAdapter.toJson(writer, value_.productAPIURL)
    writer.name("resultsCount")
    nullableIntAdapter.toJson(writer, value_.resultsCount)
    writer.name("resultsLimit")
    nullableIntAdapter.toJson(writer, value_.resultsLimit)
    writer.name("resultsOffset")
    nullableIntAdapter.toJson(writer, value_.resultsOffset)
    writer.name("sectionRefreshRules")
    nullableSectionRefreshRulesAdapter.toJson(writer, value_.sectionRefreshRules)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("timestamp")
    nullableStringAdapter.toJson(writer, value_.timestamp)
    writer.endObject()
  }
}
