/*
 * Converts WizardApiScreen to and from JSON with Moshi, using one delegate adapter per property
 * built from the shared Moshi instance. fromJson reads fields in any order into locals and tracks
 * which defaulted properties appeared in a bitmask. It then calls either the primary constructor
 * or, when a default must apply, the Kotlin defaults constructor, which it finds by reflection and
 * caches. toJson writes the six properties in declaration order using the same delegates.
 */
package com.evtetec.wizard.model

import com.evtetec.wizard.model.module.WizardAnalytics
import com.evtetec.wizard.model.module.WizardImage
import com.evtetec.wizard.model.module.WizardModule
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WizardApiScreenJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WizardApiScreen>() {
    /**
     * The order of names here fixes the indices that selectName returns in fromJson, so reordering
     * them means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("analytics", "id", "modules",
        "showsCloseButton", "backgroundImage", "backAction")

    /**
     * The last argument only labels the property in Moshi error messages.
     */
    private val wizardAnalyticsAdapter: JsonAdapter<WizardAnalytics> =
        moshi.adapter<WizardAnalytics>(WizardAnalytics::class.java, emptySet(), "analytics")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "id")

    private val listOfWizardModuleAdapter: JsonAdapter<List<WizardModule>> =
        moshi.adapter<List<WizardModule>>(Types.newParameterizedType(List::class.java,
            WizardModule::class.java), emptySet(), "modules")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "showsCloseButton")

    private val nullableWizardImageAdapter: JsonAdapter<WizardImage?> =
        moshi.adapter<WizardImage?>(WizardImage::class.java, emptySet(), "backgroundImage")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "backAction")

    @Volatile
    private var constructorRef: Constructor<WizardApiScreen>? = null

    /**
     * The capacity of 37 equals the length of "GeneratedJsonAdapter(WizardApiScreen)": 21 + 15 +
     * 1.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("WizardApiScreen").append(')')
    }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): WizardApiScreen {
        var analytics: WizardAnalytics? = null
        var id: String? = null
        var modules: List<WizardModule>? = null
        var showsCloseButton: Boolean? = false
        var backgroundImage: WizardImage? = null
        var backAction: String? = null
        // All bits start set, and a set bit n means constructor parameter n takes its default.
        // Only bit 3 (value 8, showsCloseButton) and bit 5 (value 32, backAction) are ever
        // cleared.
        var mask1 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for names not in options, so unknown keys are skipped together
            // with their values.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a non-null property throws here instead of being
                    // stored.
                    analytics = wizardAnalyticsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("analytics",
                        "analytics", reader)
                }
                1 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                2 -> {
                    modules = listOfWizardModuleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modules",
                        "modules", reader)
                }
                3 -> {
                    showsCloseButton = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showsCloseButton",
                        "showsCloseButton", reader)
                    // Clearing bit 3 records that showsCloseButton came from the JSON, so its
                    // default must not be applied.
                    mask1 = mask1 and (8).inv()
                }
                // backgroundImage has no default, so when it is absent it stays null and needs no
                // mask bit.
                4 -> backgroundImage = nullableWizardImageAdapter.fromJson(reader)
                5 -> {
                    backAction = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and (32).inv()
                }
            }
        }
        reader.endObject()
        // Both defaulted properties were present, so the primary constructor can be called directly
        return if (mask1 == -41) {
            WizardApiScreen(
                analytics = analytics ?: throw Util.missingProperty("analytics", "analytics", reader),
                id = id ?: throw Util.missingProperty("id", "id", reader),
                modules = modules ?: throw Util.missingProperty("modules", "modules", reader),
                showsCloseButton = showsCloseButton!!,
                backgroundImage = backgroundImage,
                backAction = backAction
            )
        } else {
            // The synthetic constructor takes the six properties plus the Int mask and a marker
            // parameter, which is passed as null below.
            val localConstructor: Constructor<WizardApiScreen> = this.constructorRef ?:
                WizardApiScreen::class.java.getDeclaredConstructor(WizardAnalytics::class.java, String::class.java,
                    List::class.java, Boolean::class.javaPrimitiveType, WizardImage::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Required properties still throw missingProperty here. When showsCloseButton is
            // absent its initial false is passed, but the set bit makes the constructor apply its
            // own default instead.
            localConstructor.newInstance(
                analytics ?: throw Util.missingProperty("analytics", "analytics", reader),
                id ?: throw Util.missingProperty("id", "id", reader),
                modules ?: throw Util.missingProperty("modules", "modules", reader),
                showsCloseButton,
                backgroundImage,
                backAction,
                mask1,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: WizardApiScreen?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Properties are written in declaration order through the same delegate adapters used for
        // reading, so fromJson can read back what toJson writes.
        writer.beginObject()
        writer.name("analytics")
        wizardAnalyticsAdapter.toJson(writer, value_.analytics)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("modules")
        listOfWizardModuleAdapter.toJson(writer, value_.modules)
        writer.name("showsCloseButton")
        booleanAdapter.toJson(writer, value_.showsCloseButton)
        writer.name("backgroundImage")
        nullableWizardImageAdapter.toJson(writer, value_.backgroundImage)
        writer.name("backAction")
        nullableStringAdapter.toJson(writer, value_.backAction)
        writer.endObject()
    }
}
