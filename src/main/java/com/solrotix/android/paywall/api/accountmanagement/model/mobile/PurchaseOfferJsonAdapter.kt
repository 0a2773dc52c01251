/*
 * Converts PurchaseOffer to and from a JSON object with Moshi, using one delegate adapter per
 * property type, each fetched once from the Moshi instance at construction. fromJson walks the
 * object and collects values into nullable locals, then builds the offer, failing if any required
 * field never appeared. toJson writes all five properties in a fixed order. The options table and
 * the when branches in fromJson share indexes, so both must change together.
 */
package com.solrotix.android.paywall.api.accountmanagement.model.mobile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PurchaseOfferJsonAdapter(moshi: Moshi) : JsonAdapter<PurchaseOffer>() {

    /**
     * selectName returns a position in this table, from logo at 0 through purchaseButton at 4.
     */
    private val options = JsonReader.Options.of("logo",
            "title",
            "description",
            "price",
            "purchaseButton")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java,
            emptySet(), "logo")

    private val stringAdapter = moshi.adapter<String>(String::class.java,
            emptySet(), "title")

    private val buttonAdapter = moshi.adapter<Button>(Button::class.java,
            emptySet(), "purchaseButton")

    /**
     * Capacity 35 is the exact result length: 21 for "GeneratedJsonAdapter(", 13 for the class
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("PurchaseOffer").append(')') }

    /**
     * If a key appears twice, its last value wins. An explicit JSON null for title, description,
     * price or purchaseButton fails at once, whereas logo may be null or absent.
     */
    override fun fromJson(reader: JsonReader): PurchaseOffer {
        var logo: String? = null
        var title: String? = null
        var description: String? = null
        var price: String? = null
        var purchaseButton: Button? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> logo = nullableStringAdapter.fromJson(reader)
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                }
                2 -> {
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                }
                3 -> {
                    price = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
                }
                4 -> {
                    purchaseButton = buttonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purchaseButton", "purchaseButton", reader)
                }
                -1 -> {
                    // Unknown names yield -1, and both the name and its value are skipped so the
                    // reader stays aligned on the next property.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is checked only after the whole object is consumed, so the error names the
        // specific required field that never appeared.
        return PurchaseOffer(
                logo = logo,
                title = title ?: throw Util.missingProperty("title", "title", reader),
                description = description ?: throw Util.missingProperty("description", "description", reader),
                price = price ?: throw Util.missingProperty("price", "price", reader),
                purchaseButton = purchaseButton ?: throw Util.missingProperty("purchaseButton", "purchaseButton", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PurchaseOffer?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // logo is passed on even when null, so the nullable adapter decides how a missing logo
        // appears in the output.
        writer.beginObject()
        writer.name("logo")
        nullableStringAdapter.toJson(writer, value_.logo)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("price")
        stringAdapter.toJson(writer, value_.price)
        writer.name("purchaseButton")
        buttonAdapter.toJson(writer, value_.purchaseButton)
        writer.endObject()
    }
}
