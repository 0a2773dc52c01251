/*
 * Converts Card objects to and from JSON objects for Moshi, using one child adapter per property
 * type obtained from the Moshi instance at construction. fromJson reads keys in any order, matches
 * them against a fixed name table, and records in a bit mask which optional parameters appeared;
 * id is required and raises an error when it is absent or null. When every optional key was seen,
 * it calls the constructor directly. Otherwise it calls Card's default-argument constructor, which
 * is found once by reflection and cached, so missing parameters take their declared defaults.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CardJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Card>() {
    /**
     * The position of each name is the index that selectName returns in fromJson, so reordering
     * this list requires renumbering the when branches and their mask bits; for example "logo" is
     * index 11 and clears bit 0x800.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "actions", "attributes", "availabilityBadge", "content",
        "contentTypeBadge", "detailTags", "id", "metadataTags",
        "primaryText", "secondaryText", "thumbnail", "logo", "type",
        "cards", "header"
    )
    private val nullableActionsAdapter: JsonAdapter<Actions?> = moshi.adapter(
        Actions::class.java, emptySet(),
        "actions"
    )

    private val nullableAttributesAdapter: JsonAdapter<Attributes?> = moshi.adapter(
        Attributes::class.java,
        emptySet(), "attributes"
    )

    private val nullableAvailabilityBadgeAdapter: JsonAdapter<AvailabilityBadge?> = moshi.adapter(
        AvailabilityBadge::class.java, emptySet(),
        "availabilityBadge"
    )

    /**
     * This is the Content class from com.evtetec.model.componentfeed, not the Content declared in
     * this package.
     */
    private val nullableContentAdapter: JsonAdapter<com.evtetec.model.componentfeed.Content?> = moshi.adapter(
        com.evtetec.model.componentfeed.Content::class.java,
        emptySet(), "content"
    )

    private val nullableContentTypeBadgeAdapter: JsonAdapter<ContentTypeBadge?> = moshi.adapter(
        ContentTypeBadge::class.java, emptySet(),
        "contentTypeBadge"
    )

    private val nullableListOfDetailTagAdapter: JsonAdapter<List<DetailTag>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, DetailTag::class.java),
        emptySet(), "detailTags"
    )

    /**
     * Reads id; fromJson rejects a null result from it with Util.unexpectedNull, because id is the
     * one required property.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "id"
    )

    private val nullableListOfMetadataTagAdapter: JsonAdapter<List<MetadataTag>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, MetadataTag::class.java),
        emptySet(), "metadataTags"
    )

    /**
     * Shared by primaryText, secondaryText and type, since all three are nullable strings; the
     * "primaryText" argument names only the first of them.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "primaryText"
    )

    /**
     * Shared by thumbnail and logo, which have the same type.
     */
    private val nullableThumbnailAdapter: JsonAdapter<Thumbnail?> = moshi.adapter(
        Thumbnail::class.java,
        emptySet(), "thumbnail"
    )

    /**
     * The element type is Card itself, so a card's cards list is read through Card's adapter
     * again, once per nesting level.
     */
    private val nullableListOfCardAdapter: JsonAdapter<List<Card>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Card::class.java),
        emptySet(), "cards"
    )

    private val nullableHeaderAdapter: JsonAdapter<Header?> = moshi.adapter(
        Header::class.java,
        emptySet(), "header"
    )

    @Volatile
    private var constructorRef: Constructor<Card>? = null

    /**
     * Capacity 26 fits the exact result: 21 characters of "GeneratedJsonAdapter(", 4 of "Card" and
     * 1 of ")".
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Card").append(')')
    }

    override fun fromJson(reader: JsonReader): Card {
        // Each property starts as null and stays null if its key is absent; the mask, not the
        // value, tells an absent key apart from an explicit JSON null.
        var actions: Actions? = null
        var attributes: Attributes? = null
        var availabilityBadge: AvailabilityBadge? = null
        var content: com.evtetec.model.componentfeed.Content? = null
        var contentTypeBadge: ContentTypeBadge? = null
        var detailTags: List<DetailTag>? = null
        var id: String? = null
        var metadataTags: List<MetadataTag>? = null
        var primaryText: String? = null
        var secondaryText: String? = null
        var thumbnail: Thumbnail? = null
        var logo: Thumbnail? = null
        var type: String? = null
        var cards: List<Card>? = null
        var header: Header? = null
        // Each cleared bit marks an optional parameter that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        // Keys may come in any order; a repeated key overwrites the earlier value and clears the
        // same bit again, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are consumed along with their values, whatever their shape, so
                    // extra fields in the JSON are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The bit is cleared even when the value is JSON null, so an explicit null is
                    // passed to the constructor rather than replaced by the parameter's default.
                    actions = nullableActionsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    attributes = nullableAttributesAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    availabilityBadge = nullableAvailabilityBadgeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    content = nullableContentAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    contentTypeBadge = nullableContentTypeBadgeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    detailTags = nullableListOfDetailTagAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    // id clears no mask bit, so bit 6, its constructor position, stays set; a JSON
                    // null fails here at once, and an absent key is caught by the null test before
                    // construction.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id",
                        reader
                    )
                }
                7 -> {
                    metadataTags = nullableListOfMetadataTagAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    primaryText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    secondaryText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    thumbnail = nullableThumbnailAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    logo = nullableThumbnailAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    cards = nullableListOfCardAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    header = nullableHeaderAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }
            }
        }
        reader.endObject()
        // All optional parameters were present: no defaults needed
        if (mask0 == 0xffff8040.toInt()) {
            // 0xffff8040 is -1 with the fourteen optional bits 0-5 and 7-14 cleared, leaving only
            // bit 6 and bits 15 and up. Example: an object with every key takes this path;
            // omitting "logo" leaves 0x800 set, giving 0xffff8840, and takes the reflective path.
            return Card(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                actions = actions,
                attributes = attributes,
                availabilityBadge = availabilityBadge,
                content = content,
                contentTypeBadge = contentTypeBadge,
                detailTags = detailTags,
                metadataTags = metadataTags,
                primaryText = primaryText,
                secondaryText = secondaryText,
                thumbnail = thumbnail,
                logo = logo,
                type = type,
                cards = cards,
                header = header
            )
        } else {
            // Looks up the constructor that takes the fifteen properties in declaration order,
            // then an Int mask and the default-constructor marker, which is the form Kotlin gives
            // a constructor with default arguments; concurrent first calls may each do the lookup
            // and store the same constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Card> = this.constructorRef
                    ?: Card::class.java.getDeclaredConstructor(
                Actions::class.java,
                Attributes::class.java, AvailabilityBadge::class.java,
                com.evtetec.model.componentfeed.Content::class.java,
                ContentTypeBadge::class.java, List::class.java, String::class.java, List::class.java,
                String::class.java, String::class.java, Thumbnail::class.java,
                Thumbnail::class.java, String::class.java, List::class.java, Header::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
            // Arguments follow declaration order, so id is seventh here, unlike in the named call
            // above; mask0 tells the constructor which parameters take their defaults, and the
            // trailing null fills the marker slot.
            return localConstructor.newInstance(
                actions,
                attributes,
                availabilityBadge, content, contentTypeBadge, detailTags, id ?: throw
                Util.missingProperty(
                    "id", "id", reader
                ),
                metadataTags, primaryText, secondaryText, thumbnail, logo, type, cards,
                header,
                mask0, null
            )

        }
    }

    /**
     * Writes every property under its JSON name in one fixed order, whatever order the keys had
     * when read; a null property is handed to its adapter like any other value.
     */
    override fun toJson(writer: JsonWriter, value_: Card?) {
        // A null Card itself is rejected; the message points callers to nullSafe(), which writes
        // JSON null before this method is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("actions")
        nullableActionsAdapter.toJson(writer, value_.actions)
        writer.name("attributes")
        nullableAttributesAdapter.toJson(writer, value_.attributes)
        writer.name("availabilityBadge")
        nullableAvailabilityBadgeAdapter.toJson(writer, value_.availabilityBadge)
        writer.name("content")
        nullableContentAdapter.toJson(writer, value_.content)
        writer.name("contentTypeBadge")
        nullableContentTypeBadgeAdapter.toJson(writer, value_.contentTypeBadge)
        writer.name("detailTags")
        nullableListOfDetailTagAdapter.toJson(writer, value_.detailTags)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("metadataTags")
        nullableListOfMetadataTagAdapter.toJson(writer, value_.metadataTags)
        writer.name("primaryText")
        nullableStringAdapter.toJson(writer, value_.primaryText)
        writer.name("secondaryText")
        nullableStringAdapter.toJson(writer, value_.secondaryText)
        writer.name("thumbnail")
        nullableThumbnailAdapter.toJson(writer, value_.thumbnail)
        writer.name("logo")
        nullableThumbnailAdapter.toJson(writer, value_.logo)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("cards")
        // Nested cards are written by running Card's adapter again for each element.
        nullableListOfCardAdapter.toJson(writer, value_.cards)
        writer.name("header")
        nullableHeaderAdapter.toJson(writer, value_.header)
        writer.endObject()
    }
}
