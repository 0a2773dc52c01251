/*
 * Converts WizardAnalytics to and from a JSON object keyed by its 13 property names. fromJson
 * copies each known key into a local and clears a bit in a mask for every key it sees. If all 13
 * keys were present, it calls the primary constructor. Otherwise it calls a reflective constructor
 * that fills the missing properties with their declared defaults. That constructor is looked up
 * once and cached in a volatile field shared by all later calls, and toJson always writes all 13
 * keys, nulls included.
 */
package com.evtetec.wizard.model.module

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST")
class WizardAnalyticsJsonAdapter(moshi: Moshi) : JsonAdapter<WizardAnalytics>() {
    /**
     * The order of these names fixes the indices selectName returns. Index n also matches bit n of
     * mask0 and the nth constructor parameter, so any reorder must change all three together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "pageName", "pageDetail",
            "pageType", "pageNavMethod",
            "products", "togglePlanDefault",
            "monthlySku", "annualSku",
            "isBundle", "contentType",
            "plan", "packageName",
            "accountBlockType"
        )

    /**
     * One adapter serves all 13 properties. Moshi's built-in String adapter returns null for a
     * JSON null, so every field accepts null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "pageName")

    @Volatile
    private var constructorRef: Constructor<WizardAnalytics>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("WizardAnalytics").append(')')
    }

    override fun fromJson(reader: JsonReader): WizardAnalytics {
        // All 32 bits start set (-1). A cleared bit n means key n was read.
        var mask0 = -1
        var pageName: String? = null
        var pageDetail: String? = null
        var pageType: String? = null
        var pageNavMethod: String? = null
        var products: String? = null
        var togglePlanDefault: String? = null
        var monthlySku: String? = null
        var annualSku: String? = null
        var isBundle: String? = null
        var contentType: String? = null
        var plan: String? = null
        var packageName: String? = null
        var accountBlockType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    pageName = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null
                    // counts as supplied.
                    mask0 = mask0 and ((1 shl 0).inv())
                }
                1 -> {
                    pageDetail = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and ((1 shl 1).inv())
                }
                2 -> {
                    pageType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and ((1 shl 2).inv())
                }
                3 -> {
                    pageNavMethod = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and ((1 shl 3).inv())
                }
                4 -> {
                    products = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and ((1 shl 4).inv())
                }
                5 -> {
                    togglePlanDefault = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and ((1 shl 5).inv())
                }
                6 -> {
                    monthlySku = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and ((1 shl 6).inv())
                }
                7 -> {
                    annualSku = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and ((1 shl 7).inv())
                }
                8 -> {
                    isBundle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and ((1 shl 8).inv())
                }
                9 -> {
                    contentType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and ((1 shl 9).inv())
                }
                10 -> {
                    plan = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and ((1 shl 10).inv())
                }
                11 -> {
                    packageName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and ((1 shl 11).inv())
                }
                12 -> {
                    accountBlockType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and ((1 shl 12).inv())
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Thirteen low bits are 0x1fff, and -1 with them cleared is 0xffffe000. Equality therefore
        // means every key appeared and no default is needed.
        if (mask0 == 0xffffe000.toInt()) {
            return WizardAnalytics(
                pageName = pageName,
                pageDetail = pageDetail,
                pageType = pageType,
                pageNavMethod = pageNavMethod,
                products = products,
                togglePlanDefault = togglePlanDefault,
                monthlySku = monthlySku,
                annualSku = annualSku,
                isBundle = isBundle,
                contentType = contentType,
                plan = plan,
                packageName = packageName,
                accountBlockType = accountBlockType
            )
        } else {
            // This is the constructor that applies defaults. It takes the 13 values, the mask and
            // a marker. For example, if only "pageName" is present, mask0 is 0xfffffffe (-2), so the
            // other 12 fields take their defaults.
            val localConstructor: Constructor<WizardAnalytics> =
                this.constructorRef ?: WizardAnalytics::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java,
                    String::class.java, String::class.java,
                    String::class.java, String::class.java,
                    String::class.java, String::class.java,
                    String::class.java, String::class.java,
                    String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Passes mask0 as the int parameter. A bit still set tells the constructor to use that
            // property's default instead of the passed null. The final null fills the marker
            // parameter.
            return localConstructor.newInstance(
                pageName,
                pageDetail,
                pageType,
                pageNavMethod,
                products,
                togglePlanDefault,
                monthlySku,
                annualSku,
                isBundle,
                contentType,
                plan,
                packageName,
                accountBlockType,
                mask0,  /*DefaultConstructorMarker*/
                null
            )
        }
    }

    /**
     * Throws on a null value. It writes every key, even when the value is null, so parsing the
     * output again clears all 13 bits and takes the primary-constructor path.
     */
    override fun toJson(writer: JsonWriter, value_: WizardAnalytics?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("pageName")
        nullableStringAdapter.toJson(writer, value_.pageName)
        writer.name("pageDetail")
        nullableStringAdapter.toJson(writer, value_.pageDetail)
        writer.name("pageType")
        nullableStringAdapter.toJson(writer, value_.pageType)
        writer.name("pageNavMethod")
        nullableStringAdapter.toJson(writer, value_.pageNavMethod)
        writer.name("products")
        nullableStringAdapter.toJson(writer, value_.products)
        writer.name("togglePlanDefault")
        nullableStringAdapter.toJson(writer, value_.togglePlanDefault)
        writer.name("monthlySku")
        nullableStringAdapter.toJson(writer, value_.monthlySku)
        writer.name("annualSku")
        nullableStringAdapter.toJson(writer, value_.annualSku)
        writer.name("isBundle")
        nullableStringAdapter.toJson(writer, value_.isBundle)
        writer.name("contentType")
        nullableStringAdapter.toJson(writer, value_.contentType)
        writer.name("plan")
        nullableStringAdapter.toJson(writer, value_.plan)
        writer.name("packageName")
        nullableStringAdapter.toJson(writer, value_.packageName)
        writer.name("accountBlockType")
        nullableStringAdapter.toJson(writer, value_.accountBlockType)
        writer.endObject()
    }
}
