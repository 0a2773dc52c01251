/*
 * Converts ArticleResponse to and from JSON, delegating nested values to Moshi adapters for a list
 * of ArticleData, for ArticleResponseAnalytics and for strings. fromJson requires id and articles
 * to be present and non-null and throws otherwise. analytics and adTag may be absent or null.
 * toJson writes the four keys in a fixed order.
 */
package com.solrotix.model.article

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ArticleResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleResponse>() {
    private val options = JsonReader.Options.of("id", "articles", "analytics", "adTag")
    /**
     * This adapter returns null for a JSON null, so fromJson checks the result itself to keep id
     * non-null.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")
    /**
     * Built from a parameterized List<ArticleData> type so that each element is decoded as
     * ArticleData rather than as an untyped value.
     */
    private val listOfArticleDataAdapter = moshi.adapter<List<ArticleData>>(Types.newParameterizedType(List::class.java, ArticleData::class.java), emptySet(), "articles")
    private val nullableArticleResponseAnalyticsAdapter = moshi.adapter<ArticleResponseAnalytics>(ArticleResponseAnalytics::class.java, emptySet(), "analytics")
    private val nullableStringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "adTag")

    override fun fromJson(reader: JsonReader): ArticleResponse {
        var id: String? = null
        var articles: List<ArticleData>? = null
        var analytics: ArticleResponseAnalytics? = null
        var adTag: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // A key that is present with a null value fails here through unexpectedNull;
                    // an absent key is caught after the loop through missingProperty, so the two
                    // cases raise different errors.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    articles = listOfArticleDataAdapter.fromJson(reader)
                    if (articles == null) {
                        throw Util.unexpectedNull("articles", "articles", reader)
                    }
                }
                // Optional fields: a JSON null or a missing key leaves them null with no error.
                2 -> analytics = nullableArticleResponseAnalyticsAdapter.fromJson(reader)
                3 -> adTag = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Runs only after the whole object is read, so {"articles":[]} is read to the end and then
        // fails here because id was never seen.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (articles == null) {
            throw Util.missingProperty("articles", "articles", reader)
        }
        return ArticleResponse(
            id = id,
            articles = articles,
            analytics = analytics,
            adTag = adTag,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ArticleResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("articles")
        listOfArticleDataAdapter.toJson(writer, value_.articles)
        writer.name("analytics")
        // A null analytics is passed on as it is, so the nested adapter writes null or the writer
        // drops the key.
        nullableArticleResponseAnalyticsAdapter.toJson(writer, value_.analytics)
        writer.name("adTag")
        nullableStringAdapter.toJson(writer, value_.adTag)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ArticleResponse)"
    }
}
