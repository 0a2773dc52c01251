/*
 * Reads and writes TranslationsResponseDto as a JSON object holding one translations key, passing
 * the list itself to a Moshi List<TranslationDto> adapter built once in the constructor. Reading
 * skips every other key together with its value, and writing always emits the key, even when the
 * list is null.
 */
package com.solrotix.translations.persisted

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class TranslationsResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TranslationsResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("translations")

  private val nullableListOfTranslationDtoAdapter: JsonAdapter<List<TranslationDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TranslationDto::class.java),
      emptySet(), "translations")

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("TranslationsResponseDto").append(')') }

  public override fun fromJson(reader: JsonReader): TranslationsResponseDto {
    var translations: List<TranslationDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for translations and -1 for any other key, so if translations appears
      // twice the last value wins.
      when (reader.selectName(options)) {
        0 -> translations = nullableListOfTranslationDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing translations key leaves translations null.
    return TranslationsResponseDto(
        translations = translations
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TranslationsResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("translations")
    nullableListOfTranslationDtoAdapter.toJson(writer, value_.translations)
    writer.endObject()
  }
}
