/*
 * Converts ArticleData to and from JSON through Moshi, delegating each field to a per-type adapter
 * built once from the Moshi instance. fromJson reads keys in any order, skips unknown ones and
 * records in a bitmask whether the defaulted adTag key appeared. It then calls the constructor
 * directly or through a cached reflective constructor that applies the Kotlin default.
 */
package com.solrotix.model.article

import com.solrotix.model.componentfeed.Article
import com.solrotix.model.componentfeed.Tracking
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArticleDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ArticleData>() {
    /**
     * The key order fixes the indices selectName returns; reordering these strings requires
     * renumbering the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "isPremium",
        "article",
        "tracking",
        "adTag"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "premium")
    private val nullableArticleAdapter: JsonAdapter<Article?> =
        moshi.adapter(Article::class.java, emptySet(), "article")
    private val nullableTrackingAdapter: JsonAdapter<Tracking?> =
        moshi.adapter(Tracking::class.java, emptySet(), "tracking")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "adTag")

    /**
     * The constructor is cached after the first lookup; racing threads may each look it up, but
     * any result is equivalent.
     */
    @Volatile
    private var constructorRef: Constructor<ArticleData>? = null

    override fun fromJson(reader: JsonReader): ArticleData? {
        var id: String? = null
        var isPremium: Boolean? = null
        var article: Article? = null
        var tracking: Tracking? = null
        var adTag: String? = null
        // All bits start set; clearing bit 4 (0x10) marks that adTag was present in the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for id is rejected, and repeated keys keep the last
                    // value.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "id",
                        reader
                    )
                }

                1 -> isPremium = nullableBooleanAdapter.fromJson(reader)
                2 -> article = nullableArticleAdapter.fromJson(reader)
                3 -> tracking = nullableTrackingAdapter.fromJson(reader)
                4 -> {
                    adTag = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000010.inv()
                }

                -1 -> {
                    // Unknown keys return -1 and are skipped together with their value, so extra
                    // fields never fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With adTag present, -1 and ~0x10 gives 0xffffffef, so the plain constructor is used;
        // otherwise the mask stays -1.
        if (mask == 0xffffffef.toInt()) {
            return ArticleData(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                premium = isPremium,
                article = article,
                tracking = tracking,
                adTag = adTag
            )
        } else {
            // A missing adTag goes through the synthetic defaults constructor, whose set mask bit
            // selects the declared default.
            val localConstructor = this.constructorRef ?: ArticleData::class.java.getDeclaredConstructor(
                String::class.java,
                Boolean::class.javaObjectType,
                Article::class.java,
                Tracking::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
            // A missing id still throws here, and the trailing null fills the default-constructor
            // marker parameter.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                isPremium,
                article,
                tracking,
                adTag,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ArticleData?) {
        if (value == null) {
            // Null values are refused; wrapping the adapter with nullSafe handles null before this
            // method runs.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("isPremium")
        nullableBooleanAdapter.toJson(writer, value.premium)
        writer.name("article")
        nullableArticleAdapter.toJson(writer, value.article)
        writer.name("tracking")
        nullableTrackingAdapter.toJson(writer, value.tracking)
        writer.name("adTag")
        nullableStringAdapter.toJson(writer, value.adTag)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ArticleData)"
    }
}
