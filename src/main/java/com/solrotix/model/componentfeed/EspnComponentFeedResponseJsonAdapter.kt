/*
 * Converts EspnComponentFeedResponse to and from JSON with Moshi, delegating each field to a
 * per-type adapter fetched once from the supplied Moshi. Reading walks the object's keys, stores
 * each recognised value and clears one bit per field in a mask. The mask then decides whether the
 * constructor can be called directly or whether a reflectively found constructor that takes the
 * mask must fill in defaults. Writing emits all eight keys in a fixed order.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EspnComponentFeedResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EspnComponentFeedResponse>() {
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("EspnComponentFeedResponse").append(')')
    }

  /**
   * Key order fixes the index that selectName returns, so it must match branches 0 to 7 in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("content",
      "productAPIURL", "resultsCount", "resultsLimit", "resultsOffset", "sectionRefreshRules",
      "status", "timestamp")

  private val listOfContentAdapter: JsonAdapter<List<Content>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Content::class.java), emptySet(),
      "content")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "productAPIURL")

  /**
   * Uses the boxed Integer type so a JSON null can be read; shared by resultsCount, resultsLimit
   * and resultsOffset.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "resultsCount")

  private val nullableSectionRefreshRulesAdapter: JsonAdapter<SectionRefreshRules?> =
      moshi.adapter(SectionRefreshRules::class.java, emptySet(), "sectionRefreshRules")

  /**
   * Cached after the first read that needs defaults; volatile so a reference written by one thread
   * is visible to others.
   */
  @Volatile
  private var constructorRef: Constructor<EspnComponentFeedResponse>? = null

  override fun fromJson(reader: JsonReader): EspnComponentFeedResponse {
    var content: List<Content>? = null
    var productAPIURL: String? = null
    var resultsCount: Int? = null
    var resultsLimit: Int? = null
    var resultsOffset: Int? = null
    var sectionRefreshRules: SectionRefreshRules? = null
    var status: String? = null
    var timestamp: String? = null
    // All bits start set; bit n is cleared when the key at index n is read, even if its value is
    // JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null fails here because content is non-null, while an absent key leaves
          // the default to supply an empty list.
          content = listOfContentAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("content", "content", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          productAPIURL = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          resultsCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          resultsLimit = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          resultsOffset = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 16.inv()
        }
        5 -> {
          sectionRefreshRules = nullableSectionRefreshRulesAdapter.fromJson(reader)
          mask0 = mask0 and 32.inv()
        }
        6 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 64.inv()
        }
        7 -> {
          timestamp = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 128.inv()
        }
        -1 -> {
          // Unknown keys are discarded together with their values instead of failing the read.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // True only when all eight keys were present, so the low eight bits are cleared and no default
    // is needed.
    if (mask0 == 0xffffff00.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return EspnComponentFeedResponse(
        content = content!!,
        productAPIURL = productAPIURL,
        resultsCount = resultsCount,
        resultsLimit = resultsLimit,
        resultsOffset = resultsOffset,
        sectionRefreshRules = sectionRefreshRules,
        status = status,
        timestamp = timestamp,
      )
    }
    var constructorRef = this.constructorRef
    if (constructorRef == null) {
      // Asks for the constructor taking the eight field types, an int mask and Moshi's marker
      // type; if no such constructor exists, getDeclaredConstructor throws NoSuchMethodException.
      constructorRef = EspnComponentFeedResponse::class.java.getDeclaredConstructor(List::class.java,
          String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaObjectType, SectionRefreshRules::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructorRef
    }
    // Set bits in mask0 mark parameters that take their defaults. For example, if only content and
    // status appear, bits 1 and 64 are cleared, giving 0xffffffbe, so the other six fields get
    // their defaults; the final null fills the marker slot.
    return constructorRef.newInstance(
      content,
      productAPIURL,
      resultsCount,
      resultsLimit,
      resultsOffset,
      sectionRefreshRules,
      status,
      timestamp,
      mask0,
      null,
    )
  }

  override fun toJson(writer: JsonWriter, value_: EspnComponentFeedResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every field is written in the same order as options, and nullable values are passed to their
    // adapters even when null.
    writer.name("content")
    listOfContentAdapter.toJson(writer, value_.content)
    writer.name("productAPIURL")
    nullableStringAdapter.toJson(writer, value_.productAPIURL)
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
