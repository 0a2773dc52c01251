/*
 * Converts ContentReaction to and from JSON objects with the keys count, image and name, each read
 * and written as a nullable string. Reading records which keys appeared in a bit mask. If all
 * three were present, the plain constructor runs. Otherwise a reflective constructor that takes
 * the mask is looked up once, cached in constructorRef, and fills the absent properties with their
 * defaults. Writing emits all three keys in a fixed order.
 */
package com.solrotix.model.article

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class ContentReactionJsonAdapter(moshi: Moshi) : JsonAdapter<ContentReaction>() {
  /**
   * selectName returns the index of a key in this list, so the 0, 1 and 2 branches in fromJson
   * must stay in step with this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("count", "image", "name")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "count")

  /**
   * Cached reflective constructor; threads that race may each look it up, but they store the same
   * constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ContentReaction>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ContentReaction").append(')') }

  @Throws(IOException::class)
  public override fun fromJson(reader: JsonReader): ContentReaction {
      var count: String? = null
      var image: String? = null
      var name: String? = null
      // Starts with all bits set; each key that is present, even as JSON null, clears its bit: 0x1
      // for count, 0x2 for image, 0x4 for name.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(this.options)) {
          0 -> {
              count = nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and 0x1.inv()
          }
          1 -> {
              image = nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and 0x2.inv()
          }
          2 -> {
              name = nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and 0x4.inv()
          }
          -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
          }
          else -> { }
        }
    }
      reader.endObject()
      // All three bits cleared leaves ~0x7, which is -8. The input {"name":"x"} leaves -5 and
      // takes the reflective path, so count and image get their defaults.
      if (mask0 == 0x7.inv()) {
          return ContentReaction(
              count = count,
              image = image,
              name = name
          )
    } else {
        val localConstructor: Constructor<ContentReaction> = run {
            val localCtor = constructorRef
            if (localCtor != null) {
                return@run localCtor
            } else {
              val tmpCtor =
                  ContentReaction::class.java.getDeclaredConstructor(
                      String::class.java,
                      String::class.java,
                      String::class.java,
                      Int::class.javaPrimitiveType,
                      Util.DEFAULT_CONSTRUCTOR_MARKER
                  )
              constructorRef = tmpCtor
              return@run tmpCtor
          }
        }
        val instance = localConstructor.newInstance(
            count,
            image,
            name,
            mask0,
            null
        )
        return instance
    }
  }

  @Throws(IOException::class)
  public override fun toJson(writer: JsonWriter, value_: ContentReaction?) {
      // Null input is rejected here; wrapping this adapter with nullSafe() lets it accept null.
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
      writer.beginObject()
      writer.name("count")
      nullableStringAdapter.toJson(writer, value_.count)
      writer.name("image")
      nullableStringAdapter.toJson(writer, value_.image)
      writer.name("name")
      nullableStringAdapter.toJson(writer, value_.name)
      writer.endObject()
  }
}
