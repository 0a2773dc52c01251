/*
 * Converts Module objects to and from JSON objects with Moshi, handing each property to a child
 * adapter built once from the given Moshi instance. fromJson matches each name against a fixed
 * options table and keeps the value in a local. For each property that has a default, it also
 * clears a bit in a mask. When the object ends, it calls the primary constructor if every
 * defaulted property was seen, and otherwise a reflected defaults constructor cached in a volatile
 * field. toJson writes all fifteen properties in a fixed order, and a JSON null is rejected for
 * style, type and the six defaulted lists.
 */
package com.evtetec.api.commerce.model.module

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ModuleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Module>() {
    @Volatile
    private var constructorRef: Constructor<Module>? = null

    /**
     * The position of each name is the index selectName returns, so the when branches in fromJson
     * depend on this exact order. The index also equals the Module constructor parameter position,
     * which is why modules at index 6 uses mask bit 0x40.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("action",
        "badge", "style", "title", "plaintext", "type", "modules",
        "image", "toggleItems", "compatibleToggleIdentifiers", "size",
        "items", "links", "styling", "variants")

    private val nullableActionAdapter: JsonAdapter<Action?> =
        moshi.adapter(Action::class.java, emptySet(), "action")

    private val nullableBadgeAdapter: JsonAdapter<Badge?> =
        moshi.adapter(Badge::class.java, emptySet(), "badge")

    /**
     * Non-null adapter for style; fromJson still checks its result and throws on a JSON null.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "style")

    /**
     * Shared by title and plaintext, both of which accept a JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val moduleTypeAdapter: JsonAdapter<ModuleType>
            = moshi.adapter<ModuleType>(ModuleType::class.java, emptySet(), "type")

    /**
     * Each element of modules is itself a Module, so reading nests as deep as the JSON does.
     */
    private val listOfModuleAdapter: JsonAdapter<List<Module>> =
        moshi.adapter<List<Module>>(
            Types.newParameterizedType(List::class.java, Module::class.java),
            emptySet(), "modules")

    private val nullableImageAdapter: JsonAdapter<Image?> =
        moshi.adapter(Image::class.java, emptySet(), "image")

    private val listOfToggleItemAdapter: JsonAdapter<List<ToggleItem>> =
        moshi.adapter<List<ToggleItem>>(
            Types.newParameterizedType(List::class.java, ToggleItem::class.java),
            emptySet(), "toggleItems")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter<List<String>>(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "compatibleToggleIdentifiers")

    private val nullableSizeAdapter: JsonAdapter<Size?> =
        moshi.adapter(Size::class.java, emptySet(), "size")

    private val listOfItemAdapter: JsonAdapter<List<Item>> =
        moshi.adapter<List<Item>>(
            Types.newParameterizedType(List::class.java, Item::class.java),
            emptySet(), "items")

    /**
     * Shared by links and styling, which hold the same element type.
     */
    private val listOfLabelDecorationAdapter: JsonAdapter<List<LabelDecoration>> =
        moshi.adapter<List<LabelDecoration>>(
            Types.newParameterizedType(List::class.java, LabelDecoration::class.java),
            emptySet(), "links")

    /**
     * Despite the plural JSON name, this reads a single Variant or null.
     */
    private val nullableVariantAdapter: JsonAdapter<Variant?> =
        moshi.adapter(Variant::class.java, emptySet(), "variants")



    /**
     * The capacity 28 is the exact length of the result: 21 characters for GeneratedJsonAdapter(,
     * 6 for Module and 1 for the closing parenthesis.
     */
    override fun toString(): String {
        val result = 28
        val sb: StringBuilder = StringBuilder(result)
        return sb.append("GeneratedJsonAdapter(").append("Module").append(')').toString()
    }

    /**
     * Each property absent from the object stays null in its local until the constructor call
     * decides between a missing-property error and a default.
     */
    override fun fromJson(reader: JsonReader): Module? {
        var moduleAction: Action? = null
        var moduleBadge: Badge? = null
        var moduleStyle: String? = null
        var moduleTitle: String? = null
        var modulePlaintext: String? = null
        var moduleType: ModuleType? = null
        var moduleModules: List<Module>? = null
        var moduleImage: Image? = null
        var moduleToggleItems: List<ToggleItem>? = null
        var moduleCompatibleToggleIds: List<String>? = null
        var moduleSize: Size? = null
        var moduleItems: List<Item>? = null
        var moduleLinks: List<LabelDecoration>? = null
        var moduleStylings: List<LabelDecoration>? = null
        var moduleVariant: Variant? = null
        // A cleared bit marks a property with a default value that was present in the JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Unmatched names (-1) are skipped along with their values, so unknown keys are
            // tolerated; a repeated key overwrites the local with the later value.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> moduleAction = this.nullableActionAdapter.fromJson(reader)
                1 -> moduleBadge = this.nullableBadgeAdapter.fromJson(reader)
                // A JSON null for style throws unexpectedNull here, while an absent style is
                // caught later by missingProperty, so the two cases give different errors.
                2 -> moduleStyle = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "style",
                        "style",
                        reader
                    )
                3 -> moduleTitle = this.nullableStringAdapter.fromJson(reader)
                4 -> modulePlaintext = this.nullableStringAdapter.fromJson(reader)
                // type, like style, has no default, so present-but-null fails here.
                5 -> moduleType = this.moduleTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "type",
                        "type",
                        reader
                    )
                6 -> {
                    moduleModules = this.listOfModuleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "modules",
                            "modules",
                            reader
                        )
                    // Clearing bit 6 records that modules was given; the bit is cleared only after
                    // a non-null list, so the !! in the primary constructor call cannot fail for
                    // it.
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> moduleImage = this.nullableImageAdapter.fromJson(reader)
                8 -> {
                    moduleToggleItems = this.listOfToggleItemAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "toggleItems",
                            "toggleItems",
                            reader
                        )
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    moduleCompatibleToggleIds = this.listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "compatibleToggleIdentifiers",
                            "compatibleToggleIdentifiers",
                            reader
                        )
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    moduleSize = this.nullableSizeAdapter.fromJson(reader)
                    // size is nullable yet still clears its bit, so an explicit JSON null replaces
                    // Module's default for size with null.
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    moduleItems = this.listOfItemAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "items",
                            "items",
                            reader
                        )
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    moduleLinks = this.listOfLabelDecorationAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "links",
                            "links",
                            reader
                        )
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    // The JSON name styling is stored in moduleStylings and read with the same
                    // adapter as links.
                    moduleStylings = this.listOfLabelDecorationAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "styling",
                            "styling",
                            reader
                        )
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    moduleVariant = this.nullableVariantAdapter.fromJson(reader)
                    // As with size, an explicit null for variants overrides its default.
                    mask0 = mask0 and 0x4000.inv()
                }
            }
        }
        // Consumes the closing brace so the caller's reader continues after this object.
        reader.endObject()

        // All defaulted properties were present, so the primary constructor can be used
        if (mask0 == -32577) {
            // -32577 is -1 with bit 0x40 and bits 0x100 through 0x4000 cleared, 0x7F40 or 32576 in
            // all, so it holds only when all eight defaulted properties appeared. style and type
            // are still checked here because they have no bit.
            return Module(
                action = moduleAction,
                badge = moduleBadge,
                style = moduleStyle
                    ?: throw Util.missingProperty(
                        "style",
                        "style",
                        reader
                    ),
                title = moduleTitle,
                plaintext = modulePlaintext,
                type = moduleType
                    ?: throw Util.missingProperty(
                        "type",
                        "type",
                        reader
                    ),
                modules = moduleModules!!,
                image = moduleImage,
                toggleItems = moduleToggleItems!!,
                compatibleToggleIdentifiers = moduleCompatibleToggleIds!!,
                size = moduleSize,
                items = moduleItems!!,
                links = moduleLinks!!,
                styling = moduleStylings!!,
                variants = moduleVariant
            )
        }

        // Otherwise the synthetic defaults constructor fills in the missing properties
        val localConstructor: Constructor<Module> = this.constructorRef
            ?: Module::class.java.getDeclaredConstructor(
                Action::class.java, Badge::class.java, String::class.java, String::class.java,
                String::class.java, ModuleType::class.java, List::class.java, Image::class.java,
                List::class.java, List::class.java, Size::class.java, List::class.java,
                List::class.java, List::class.java, Variant::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The last two arguments are the mask and the null marker the defaults constructor
        // expects. Each set bit for a parameter with a default makes it use that default instead
        // of the null passed in that slot. For example, JSON holding only style and type leaves
        // mask0 at -1, so all eight defaulted properties take Module's defaults.
        return localConstructor.newInstance(
            moduleAction,
            moduleBadge,
            moduleStyle
                ?: throw Util.missingProperty(
                    "style",
                    "style",
                    reader
                ),
            moduleTitle,
            modulePlaintext,
            moduleType
                ?: throw Util.missingProperty(
                    "type",
                    "type",
                    reader
                ),
            moduleModules,
            moduleImage,
            moduleToggleItems,
            moduleCompatibleToggleIds,
            moduleSize,
            moduleItems,
            moduleLinks,
            moduleStylings,
            moduleVariant,
            mask0,
            null
        )
    }

    /**
     * Writes every property, nulls included, through the same child adapters as fromJson and in
     * the order of the options table; whether a null is emitted is left to the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: Module?) {
        // Refuses a null Module rather than writing JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("action")
        nullableActionAdapter.toJson(writer, value.action)

        writer.name("badge")
        nullableBadgeAdapter.toJson(writer, value.badge)

        writer.name("style")
        stringAdapter.toJson(writer, value.style)

        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)

        writer.name("plaintext")
        nullableStringAdapter.toJson(writer, value.plaintext)

        writer.name("type")
        moduleTypeAdapter.toJson(writer, value.type)

        writer.name("modules")
        listOfModuleAdapter.toJson(writer, value.modules)

        writer.name("image")
        nullableImageAdapter.toJson(writer, value.image)

        writer.name("toggleItems")
        listOfToggleItemAdapter.toJson(writer, value.toggleItems)

        writer.name("compatibleToggleIdentifiers")
        listOfStringAdapter.toJson(writer, value.compatibleToggleIdentifiers)

        writer.name("size")
        nullableSizeAdapter.toJson(writer, value.size)

        writer.name("items")
        listOfItemAdapter.toJson(writer, value.items)

        writer.name("links")
        listOfLabelDecorationAdapter.toJson(writer, value.links)

        writer.name("styling")
        listOfLabelDecorationAdapter.toJson(writer, value.styling)

        writer.name("variants")
        nullableVariantAdapter.toJson(writer, value.variants)
        writer.endObject()
    }
}
