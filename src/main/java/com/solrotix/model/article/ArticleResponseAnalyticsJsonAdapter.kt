/*
 * Converts ArticleResponseAnalytics to and from JSON with Moshi's streaming reader and writer.
 * fromJson walks the object once, matches each key against a fixed list of names by index, and
 * hands the value to a nullable Int adapter or a shared String adapter. toJson writes all eleven
 * keys in one fixed order. The index of each name in the options list must line up with its branch
 * in fromJson.
 */
package com.solrotix.model.article

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ArticleResponseAnalyticsJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleResponseAnalytics>() {
    /**
     * A key's position here is the index selectName returns, so inserting or reordering a name
     * shifts every branch after it; the spelling must match the JSON exactly, including
     * "CurrentSectioninApp" with a lowercase "in".
     */
    private val options = JsonReader.Options.of("Placement", "CurrentSectioninApp", "LeagueManager", "FantasySport", "NavMethod", "PreviousPage", "PlaysFantasy", "Sport", "SportVersion", "Subsection", "UserHasFavorites")
    /**
     * Requested with the boxed Integer type so it can carry null; the last argument labels the
     * property if Moshi cannot build this adapter.
     */
    private val nullableIntAdapter = moshi.adapter<Int>(Int::class.javaObjectType, emptySet(), "placement")
    /**
     * One String adapter serves all ten string fields; the name given here only labels lookup
     * errors.
     */
    private val nullableStringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "currentSectionInApp")

    /**
     * Every local starts null, so an absent key leaves its field null rather than failing, and a
     * key that appears twice keeps its later value.
     */
    override fun fromJson(reader: JsonReader): ArticleResponseAnalytics {
        var placement: Int? = null
        var currentSectionInApp: String? = null
        var leagueManager: String? = null
        var fantasySport: String? = null
        var navMethod: String? = null
        var previousPage: String? = null
        var playsFantasy: String? = null
        var sport: String? = null
        var sportVersion: String? = null
        var subsection: String? = null
        var userHasFavorites: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for an unknown key; for example
            // "Sport" gives 7 and is stored in sport.
            when (reader.selectName(options)) {
                0 -> placement = nullableIntAdapter.fromJson(reader)
                1 -> currentSectionInApp = nullableStringAdapter.fromJson(reader)
                2 -> leagueManager = nullableStringAdapter.fromJson(reader)
                3 -> fantasySport = nullableStringAdapter.fromJson(reader)
                4 -> navMethod = nullableStringAdapter.fromJson(reader)
                5 -> previousPage = nullableStringAdapter.fromJson(reader)
                6 -> playsFantasy = nullableStringAdapter.fromJson(reader)
                7 -> sport = nullableStringAdapter.fromJson(reader)
                8 -> sportVersion = nullableStringAdapter.fromJson(reader)
                9 -> subsection = nullableStringAdapter.fromJson(reader)
                10 -> userHasFavorites = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key is consumed, name then value, so the next hasNext call sees
                    // the following key; extra fields are ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No field is required here, so the object is built without any missing-property checks.
        return ArticleResponseAnalytics(
            placement = placement,
            currentSectionInApp = currentSectionInApp,
            leagueManager = leagueManager,
            fantasySport = fantasySport,
            navMethod = navMethod,
            previousPage = previousPage,
            playsFantasy = playsFantasy,
            sport = sport,
            sportVersion = sportVersion,
            subsection = subsection,
            userHasFavorites = userHasFavorites,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ArticleResponseAnalytics?) {
        // Only a null top-level object is refused; null fields inside it go to the nested
        // adapters, which write JSON null or drop the key when the writer does not serialize
        // nulls.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written with the same spellings the options list reads, so this output decodes
        // again through fromJson.
        writer.beginObject()
        writer.name("Placement")
        nullableIntAdapter.toJson(writer, value_.placement)
        writer.name("CurrentSectioninApp")
        nullableStringAdapter.toJson(writer, value_.currentSectionInApp)
        writer.name("LeagueManager")
        nullableStringAdapter.toJson(writer, value_.leagueManager)
        writer.name("FantasySport")
        nullableStringAdapter.toJson(writer, value_.fantasySport)
        writer.name("NavMethod")
        nullableStringAdapter.toJson(writer, value_.navMethod)
        writer.name("PreviousPage")
        nullableStringAdapter.toJson(writer, value_.previousPage)
        writer.name("PlaysFantasy")
        nullableStringAdapter.toJson(writer, value_.playsFantasy)
        writer.name("Sport")
        nullableStringAdapter.toJson(writer, value_.sport)
        writer.name("SportVersion")
        nullableStringAdapter.toJson(writer, value_.sportVersion)
        writer.name("Subsection")
        nullableStringAdapter.toJson(writer, value_.subsection)
        writer.name("UserHasFavorites")
        nullableStringAdapter.toJson(writer, value_.userHasFavorites)
        writer.endObject()
    }

    /**
     * Gives a readable label when the adapter is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(ArticleResponseAnalytics)"
    }
}
