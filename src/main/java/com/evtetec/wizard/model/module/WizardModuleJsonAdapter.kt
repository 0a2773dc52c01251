/*
 * Converts WizardModule objects to and from JSON objects with Moshi, handing each property to a
 * sub-adapter that is looked up once from the Moshi instance when this adapter is built. Reading
 * matches each key against the options table by index, keeps the value in a local, and clears one
 * mask bit for each defaulted constructor parameter it meets; style and type are required and have
 * no bit. After the object closes, the mask decides between a direct constructor call and a
 * reflective call to the default-argument constructor, which is cached in constructorRef. Writing
 * emits all 27 properties in the options order.
 */
package com.evtetec.wizard.model.module

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Option index, mask bit, constructor parameter position and write order all line up, so adding or
 * moving a property means changing the options table, the when branches, the mask constants, the
 * fast-path value, the reflective parameter list, both constructor calls and toJson together.
 */
internal class WizardModuleJsonAdapter(moshi: Moshi) : JsonAdapter<WizardModule>() {

    /**
     * selectName returns the position of a key in this table, so the order here fixes the index
     * each when branch in fromJson handles; keys not listed come back as -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "action",
        "background",
        "badge",
        "style",
        "title",
        "plaintext",
        "type",
        "modules",
        "image",
        "toggleItems",
        "compatibleToggleIdentifiers",
        "size",
        "items",
        "links",
        "styling",
        "height",
        "alignment",
        "separator",
        "dateFormat",
        "visibility",
        "accessibleTitle",
        "orientation",
        "firstFocus",
        "columns",
        "cols",
        "rows",
        "iconStyle",
    )

    /**
     * The third argument is only a field name that labels the lookup; it does not change which
     * adapter Moshi returns for the type.
     */
    private val nullableWizardActionAdapter: JsonAdapter<WizardAction?> =
        moshi.adapter(WizardAction::class.java, emptySet(), "action")

