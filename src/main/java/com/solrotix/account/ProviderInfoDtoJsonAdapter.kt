/*
 * Reads and writes ProviderInfoDto as a JSON object with six nullable keys. fromJson walks the
 * object once, matching each key against options to choose one of three shared value adapters,
 * then builds the DTO from what it saw. toJson writes the same six keys in a fixed order. The DTO
 * declares no default values, so reading always ends in its primary constructor.
 */
package com.solrotix.account

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ProviderInfoDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ProviderInfoDto>() {
  /**
   * Key order here fixes the indices selectName returns in fromJson, so reordering it means
   * renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resultsLimit", "resultsOffset",
      "resultsCount", "clients", "timestamp", "status")

  /**
   * One boxed Int adapter serves resultsLimit, resultsOffset and resultsCount, so each can hold
   * null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "resultsLimit")

  private val nullableListOfClientAdapter: JsonAdapter<List<Client>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Client::class.java), emptySet(),
      "clients")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "timestamp")

  /**
   * Capacity 37 is the exact result length: 21 for the prefix, 15 for the type name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ProviderInfoDto").append(')')
  }

  override fun fromJson(reader: JsonReader): ProviderInfoDto {
    var resultsLimit: Int? = null
    var resultsOffset: Int? = null
    var resultsCount: Int? = null
    var clients: List<Client>? = null
    var timestamp: String? = null
    var status: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A key that never appears leaves its local at null, and a repeated key overwrites the
      // earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> resultsLimit = nullableIntAdapter.fromJson(reader)
        1 -> resultsOffset = nullableIntAdapter.fromJson(reader)
        2 -> resultsCount = nullableIntAdapter.fromJson(reader)
        3 -> clients = nullableListOfClientAdapter.fromJson(reader)
        4 -> timestamp = nullableStringAdapter.fromJson(reader)
        5 -> status = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ProviderInfoDto(
        resultsLimit = resultsLimit,
        resultsOffset = resultsOffset,
        resultsCount = resultsCount,
        clients = clients,
        timestamp = timestamp,
        status = status
    )
  }

  override fun toJson(writer: JsonWriter, value_: ProviderInfoDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resultsLimit")
    nullableIntAdapter.toJson(writer, value_.resultsLimit)
    writer.name("resultsOffset")
    nullableIntAdapter.toJson(writer, value_.resultsOffset)
    writer.name("resultsCount")
    nullableIntAdapter.toJson(writer, value_.resultsCount)
    writer.name("clients")
    nullableListOfClientAdapter.toJson(writer, value_.clients)
    writer.name("timestamp")
    nullableStringAdapter.toJson(writer, value_.timestamp)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
