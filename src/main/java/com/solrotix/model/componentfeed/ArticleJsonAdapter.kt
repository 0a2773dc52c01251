/*
 * Converts Article to and from a JSON object with nine keys. fromJson dispatches each key by its
 * index in options, reads the value with the adapter for its type, and clears that key's bit in
 * mask0; keys outside the list are skipped. When every key appeared, the plain constructor runs.
 * Otherwise the Kotlin default-arguments constructor is located once by reflection, kept in
 * constructorRef and called with the mask. toJson throws on a null Article and otherwise writes
 * the nine names in the same fixed order.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArticleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Article>() {
  /**
   * Option indices 0 to 8 map to bits 0 to 8 of mask0, so reordering these names means changing
   * the when branches and the masks together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "description", "headline",
      "images", "linkText", "share", "url", "sourceLabel", "byline")

  /**
   * One String adapter serves all six string properties; the "id" argument only labels the lookup.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableImagesAdapter: JsonAdapter<Images?> = moshi.adapter(Images::class.java,
      emptySet(), "images")

  private val nullableShareAdapter: JsonAdapter<Share?> = moshi.adapter(Share::class.java,
      emptySet(), "share")

  private val nullableSourceLabelAdapter: JsonAdapter<SourceLabel?> =
      moshi.adapter(SourceLabel::class.java, emptySet(), "sourceLabel")

  @Volatile
  private var constructorRef: Constructor<Article>? = null

  /**
   * Capacity 29 is the exact length of the text built here: 21 characters for the prefix, 7 for
   * the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Article").append(')') }

  override fun fromJson(reader: JsonReader): Article? {
    var id: String? = null
    var description: String? = null
    var headline: String? = null
    var images: Images? = null
    var linkText: String? = null
    var share: Share? = null
    var url: String? = null
    var sourceLabel: SourceLabel? = null
    var byline: String? = null
    // Starts with all bits set; each key read clears one bit, even when its value is JSON null.
    var mask0 = -1
    reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
      0 -> {
        id = nullableStringAdapter.fromJson(reader)
        mask0 = mask0 and 0xfffffffe.toInt()
      }
      1 -> {
        description = nullableStringAdapter.fromJson(reader)
        mask0 = mask0 and 0xfffffffd.toInt()
      }
      2 -> {
        headline = nullableStringAdapter.fromJson(reader)
        mask0 = mask0 and 0xfffffffb.toInt()
      }
      3 -> {
        images = nullableImagesAdapter.fromJson(reader)
        mask0 = mask0 and 0xfffffff7.toInt()
      }
      4 -> {
        linkText = nullableStringAdapter.fromJson(reader)
        mask0 = mask0 and 0xffffffef.toInt()
      }
      5 -> {
        share = nullableShareAdapter.fromJson(reader)
        mask0 = mask0 and 0xffffffdf.toInt()
      }
      6 -> {
        url = nullableStringAdapter.fromJson(reader)
        mask0 = mask0 and 0xffffffbf.toInt()
      }
      7 -> {
        sourceLabel = nullableSourceLabelAdapter.fromJson(reader)
        mask0 = mask0 and 0xffffff7f.toInt()
      }
      8 -> {
        byline = nullableStringAdapter.fromJson(reader)
        mask0 = mask0 and 0xfffffeff.toInt()
      }
      -1 -> {
        reader.skipName()
        reader.skipValue()
      }
    }
  }
    reader.endObject()
    // Clearing the nine low bits gives 0xfffffe00. For example, JSON holding only id and url
    // clears bits 0 and 6, leaving 0xffffffbe, so the reflective path runs and the seven missing
    // properties take their null defaults.
    if (mask0 == 0xfffffe00.toInt()) {
      return Article(
          id = id,
          description = description,
          headline = headline,
          images = images,
          linkText = linkText,
          share = share,
          url = url,
          sourceLabel = sourceLabel,
          byline = byline
      )
    } else {
      // The trailing Int and marker parameters select Kotlin's defaults constructor; the mask
      // tells it which arguments to replace, and the marker is passed as null.
      val localConstructor = constructorRef
          ?: Article::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, Images::class.java, String::class.java, Share::class.java,
              String::class.java, SourceLabel::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              constructorRef = it
          }
      return localConstructor.newInstance(
          id,
          description,
          headline,
          images,
          linkText,
          share,
          url,
          sourceLabel,
          byline,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Article?) {
    // Wrapping the adapter with nullSafe() makes a null Article write as JSON null instead of
    // throwing.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("headline")
    nullableStringAdapter.toJson(writer, value.headline)
    writer.name("images")
    nullableImagesAdapter.toJson(writer, value.images)
    writer.name("linkText")
    nullableStringAdapter.toJson(writer, value.linkText)
    writer.name("share")
    nullableShareAdapter.toJson(writer, value.share)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.name("sourceLabel")
    nullableSourceLabelAdapter.toJson(writer, value.sourceLabel)
    writer.name("byline")
    nullableStringAdapter.toJson(writer, value.byline)
    writer.endObject()
  }
}
