/*
 * Converts PlaybackAttributes to and from a JSON object of nine named properties through Moshi.
 * Each value goes through a delegate adapter obtained once from the Moshi instance, and the string
 * and list-of-string adapters are shared among several properties. Reading collects values into
 * locals and records in a bit mask which keys appeared. It then builds the object directly or
 * through the reflective defaults constructor, which is cached after first use. Writing always
 * emits all nine keys in a fixed order.
 */
package com.jalnovo.sdk.internal.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlaybackAttributesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlaybackAttributes>() {
    /**
     * The order of these names fixes the index selectName returns, which must match the when
     * branches and the bit each branch clears in fromJson; inserting a name shifts every later
     * index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adPartner",
            "drms",
            "security",
            "encryptionType",
            "audioSegmentTypes",
            "videoSegmentTypes",
            "videoRanges",
            "imageAspectRatio",
            "experienceContext")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "adPartner")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "drms")

    private val playbackSecurityAdapter: JsonAdapter<PlaybackSecurity> =
            moshi.adapter(PlaybackSecurity::class.java, emptySet(), "security")

    /**
     * The boxed Double type lets a JSON null read as null instead of failing; imageAspectRatio is
     * the one property whose null is accepted.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.javaObjectType, emptySet(), "imageAspectRatio")

    /**
     * Defaults constructor, looked up on the first read that lacks some key and reused after that;
     * volatile so other threads see the stored reference, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PlaybackAttributes>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("PlaybackAttributes").append(')')
    }

    override fun fromJson(reader: JsonReader): PlaybackAttributes {
        reader.beginObject()
        var adPartner: String? = null
        var drms: List<String>? = null
        var security: PlaybackSecurity? = null
        var encryptionType: String? = null
        var audioSegmentTypes: List<String>? = null
        var videoSegmentTypes: List<String>? = null
        var videoRanges: List<String>? = null
        var imageAspectRatio: Double? = null
        var experienceContext: String? = null
        // Each cleared bit marks a property read from JSON; set bits fall back to defaults.
        var mask = -1
        while (reader.hasNext()) {
            // Unknown keys are skipped together with their values; a repeated key overwrites the
            // earlier value and clears the same bit again.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a non-null property throws a JsonDataException naming the
                    // property and reader path rather than storing null.
                    adPartner = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adPartner", "adPartner", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    drms = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("drms", "drms", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    security = playbackSecurityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("security", "security", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    encryptionType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("encryptionType", "encryptionType", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    audioSegmentTypes = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("audioSegmentTypes", "audioSegmentTypes", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    videoSegmentTypes = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoSegmentTypes", "videoSegmentTypes", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    videoRanges = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoRanges", "videoRanges", reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    // There is no null check here: an explicit null still clears bit 7, so the
                    // built object holds null rather than the class's default for this property.
                    imageAspectRatio = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    experienceContext = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("experienceContext", "experienceContext", reader)
                    mask = mask and 0xfffffeff.toInt()
                }
            }
        }
        reader.endObject()
        // Reading all nine keys clears bits 0 to 8, and -1 AND NOT 0x1FF = 0xFFFFFE00, so the
        // primary constructor is called directly; the !! cannot fail because each branch either
        // assigned or threw.
        if (mask == 0xfffffe00.toInt()) {
            return PlaybackAttributes(adPartner!!, drms!!, security!!, encryptionType!!,
                    audioSegmentTypes!!, videoSegmentTypes!!, videoRanges!!, imageAspectRatio,
                    experienceContext!!)
        }
        // The Kotlin synthetic constructor takes the nine values plus the int mask and a marker;
        // for each set bit it ignores the passed argument, null here, and evaluates that
        // parameter's declared default.
        val localConstructor: Constructor<PlaybackAttributes> = this.constructorRef ?:
                PlaybackAttributes::class.java.getDeclaredConstructor(String::class.java,
                List::class.java, PlaybackSecurity::class.java, String::class.java,
                List::class.java, List::class.java, List::class.java, Double::class.javaObjectType,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).
                also { this.constructorRef = it }
        // For example, JSON holding only adPartner leaves mask 0xFFFFFFFE, so the other eight
        // properties take their defaults.
        return localConstructor.newInstance(adPartner, drms, security, encryptionType,
                audioSegmentTypes, videoSegmentTypes, videoRanges, imageAspectRatio,
                experienceContext, mask, null)
    }

    /**
     * Writes every property, including a null imageAspectRatio as JSON null; a null object itself
     * is refused, and nullSafe() wraps the adapter for nullable use.
     */
    override fun toJson(writer: JsonWriter, value_: PlaybackAttributes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adPartner")
        stringAdapter.toJson(writer, value_.adPartner)
        writer.name("drms")
        listOfStringAdapter.toJson(writer, value_.drms)
        writer.name("security")
        playbackSecurityAdapter.toJson(writer, value_.security)
        writer.name("encryptionType")
        stringAdapter.toJson(writer, value_.encryptionType)
        writer.name("audioSegmentTypes")
        listOfStringAdapter.toJson(writer, value_.audioSegmentTypes)
        writer.name("videoSegmentTypes")
        listOfStringAdapter.toJson(writer, value_.videoSegmentTypes)
        writer.name("videoRanges")
        listOfStringAdapter.toJson(writer, value_.videoRanges)
        writer.name("imageAspectRatio")
        nullableDoubleAdapter.toJson(writer, value_.imageAspectRatio)
        writer.name("experienceContext")
        stringAdapter.toJson(writer, value_.experienceContext)
        writer.endObject()
    }
}
