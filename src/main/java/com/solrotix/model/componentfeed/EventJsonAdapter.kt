/*
 * Converts between JSON objects and Event values with Moshi, reading and writing forty named
 * properties. fromJson matches each name against a fixed options table and hands the value to a
 * per-type adapter created in the constructor. For every property it sees, it also clears a bit in
 * one of two masks. When every property was present it calls Event's primary constructor directly;
 * otherwise it passes the masks to Event's defaults constructor, which is fetched by reflection
 * and cached, so absent properties take their declared defaults. sportUID is the only required
 * property and raises an error when null or missing.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Built with a Moshi instance that supplies the nested adapters; every adapter field is resolved
 * here once and reused for all reads and writes.
 */
class EventJsonAdapter(moshi: Moshi) : JsonAdapter<Event>() {
    /**
     * selectName returns the position of a name in this list, so the cases in fromJson and the
     * mask bits depend on this exact order: sportUID is index 18 and webviewURL is index 39.
     * Inserting a name shifts every later case and bit.
     */
    private val options = JsonReader.Options.of("analytics", "buttons", "competitionUID", "deepLinkURL",
            "eventTv", "gameDate", "gameId", "gameState", "header", "headline", "leagueAbbreviation",
            "leagueName", "leagueSortOrder", "leagueUID", "overrides", "priority", "share",
            "sportName", "sportUID", "statusTextOne", "teamOneAbbreviation", "teamOneAction",
            "teamOneColor", "teamOneLogoURL", "teamOneLogoURLDark", "teamOneName", "teamOneRank",
            "teamOneScore", "teamOneUID", "teamTwoAbbreviation", "teamTwoAction", "teamTwoColor",
            "teamTwoLogoURL", "teamTwoLogoURLDark", "teamTwoName", "teamTwoScore", "teamTwoUID",
            "type", "venue", "webviewURL")

    private val nullableAnalyticsAdapter = moshi.adapter<Analytics>(Analytics::class.java, emptySet(),
            "analytics")

    private val nullableListOfButtonAdapter = moshi.adapter<List<Button?>>(
            Types.newParameterizedType(List::class.java, Button::class.java), emptySet(), "buttons")

    /**
     * The third argument only labels the property in lookup error messages; although this one is
     * labelled competitionUID, the same adapter serves every optional String property.
     */
    private val nullableStringAdapter = moshi.adapter<String>(String::class.java, emptySet(),
            "competitionUID")

    /**
     * Long::class.javaObjectType requests the boxed java.lang.Long so a JSON null can come back as
     * null; the Int adapter below works the same way and is shared by leagueSortOrder and
     * priority.
     */
    private val nullableLongAdapter = moshi.adapter<Long>(Long::class.javaObjectType, emptySet(),
            "gameId")

    private val nullableHeaderAdapter = moshi.adapter<Header>(Header::class.java, emptySet(),
            "header")

    private val nullableIntAdapter = moshi.adapter<Int>(Int::class.javaObjectType, emptySet(),
            "leagueSortOrder")

    private val nullableOverridesAdapter = moshi.adapter<Overrides>(Overrides::class.java,
            emptySet(), "overrides")

    private val nullableShareAdapter = moshi.adapter<Share>(Share::class.java, emptySet(), "share")

