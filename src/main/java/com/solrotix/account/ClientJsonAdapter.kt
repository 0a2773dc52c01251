/*
 * Converts Client to and from a JSON object with nine known keys, sharing one Moshi adapter per
 * value type. These are a boxed Int, a String adapter used by five fields, a boxed Boolean adapter
 * used by two, and a List of ProviderInfo. fromJson collects values into nullable locals and
 * builds the Client once the object ends, while toJson writes every field in declaration order.
 */
package com.solrotix.account

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * A concrete JSON adapter implementation for [Client].
 */
@Suppress("DEPRECATION")
class ClientJsonAdapter(moshi: Moshi) : JsonAdapter<Client>() {
  /**
   * Each name's position in this table is the index that selectName returns and that the when
   * branches in fromJson switch on, so reordering or inserting a name means renumbering those
   * branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "abbreviation", "partner", "platform", "defaultPlaybackScenario",
      "enableFreeWheel", "useAuthorizationCookie", "requiresAuthorization",
      "providers")

  /**
   * javaObjectType asks for the boxed Integer type, so the adapter can carry a JSON null into the
   * nullable id.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "abbreviation")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "useAuthorizationCookie")

  /**
   * Types.newParameterizedType builds the generic List<ProviderInfo> type, which a plain class
   * literal cannot express, so Moshi can pick an element adapter for ProviderInfo.
   */
  private val nullableListOfProviderInfoAdapter: JsonAdapter<List<ProviderInfo>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ProviderInfo::class.java),
      emptySet(), "providers")

  @Suppress("RestrictedApi")
  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Client").append(')') }

  @Suppress("RestrictedApi")
  override fun fromJson(reader: JsonReader): Client {
    var id: Int? = null
    var abbreviation: String? = null
    var partner: String? = null
    var platform: String? = null
    var defaultPlaybackScenario: String? = null
    var enableFreeWheel: String? = null
    var useAuthorizationCookie: Boolean? = null
    var requiresAuthorization: Boolean? = null
    var providers: List<ProviderInfo>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For {"id":7,"x":1,"providers":[]}, "id" gives 0 and sets id to 7, "x" gives -1 and is
      // skipped with its value, and "providers" gives 8 and parses an empty list, while all other
      // fields stay null. A repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> id = nullableIntAdapter.fromJson(reader)
        1 -> abbreviation = nullableStringAdapter.fromJson(reader)
        2 -> partner = nullableStringAdapter.fromJson(reader)
        3 -> platform = nullableStringAdapter.fromJson(reader)
        4 -> defaultPlaybackScenario = nullableStringAdapter.fromJson(reader)
        5 -> enableFreeWheel = nullableStringAdapter.fromJson(reader)
        6 -> useAuthorizationCookie = nullableBooleanAdapter.fromJson(reader)
        7 -> requiresAuthorization = nullableBooleanAdapter.fromJson(reader)
        8 -> providers = nullableListOfProviderInfoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Client(
        id = id,
        abbreviation = abbreviation,
        partner = partner,
        platform = platform,
        defaultPlaybackScenario = defaultPlaybackScenario,
        enableFreeWheel = enableFreeWheel,
        useAuthorizationCookie = useAuthorizationCookie,
        requiresAuthorization = requiresAuthorization,
        providers = providers
    )
  }

  @Suppress("RestrictedApi")
  override fun toJson(writer: JsonWriter, value_: Client?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("abbreviation")
    nullableStringAdapter.toJson(writer, value_.abbreviation)
    writer.name("partner")
    nullableStringAdapter.toJson(writer, value_.partner)
    writer.name("platform")
    nullableStringAdapter.toJson(writer, value_.platform)
    writer.name("defaultPlaybackScenario")
    nullableStringAdapter.toJson(writer, value_.defaultPlaybackScenario)
    writer.name("enableFreeWheel")
    nullableStringAdapter.toJson(writer, value_.enableFreeWheel)
    writer.name("useAuthorizationCookie")
    nullableBooleanAdapter.toJson(writer, value_.useAuthorizationCookie)
    writer.name("requiresAuthorization")
    nullableBooleanAdapter.toJson(writer, value_.requiresAuthorization)
    writer.name("providers")
    nullableListOfProviderInfoAdapter.toJson(writer, value_.providers)
    writer.endObject()
  }

}
