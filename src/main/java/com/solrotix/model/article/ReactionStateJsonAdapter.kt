/*
 * Converts ReactionState to and from JSON objects keyed by its six property names, reading and
 * writing five as nullable strings and emojiID as a nullable integer. fromJson fills locals and
 * clears one mask bit per key it sees. If all six appeared, it calls the constructor directly;
 * otherwise it uses a reflectively found constructor that takes the mask, cached in
 * constructorRef, so missing properties keep their null defaults. toJson writes every key in
 * declaration order, and the writer's serializeNulls setting decides whether null values are
 * emitted or dropped.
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
class ReactionStateJsonAdapter(moshi: Moshi) : JsonAdapter<ReactionState>() {
    /**
     * Index order here fixes the when branches and mask bits in fromJson: articleID is index 0 and
     * bit 0x1, and emojiName is index 5 and bit 0x20.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("articleID", "articleTitle", "emojiAction", "emojiExpand", "emojiID", "emojiName")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "articleID")

  /**
   * Uses the boxed Int type, so a JSON null yields null rather than failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "emojiID")

  @Volatile
  private var constructorRef: Constructor<ReactionState>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ReactionState").append(')') }

  @Throws(IOException::class)
  public override fun fromJson(reader: JsonReader): ReactionState {
      var articleID: String? = null
      var articleTitle: String? = null
      var emojiAction: String? = null
      var emojiExpand: String? = null
      var emojiID: Int? = null
      var emojiName: String? = null
      // All bits are set at the start; reading a key, even one whose value is null, clears its
      // bit.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(this.options)) {
          0 -> {
              articleID = nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and 0x1.inv()
          }
          1 -> {
              articleTitle = nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and 0x2.inv()
          }
          2 -> {
              emojiAction = nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and 0x4.inv()
          }
          3 -> {
              emojiExpand = nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and 0x8.inv()
          }
          4 -> {
              emojiID = nullableIntAdapter.fromJson(reader)
              mask0 = mask0 and 0x10.inv()
          }
          5 -> {
              emojiName = nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and 0x20.inv()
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
      // 0x3f covers six bits, so ~0x3f is -64. JSON holding only articleID and emojiID clears 0x1
      // and 0x10, which leaves -18, and the other four properties take their defaults through the
      // reflective path.
      if (mask0 == 0x3f.inv()) {
          return ReactionState(
              articleID = articleID,
              articleTitle = articleTitle,
              emojiAction = emojiAction,
              emojiExpand = emojiExpand,
              emojiID = emojiID,
              emojiName = emojiName
          )
    } else {
        val localConstructor: Constructor<ReactionState> = run {
            val localCtor = constructorRef
            if (localCtor != null) {
                return@run localCtor
            } else {
              // The parameter list is the six properties, with emojiID boxed, followed by the
              // primitive mask and the marker type; it must match the order of ReactionState's
              // constructor.
              val tmpCtor =
                  ReactionState::class.java.getDeclaredConstructor(
                      String::class.java,
                      String::class.java,
                      String::class.java,
                      String::class.java,
                      Int::class.javaObjectType,
                      String::class.java,
                      Int::class.javaPrimitiveType,
                      Util.DEFAULT_CONSTRUCTOR_MARKER
                  )
              constructorRef = tmpCtor
              return@run tmpCtor
          }
        }
        // The final null fills the marker parameter.
        val instance = localConstructor.newInstance(
            articleID,
            articleTitle,
            emojiAction,
            emojiExpand,
            emojiID,
            emojiName,
            mask0,
            null
        )
        return instance
    }
  }

  @Throws(IOException::class)
  public override fun toJson(writer: JsonWriter, value_: ReactionState?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
      // Every key is always written, in the same order as options.
      writer.beginObject()
      writer.name("articleID")
      nullableStringAdapter.toJson(writer, value_.articleID)
      writer.name("articleTitle")
      nullableStringAdapter.toJson(writer, value_.articleTitle)
      writer.name("emojiAction")
      nullableStringAdapter.toJson(writer, value_.emojiAction)
      writer.name("emojiExpand")
      nullableStringAdapter.toJson(writer, value_.emojiExpand)
      writer.name("emojiID")
      nullableIntAdapter.toJson(writer, value_.emojiID)
      writer.name("emojiName")
      nullableStringAdapter.toJson(writer, value_.emojiName)
      writer.endObject()
  }
}