    /**
     * Same String type as nullableStringAdapter but kept apart for the required sportUID, whose
     * null results fromJson rejects.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "sportUID")

    private val nullableVenueAdapter = moshi.adapter<Venue>(Venue::class.java, emptySet(), "venue")

    @Volatile
    private var constructorRef: Constructor<Event>? = null

    override fun toString(): String {
        // The capacity 27 is the exact length of GeneratedJsonAdapter(Event): 21 + 5 + 1
        // characters.
        return buildString(27) {
            append("GeneratedJsonAdapter(")
            append("Event")
            append(')')
        }
    }

    /**
     * Expects the reader to be at the start of a JSON object and consumes the whole object.
     * Unknown names are skipped, and a repeated name overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): Event? {
        reader.beginObject()
        // Both masks start with every bit set. Bit i of mask0 stands for option index i (0 to 31),
        // and bit i of mask1 for index 32 + i (32 to 39). Clearing a bit records that the property
        // appeared even if its value was null, so an explicit null stays null rather than being
        // replaced by a default.
        var mask0 = -1
        var mask1 = -1
        var analytics: Analytics? = null
        var buttons: List<Button?>? = null
        var competitionUID: String? = null
        var deepLinkURL: String? = null
        var eventTv: String? = null
        var gameDate: String? = null
        var gameId: Long? = null
        var gameState: String? = null
        var header: Header? = null
        var headline: String? = null
        var leagueAbbreviation: String? = null
        var leagueName: String? = null
        var leagueSortOrder: Int? = null
        var leagueUID: String? = null
        var overrides: Overrides? = null
        var priority: Int? = null
        var share: Share? = null
        var sportName: String? = null
        var sportUID: String? = null
        var statusTextOne: String? = null
        var teamOneAbbreviation: String? = null
        var teamOneAction: String? = null
        var teamOneColor: String? = null
        var teamOneLogoURL: String? = null
        var teamOneLogoURLDark: String? = null
        var teamOneName: String? = null
        var teamOneRank: String? = null
        var teamOneScore: String? = null
        var teamOneUID: String? = null
        var teamTwoAbbreviation: String? = null
        var teamTwoAction: String? = null
        var teamTwoColor: String? = null
        var teamTwoLogoURL: String? = null
        var teamTwoLogoURLDark: String? = null
        var teamTwoName: String? = null
        var teamTwoScore: String? = null
        var teamTwoUID: String? = null
        var type: String? = null
        var venue: Venue? = null
        var webviewURL: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Each case stores the adapter's result and then clears the property's bit, here
                // 0x000001 for index 0; in mask0 the bit for index n is 1 shl n.
                0 -> {
                    analytics = nullableAnalyticsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x000001.inv()
                }
                1 -> {
                    buttons = nullableListOfButtonAdapter.fromJson(reader)
                    mask0 = mask0 and 0x000002.inv()
                }
                2 -> {
                    competitionUID = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x000004.inv()
                }
                3 -> {
                    deepLinkURL = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x000008.inv()
                }
                4 -> {
                    eventTv = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x000010.inv()
                }
                5 -> {
                    gameDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x000020.inv()
                }
                6 -> {
                    gameId = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x000040.inv()
                }
                7 -> {
                    gameState = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x000080.inv()
                }
                8 -> {
                    header = nullableHeaderAdapter.fromJson(reader)
                    mask0 = mask0 and 0x000100.inv()
                }
                9 -> {
                    headline = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x000200.inv()
                }
                10 -> {
                    leagueAbbreviation = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x000400.inv()
                }
                11 -> {
                    leagueName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x000800.inv()
                }
                12 -> {
                    leagueSortOrder = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x001000.inv()
                }
                13 -> {
                    leagueUID = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x002000.inv()
                }
                14 -> {
                    overrides = nullableOverridesAdapter.fromJson(reader)
                    mask0 = mask0 and 0x004000.inv()
                }
                15 -> {
                    priority = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x008000.inv()
                }
                16 -> {
                    share = nullableShareAdapter.fromJson(reader)
                    mask0 = mask0 and 0x010000.inv()
                }
                17 -> {
                    sportName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x020000.inv()
                }
                18 -> {
                    // Required property: its bit stays set in mask0
                    sportUID = stringAdapter.fromJson(reader)
                    // An explicit JSON null for sportUID fails at once with unexpectedNull, which
                    // names the property and the reader's path.
                    if (sportUID == null) {
                        throw Util.unexpectedNull("sportUID", "sportUID", reader)
                    }
                }
                19 -> {
                    statusTextOne = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x080000.inv()
                }
                20 -> {
                    teamOneAbbreviation = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100000.inv()
                }
                21 -> {
                    teamOneAction = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200000.inv()
                }
                22 -> {
                    teamOneColor = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400000.inv()
                }
                23 -> {
                    teamOneLogoURL = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800000.inv()
                }
                24 -> {
                    teamOneLogoURLDark = nullableStringAdapter.fromJson(reader)
                    // From index 24 the literals gain a seventh hex digit but still follow 1 shl
                    // n: 1 shl 24 is 0x1000000.
                    mask0 = mask0 and 0x1000000.inv()
                }
                25 -> {
                    teamOneName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000000.inv()
                }
                26 -> {
                    teamOneRank = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000000.inv()
                }
                27 -> {
                    teamOneScore = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000000.inv()
                }
                28 -> {
                    teamOneUID = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10000000.inv()
                }
                29 -> {
                    teamTwoAbbreviation = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20000000.inv()
                }
                30 -> {
                    teamTwoAction = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40000000.inv()
                }
                31 -> {
                    teamTwoColor = nullableStringAdapter.fromJson(reader)
                    // A bare 0x80000000 is a Long in Kotlin because it exceeds Int.MAX_VALUE, so
                    // toInt() turns it into the Int sign bit before the inversion.
                    mask0 = mask0 and 0x80000000.toInt().inv()
                }
                32 -> {
                    teamTwoLogoURL = nullableStringAdapter.fromJson(reader)
                    // From index 32 onward the bits go into mask1, starting again at bit 0: index
                    // 32 is bit 0 and index 39 is bit 7.
                    mask1 = mask1 and 0x00000001.inv()
                }
                33 -> {
                    teamTwoLogoURLDark = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000002.inv()
                }
                34 -> {
                    teamTwoName = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000004.inv()
                }
                35 -> {
                    teamTwoScore = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000008.inv()
                }
                36 -> {
                    teamTwoUID = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000010.inv()
                }
                37 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000020.inv()
                }
                38 -> {
                    venue = nullableVenueAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000040.inv()
                }
                39 -> {
                    webviewURL = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000080.inv()
                }
            }
        }
        // endObject needs every value in the object to be consumed, which the loop ensures by
        // reading or skipping each one.
        reader.endObject()
        // True only when all 40 names were read. mask0 then keeps just bit 18, the sportUID bit
        // that is never cleared, giving 0x00040000, and mask1 has its low 8 bits cleared, giving
        // 0xFFFFFF00. Example: if only webviewURL is absent, mask1 ends as 0xFFFFFF80 and the
        // reflective path below runs.
        if (mask0 == 0x00040000 && mask1 == 0xFFFFFF00.toInt()) {
            // Case 18 has already rejected a null sportUID on this path, so this check cannot
            // fire; it narrows sportUID to a non-null type for the constructor call.
            if (sportUID == null) {
                throw Util.missingProperty("sportUID", "sportUID", reader)
            }

            // No defaults are needed here, so the primary constructor is called without
            // reflection.
            return Event(analytics, buttons, competitionUID, deepLinkURL, eventTv, gameDate, gameId,
                    gameState, header, headline, leagueAbbreviation, leagueName, leagueSortOrder,
                    leagueUID, overrides, priority, share, sportName, sportUID, statusTextOne,
                    teamOneAbbreviation, teamOneAction, teamOneColor, teamOneLogoURL,
                    teamOneLogoURLDark, teamOneName, teamOneRank, teamOneScore, teamOneUID,
                    teamTwoAbbreviation, teamTwoAction, teamTwoColor, teamTwoLogoURL,
                    teamTwoLogoURLDark, teamTwoName, teamTwoScore, teamTwoUID, type, venue, webviewURL)
        }

        // Reads the volatile field once into a local so the null test and the later use see the
        // same value.
        val localConstructorRef = this.constructorRef
        val constructor: Constructor<Event> = if (localConstructorRef == null) {
            // Looks up the constructor that takes the 40 property values, then two Int masks and a
            // DefaultConstructorMarker; nullable Long and Int properties appear as boxed java.lang
            // types. This list must match Event's parameters in order and type, or
            // getDeclaredConstructor throws NoSuchMethodException.
            Event::class.java.getDeclaredConstructor(Analytics::class.java,
                    List::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, java.lang.Long::class.java, String::class.java,
                    Header::class.java, String::class.java, String::class.java, String::class.java,
                    java.lang.Integer::class.java, String::class.java, Overrides::class.java,
                    java.lang.Integer::class.java, Share::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    Venue::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        } else {
            localConstructorRef
        }

        // A JSON object without a sportUID key reaches here with sportUID still null and fails
        // with missingProperty before any Event is built.
        if (sportUID == null) {
            throw Util.missingProperty("sportUID", "sportUID", reader)
        }

        // Each set bit in mask0 and mask1 tells the constructor to use that parameter's declared
        // default instead of the passed argument; the trailing null fills the marker parameter.
        return constructor.newInstance(analytics, buttons, competitionUID, deepLinkURL, eventTv,
                gameDate, gameId, gameState, header, headline, leagueAbbreviation, leagueName,
                leagueSortOrder, leagueUID, overrides, priority, share, sportName, sportUID,
                statusTextOne, teamOneAbbreviation, teamOneAction, teamOneColor, teamOneLogoURL,
                teamOneLogoURLDark, teamOneName, teamOneRank, teamOneScore, teamOneUID,
                teamTwoAbbreviation, teamTwoAction, teamTwoColor, teamTwoLogoURL, teamTwoLogoURLDark,
                teamTwoName, teamTwoScore, teamTwoUID, type, venue, webviewURL, mask0, mask1, null)
    }

    override fun toJson(writer: JsonWriter, value_: Event?) {
        // An Event value itself may not be null here, although any of its optional properties may
        // be.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Writes every property, including null ones, in the same order as options; each value is
        // written by the same adapter that reads it in fromJson.
        writer.beginObject()
        writer.name("analytics")
        nullableAnalyticsAdapter.toJson(writer, value_.analytics)
        writer.name("buttons")
        nullableListOfButtonAdapter.toJson(writer, value_.buttons)
        writer.name("competitionUID")
        nullableStringAdapter.toJson(writer, value_.competitionUID)
        writer.name("deepLinkURL")
        nullableStringAdapter.toJson(writer, value_.deepLinkURL)
        writer.name("eventTv")
        nullableStringAdapter.toJson(writer, value_.eventTv)
        writer.name("gameDate")
        nullableStringAdapter.toJson(writer, value_.gameDate)
        writer.name("gameId")
        nullableLongAdapter.toJson(writer, value_.gameId)
        writer.name("gameState")
        nullableStringAdapter.toJson(writer, value_.gameState)
        writer.name("header")
        nullableHeaderAdapter.toJson(writer, value_.header)
        writer.name("headline")
        nullableStringAdapter.toJson(writer, value_.headline)
        writer.name("leagueAbbreviation")
        nullableStringAdapter.toJson(writer, value_.leagueAbbreviation)
        writer.name("leagueName")
        nullableStringAdapter.toJson(writer, value_.leagueName)
        writer.name("leagueSortOrder")
        nullableIntAdapter.toJson(writer, value_.leagueSortOrder)
        writer.name("leagueUID")
        nullableStringAdapter.toJson(writer, value_.leagueUID)
        writer.name("overrides")
        nullableOverridesAdapter.toJson(writer, value_.overrides)
        writer.name("priority")
        nullableIntAdapter.toJson(writer, value_.priority)
        writer.name("share")
        nullableShareAdapter.toJson(writer, value_.share)
        writer.name("sportName")
        nullableStringAdapter.toJson(writer, value_.sportName)
        // sportUID goes through stringAdapter, the adapter kept for the required property.
        writer.name("sportUID")
        stringAdapter.toJson(writer, value_.sportUID)
        writer.name("statusTextOne")
        nullableStringAdapter.toJson(writer, value_.statusTextOne)
        writer.name("teamOneAbbreviation")
        nullableStringAdapter.toJson(writer, value_.teamOneAbbreviation)
        writer.name("teamOneAction")
        nullableStringAdapter.toJson(writer, value_.teamOneAction)
        writer.name("teamOneColor")
        nullableStringAdapter.toJson(writer, value_.teamOneColor)
        writer.name("teamOneLogoURL")
        nullableStringAdapter.toJson(writer, value_.teamOneLogoURL)
        writer.name("teamOneLogoURLDark")
        nullableStringAdapter.toJson(writer, value_.teamOneLogoURLDark)
        writer.name("teamOneName")
        nullableStringAdapter.toJson(writer, value_.teamOneName)
        writer.name("teamOneRank")
        nullableStringAdapter.toJson(writer, value_.teamOneRank)
        writer.name("teamOneScore")
        nullableStringAdapter.toJson(writer, value_.teamOneScore)
        writer.name("teamOneUID")
        nullableStringAdapter.toJson(writer, value_.teamOneUID)
        writer.name("teamTwoAbbreviation")
        nullableStringAdapter.toJson(writer, value_.teamTwoAbbreviation)
        writer.name("teamTwoAction")
        nullableStringAdapter.toJson(writer, value_.teamTwoAction)
        writer.name("teamTwoColor")
        nullableStringAdapter.toJson(writer, value_.teamTwoColor)
        writer.name("teamTwoLogoURL")
        nullableStringAdapter.toJson(writer, value_.teamTwoLogoURL)
        writer.name("teamTwoLogoURLDark")
        nullableStringAdapter.toJson(writer, value_.teamTwoLogoURLDark)
        writer.name("teamTwoName")
        nullableStringAdapter.toJson(writer, value_.teamTwoName)
        writer.name("teamTwoScore")
        nullableStringAdapter.toJson(writer, value_.teamTwoScore)
        writer.name("teamTwoUID")
        nullableStringAdapter.toJson(writer, value_.teamTwoUID)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("venue")
        nullableVenueAdapter.toJson(writer, value_.venue)
        writer.name("webviewURL")
        nullableStringAdapter.toJson(writer, value_.webviewURL)
        writer.endObject()
    }
}
