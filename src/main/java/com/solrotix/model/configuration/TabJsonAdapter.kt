/*
 * Converts a Tab to and from JSON through per-type adapters taken from the given Moshi instance.
 * fromJson gathers each value into a local and, in an int bit mask, records which of the four
 * constructor parameters with defaults were present. If all four were present, it calls the Tab
 * constructor directly. Otherwise it finds Tab's defaults constructor by reflection, caches it,
 * and passes it the mask so that the absent ones take their declared defaults. toJson writes every
 * property back under its JSON key.
 */
package com.solrotix.model.configuration

import com.solrotix.model.common.ImageResource
import com.solrotix.model.common.UrlText
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TabJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Tab>() {

    /**
     * selectName returns indexes 0 to 10 in this order. Index 8, "deviceTypes", is stored in the
     * local deviceType.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "isDefault",
        "sortOrder",
        "name",
        "image",
        "selectedImage",
        "key",
        "analyticsKey",
        "url",
        "deviceTypes",
        "tooltip",
        "selectedStateStyleOverrides"
    )
    /**
     * Adapters are shared by type: stringAdapter reads name, key and analyticsKey, and
     * imageResourceAdapter reads both image and selectedImage.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isDefault")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "sortOrder")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")
    private val imageResourceAdapter: JsonAdapter<ImageResource> =
        moshi.adapter(ImageResource::class.java, emptySet(), "image")
    private val urlTextAdapter: JsonAdapter<UrlText> =
        moshi.adapter(UrlText::class.java, emptySet(), "url")
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "deviceTypes")
    /**
     * Unlike every other field here, tooltip takes a JSON null without throwing.
     */
    private val nullableToolTipAdapter: JsonAdapter<ToolTip?> = moshi.adapter(ToolTip::class.java,
        emptySet(), "tooltip")
    private val selectedStateStyleOverridesAdapter: JsonAdapter<SelectedStateStyleOverrides> =
        moshi.adapter(SelectedStateStyleOverrides::class.java, emptySet(),
            "selectedStateStyleOverrides")

    /**
     * Caches the reflective constructor lookup. If threads race, each may look it up once, and
     * each stores an equivalent Constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Tab>? = null

    /**
     * Capacity 25 is the length of "GeneratedJsonAdapter(Tab)": 21 + 3 + 1.
     */
    override fun toString(): String = buildString(25) {
        append("GeneratedJsonAdapter(").append("Tab").append(')')
    }

    override fun fromJson(reader: JsonReader): Tab {
        // isDefault starts as false, not null, so the reflective call below always has a value for
        // the primitive boolean slot. When the key was absent, bit 0 stays set and the constructor
        // uses its own default instead.
        var isDefault: Boolean? = false
        var sortOrder: Int? = null
        var name: String? = null
        var image: ImageResource? = null
        var selectedImage: ImageResource? = null
        var key: String? = null
        var analyticsKey: String? = null
        var url: UrlText? = null
        var deviceType: List<String>? = null
        var tooltip: ToolTip? = null
        var selectedStateStyleOverrides: SelectedStateStyleOverrides? = null
        // Starts with all 32 bits set. Bit n stands for the nth constructor parameter, and only
        // bits 0, 8, 9 and 10 are ever cleared, because only isDefault, deviceTypes, tooltip and
        // selectedStateStyleOverrides have defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    isDefault = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isDefault", "isDefault", reader)

                    // Clear bit 0: isDefault was read
                    mask = mask and 0xfffffffe.toInt()
                }
                // Fields without a default clear no bit. Their absence is caught as
                // missingProperty after the loop.
                1 -> sortOrder = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sortOrder",
                    "sortOrder", reader)

                2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                    "name", reader)

                3 -> image = imageResourceAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("image", "image", reader)

                4 -> selectedImage = imageResourceAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("selectedImage", "selectedImage", reader)

                5 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)

                6 -> analyticsKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("analyticsKey",
                    "analyticsKey", reader)

                7 -> url = urlTextAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url",
                    "url", reader)

                8 -> {
                    deviceType = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceTypes",
                                "deviceTypes", reader)

                    // Clear bit 8: deviceTypes was read
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    // An explicit JSON null is stored as-is and still counts as read, so bit 9 is
                    // cleared and the null is kept instead of the default.
                    tooltip = nullableToolTipAdapter.fromJson(reader)

                    // Clear bit 9: tooltip was read
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    selectedStateStyleOverrides =
                        selectedStateStyleOverridesAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("selectedStateStyleOverrides",
                                "selectedStateStyleOverrides", reader)

                    // Clear bit 10: selectedStateStyleOverrides was read
                    mask = mask and 0xfffffbff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffff8fe is -1 with bits 0, 8, 9 and 10 cleared, so it matches only when all four
        // defaulted keys appeared. In that case the non-null assertions on deviceType and
        // selectedStateStyleOverrides hold, because each was null-checked when it was read.
        if (mask == 0xfffff8fe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Tab(
                isDefault = isDefault as Boolean,
                sortOrder = sortOrder ?: throw Util.missingProperty("sortOrder", "sortOrder",
                    reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                image = image ?: throw Util.missingProperty("image", "image", reader),
                selectedImage = selectedImage
                        ?: throw Util.missingProperty("selectedImage", "selectedImage", reader),
                key = key ?: throw Util.missingProperty("key", "key", reader),
                analyticsKey = analyticsKey ?: throw Util.missingProperty("analyticsKey",
                    "analyticsKey", reader),
                url = url ?: throw Util.missingProperty("url", "url", reader),
                deviceTypes = deviceType!!,
                tooltip = tooltip,
                selectedStateStyleOverrides = selectedStateStyleOverrides!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            var localConstructor: Constructor<Tab>? = this.constructorRef
            // The reflective lookup runs only the first time a defaulted key is missing. Later
            // calls reuse constructorRef.
            if (localConstructor == null) {
                // The signature is the eleven properties in declaration order, followed by the Int
                // mask and the marker type. A change to Tab's parameters must be mirrored here and
                // in the mask bits.
                localConstructor = Tab::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    Integer.TYPE,
                    String::class.java,
                    ImageResource::class.java,
                    ImageResource::class.java,
                    String::class.java,
                    String::class.java,
                    UrlText::class.java,
                    List::class.java,
                    ToolTip::class.java,
                    SelectedStateStyleOverrides::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructor
            }
            // Required fields still throw missingProperty here. For example, JSON that omits only
            // tooltip leaves mask at 0xfffffafe: bit 9 is set, so the null tooltip passed is
            // replaced by Tab's default. The final null fills the marker slot.
            return localConstructor!!.newInstance(
                isDefault,
                sortOrder ?: throw Util.missingProperty("sortOrder", "sortOrder", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                image ?: throw Util.missingProperty("image", "image", reader),
                selectedImage
                    ?: throw Util.missingProperty("selectedImage", "selectedImage", reader),
                key ?: throw Util.missingProperty("key", "key", reader),
                analyticsKey
                        ?: throw Util.missingProperty("analyticsKey", "analyticsKey", reader),
                url ?: throw Util.missingProperty("url", "url", reader),
                deviceType,
                tooltip,
                selectedStateStyleOverrides,
                mask,
                null
            )
        }
    }

    /**
     * All eleven keys are written in a fixed order, regardless of which were present when the
     * value was read.
     */
    override fun toJson(writer: JsonWriter, value_: Tab?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isDefault")
        booleanAdapter.toJson(writer, value_.isDefault)
        writer.name("sortOrder")
        intAdapter.toJson(writer, value_.sortOrder)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("image")
        imageResourceAdapter.toJson(writer, value_.image)
        writer.name("selectedImage")
        imageResourceAdapter.toJson(writer, value_.selectedImage)
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("analyticsKey")
        stringAdapter.toJson(writer, value_.analyticsKey)
        writer.name("url")
        urlTextAdapter.toJson(writer, value_.url)
        writer.name("deviceTypes")
        listOfStringAdapter.toJson(writer, value_.deviceTypes)
        writer.name("tooltip")
        nullableToolTipAdapter.toJson(writer, value_.tooltip)
        writer.name("selectedStateStyleOverrides")
        selectedStateStyleOverridesAdapter.toJson(writer, value_.selectedStateStyleOverrides)
        writer.endObject()
    }
}