    /**
     * Shared by every optional String property (background, title, plaintext, alignment,
     * separator, dateFormat, accessibleTitle, orientation, iconStyle) and lets JSON null through.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "background")

    private val nullableWizardBadgeAdapter: JsonAdapter<WizardBadge?> =
        moshi.adapter(WizardBadge::class.java, emptySet(), "badge")

    /**
     * Used only for style, whose branch turns a JSON null into an unexpectedNull error instead of
     * storing it.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "style")

    private val wizardModuleTypeAdapter: JsonAdapter<WizardModuleType> =
        moshi.adapter(WizardModuleType::class.java, emptySet(), "type")

    /**
     * The list adapters are typed as non-null, so each branch using one throws unexpectedNull when
     * the JSON holds null instead of an array.
     */
    private val listOfWizardModuleAdapter: JsonAdapter<List<WizardModule>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, WizardModule::class.java),
            emptySet(),
            "modules",
        )

    private val nullableWizardImageAdapter: JsonAdapter<WizardImage?> =
        moshi.adapter(WizardImage::class.java, emptySet(), "image")

    private val listOfWizardToggleItemAdapter: JsonAdapter<List<WizardToggleItem>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, WizardToggleItem::class.java),
            emptySet(),
            "toggleItems",
        )

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "compatibleToggleIdentifiers",
        )

    private val nullableWizardSizeAdapter: JsonAdapter<WizardSize?> =
        moshi.adapter(WizardSize::class.java, emptySet(), "size")

    private val listOfWizardItemAdapter: JsonAdapter<List<WizardItem>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, WizardItem::class.java),
            emptySet(),
            "items",
        )

    /**
     * Reused for both links and styling because they share the element type.
     */
    private val listOfWizardLabelDecorationAdapter: JsonAdapter<List<WizardLabelDecoration>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, WizardLabelDecoration::class.java),
            emptySet(),
            "links",
        )

    /**
     * Boxed Int, so height and columns can hold null; also shared by both.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "height")

    private val nullableWizardVisibilityAdapter: JsonAdapter<WizardVisibility?> =
        moshi.adapter(WizardVisibility::class.java, emptySet(), "visibility")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "firstFocus")

    private val nullableWizardColsAdapter: JsonAdapter<WizardCols?> =
        moshi.adapter(WizardCols::class.java, emptySet(), "cols")

    /**
     * Decodes nested arrays for rows, each inner array read again through the WizardModule
     * adapter, so modules can nest to any depth the JSON has.
     */
    private val listOfListOfWizardModuleAdapter: JsonAdapter<List<List<WizardModule>>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Types.newParameterizedType(List::class.java, WizardModule::class.java),
            ),
            emptySet(),
            "rows",
        )

    /**
     * Filled on the first fromJson call that needs defaults and reused after that; the volatile
     * write lets other threads see the found constructor, though two first calls may both look it
     * up.
     */
    @Volatile
    private var constructorRef: Constructor<WizardModule>? = null

    /**
     * The capacity of 34 is exactly the length of the label built here: 21 + 12 + 1 characters.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("WizardModule").append(')')
    }

    /**
     * Fills one local per property, then builds the module. Example: an object holding only style,
     * type and title clears just bit 4, so mask is 0xFFFFFFEF, the fast path is skipped, and the
     * reflective constructor receives that title while every other defaulted parameter takes its
     * default.
     */
    @Suppress("LongMethod", "CyclomaticComplexMethod")
    override fun fromJson(reader: JsonReader): WizardModule {
        // Each local starts null so the code can tell a key that never appeared; for optional
        // properties a JSON null also leaves null but still clears the bit, so an explicit null
        // replaces the default.
        var action: WizardAction? = null
        var background: String? = null
        var badge: WizardBadge? = null
        var style: String? = null
        var title: String? = null
        var plaintext: String? = null
        var type: WizardModuleType? = null
        var modules: List<WizardModule>? = null
        var image: WizardImage? = null
        var toggleItems: List<WizardToggleItem>? = null
        var compatibleToggleIdentifiers: List<String>? = null
        var size: WizardSize? = null
        var items: List<WizardItem>? = null
        var links: List<WizardLabelDecoration>? = null
        var styling: List<WizardLabelDecoration>? = null
        var height: Int? = null
        var alignment: String? = null
        var separator: String? = null
        var dateFormat: String? = null
        var visibility: WizardVisibility? = null
        var accessibleTitle: String? = null
        var orientation: String? = null
        var firstFocus: Boolean? = null
        var columns: Int? = null
        var cols: WizardCols? = null
        var rows: List<List<WizardModule>>? = null
        var iconStyle: String? = null
        // Each cleared bit marks a defaulted constructor parameter that was present in the JSON
        var mask = -1

        // Throws if the next token is not an object start, so a bare array or scalar is rejected
        // before any field is read.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are dropped with their whole value, nested content included, so
                    // extra server fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated key overwrites the earlier value; the bit stays cleared, so
                // duplicates do not change the mask.
                0 -> { action = nullableWizardActionAdapter.fromJson(reader); mask = mask and 0xfffffffe.toInt() }
                1 -> { background = nullableStringAdapter.fromJson(reader); mask = mask and 0xfffffffd.toInt() }
                2 -> { badge = nullableWizardBadgeAdapter.fromJson(reader); mask = mask and 0xfffffffb.toInt() }
                // No mask bit is cleared here because style has no default; its absence is caught
                // later by missingProperty and a JSON null at once by unexpectedNull.
                3 -> style = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("style", "style", reader)
                4 -> { title = nullableStringAdapter.fromJson(reader); mask = mask and 0xffffffef.toInt() }
                5 -> { plaintext = nullableStringAdapter.fromJson(reader); mask = mask and 0xffffffdf.toInt() }
                // Same rule as style: type is required, so a null value fails here and a missing
                // key fails at construction.
                6 -> type = wizardModuleTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                // The value is checked for null before the bit is cleared, so a null list throws
                // and never reaches the constructor as a set field.
                7 -> {
                    modules = listOfWizardModuleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("modules", "modules", reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> { image = nullableWizardImageAdapter.fromJson(reader); mask = mask and 0xfffffeff.toInt() }
                9 -> {
                    toggleItems = listOfWizardToggleItemAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("toggleItems", "toggleItems", reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    compatibleToggleIdentifiers = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("compatibleToggleIdentifiers", "compatibleToggleIdentifiers", reader)
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> { size = nullableWizardSizeAdapter.fromJson(reader); mask = mask and 0xfffff7ff.toInt() }
                12 -> {
                    items = listOfWizardItemAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("items", "items", reader)
                    mask = mask and 0xffffefff.toInt()
                }
                13 -> {
                    links = listOfWizardLabelDecorationAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("links", "links", reader)
                    mask = mask and 0xffffdfff.toInt()
                }
                14 -> {
                    styling = listOfWizardLabelDecorationAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("styling", "styling", reader)
                    mask = mask and 0xffffbfff.toInt()
                }
                // Bit 15; from here each index n clears bit n, matching the option index one to
                // one.
                15 -> { height = nullableIntAdapter.fromJson(reader); mask = mask and 0xffff7fff.toInt() }
                16 -> { alignment = nullableStringAdapter.fromJson(reader); mask = mask and 0xfffeffff.toInt() }
                17 -> { separator = nullableStringAdapter.fromJson(reader); mask = mask and 0xfffdffff.toInt() }
                18 -> { dateFormat = nullableStringAdapter.fromJson(reader); mask = mask and 0xfffbffff.toInt() }
                19 -> { visibility = nullableWizardVisibilityAdapter.fromJson(reader); mask = mask and 0xfff7ffff.toInt() }
                20 -> { accessibleTitle = nullableStringAdapter.fromJson(reader); mask = mask and 0xffefffff.toInt() }
                21 -> { orientation = nullableStringAdapter.fromJson(reader); mask = mask and 0xffdfffff.toInt() }
                22 -> { firstFocus = nullableBooleanAdapter.fromJson(reader); mask = mask and 0xffbfffff.toInt() }
                23 -> { columns = nullableIntAdapter.fromJson(reader); mask = mask and 0xff7fffff.toInt() }
                24 -> { cols = nullableWizardColsAdapter.fromJson(reader); mask = mask and 0xfeffffff.toInt() }
                25 -> {
                    rows = listOfListOfWizardModuleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("rows", "rows", reader)
                    mask = mask and 0xfdffffff.toInt()
                }
                // Index 26 is the highest bit used, so the 27 properties fit in one 32-bit Int
                // mask with bits 27 to 31 always left set.
                26 -> { iconStyle = nullableStringAdapter.fromJson(reader); mask = mask and 0xfbffffff.toInt() }
            }
        }
        // Throws if the object is not closed where expected, so a truncated object fails before
        // any WizardModule is built.
        reader.endObject()

        // -134217656 is 0xF8000048: only bits 3 and 6 (style and type, which never clear) and bits
        // 27 to 31 are still set, so this matches exactly when every defaulted property appeared
        // in the JSON.
        if (mask == -134217656) {
            // On this path each list key was seen and its branch already rejected null, so the
            // casts hold; style and type may still be missing and are checked here.
            return WizardModule(
                action,
                background,
                badge,
                style ?: throw Util.missingProperty("style", "style", reader),
                title,
                plaintext,
                type ?: throw Util.missingProperty("type", "type", reader),
                modules as List<WizardModule>,
                image,
                toggleItems as List<WizardToggleItem>,
                compatibleToggleIdentifiers as List<String>,
                size,
                items as List<WizardItem>,
                links as List<WizardLabelDecoration>,
                styling as List<WizardLabelDecoration>,
                height,
                alignment,
                separator,
                dateFormat,
                visibility,
                accessibleTitle,
                orientation,
                firstFocus,
                columns,
                cols,
                rows as List<List<WizardModule>>,
                iconStyle,
            )
        }

        // The parameter types mirror WizardModule's constructor in order, then an int mask and the
        // marker class; this is the overload Kotlin uses to fill in default arguments for
        // parameters whose bit is set.
        val localConstructor: Constructor<WizardModule> = this.constructorRef
            ?: WizardModule::class.java.getDeclaredConstructor(
                WizardAction::class.java,
                String::class.java,
                WizardBadge::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                WizardModuleType::class.java,
                List::class.java,
                WizardImage::class.java,
                List::class.java,
                List::class.java,
                WizardSize::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                WizardVisibility::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                Int::class.javaObjectType,
                WizardCols::class.java,
                List::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }

        // Set bits in mask mean "use the default" for that parameter, which is why mask starts at
        // -1 and bits are cleared only for keys seen; the final null fills the marker slot, and
        // unread lists are passed as null because their defaults replace them.
        val result = localConstructor.newInstance(
            action,
            background,
            badge,
            style ?: throw Util.missingProperty("style", "style", reader),
            title,
            plaintext,
            type ?: throw Util.missingProperty("type", "type", reader),
            modules,
            image,
            toggleItems,
            compatibleToggleIdentifiers,
            size,
            items,
            links,
            styling,
            height,
            alignment,
            separator,
            dateFormat,
            visibility,
            accessibleTitle,
            orientation,
            firstFocus,
            columns,
            cols,
            rows,
            iconStyle,
            mask,
            null,
        )
        return result
    }

    /**
     * Writes every property by name in a fixed order; whether null values appear in the output
     * depends on the writer's serializeNulls setting, not on this adapter.
     */
    override fun toJson(writer: JsonWriter, value_: WizardModule?) {
        // Top-level nulls are rejected here; a caller needing null must use a nullSafe wrapper of
        // this adapter.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        // style and type go through non-null adapters, so a value always yields both keys with
        // non-null content.
        writer.beginObject()
        writer.name("action"); nullableWizardActionAdapter.toJson(writer, value_.action)
        writer.name("background"); nullableStringAdapter.toJson(writer, value_.background)
        writer.name("badge"); nullableWizardBadgeAdapter.toJson(writer, value_.badge)
        writer.name("style"); stringAdapter.toJson(writer, value_.style)
        writer.name("title"); nullableStringAdapter.toJson(writer, value_.title)
        writer.name("plaintext"); nullableStringAdapter.toJson(writer, value_.plaintext)
        writer.name("type"); wizardModuleTypeAdapter.toJson(writer, value_.type)
        writer.name("modules"); listOfWizardModuleAdapter.toJson(writer, value_.modules)
        writer.name("image"); nullableWizardImageAdapter.toJson(writer, value_.image)
        writer.name("toggleItems"); listOfWizardToggleItemAdapter.toJson(writer, value_.toggleItems)
        writer.name("compatibleToggleIdentifiers"); listOfStringAdapter.toJson(writer, value_.compatibleToggleIdentifiers)
        writer.name("size"); nullableWizardSizeAdapter.toJson(writer, value_.size)
        writer.name("items"); listOfWizardItemAdapter.toJson(writer, value_.items)
        writer.name("links"); listOfWizardLabelDecorationAdapter.toJson(writer, value_.links)
        writer.name("styling"); listOfWizardLabelDecorationAdapter.toJson(writer, value_.styling)
        writer.name("height"); nullableIntAdapter.toJson(writer, value_.height)
        writer.name("alignment"); nullableStringAdapter.toJson(writer, value_.alignment)
        writer.name("separator"); nullableStringAdapter.toJson(writer, value_.separator)
        writer.name("dateFormat"); nullableStringAdapter.toJson(writer, value_.dateFormat)
        writer.name("visibility"); nullableWizardVisibilityAdapter.toJson(writer, value_.visibility)
        writer.name("accessibleTitle"); nullableStringAdapter.toJson(writer, value_.accessibleTitle)
        writer.name("orientation"); nullableStringAdapter.toJson(writer, value_.orientation)
        writer.name("firstFocus"); nullableBooleanAdapter.toJson(writer, value_.firstFocus)
        writer.name("columns"); nullableIntAdapter.toJson(writer, value_.columns)
        writer.name("cols"); nullableWizardColsAdapter.toJson(writer, value_.cols)
        writer.name("rows"); listOfListOfWizardModuleAdapter.toJson(writer, value_.rows)
        writer.name("iconStyle"); nullableStringAdapter.toJson(writer, value_.iconStyle)
        writer.endObject()
    }
}
