/*
 * Converts OffersSection to and from JSON with Moshi, reading the title and the offer list through
 * delegate adapters. Both properties are required, so reading fails if either one is null or
 * absent. Writing emits both names in a fixed order.
 */
package com.solrotix.android.paywall.api.accountmanagement.model.mobile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OffersSectionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OffersSection>() {
    /**
     * Index 0 is title and index 1 is purchaseOffers, matching the cases in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title",
            "purchaseOffers")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "title")

    private val listOfPurchaseOfferAdapter: JsonAdapter<List<PurchaseOffer>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            PurchaseOffer::class.java), emptySet(), "purchaseOffers")

    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("OffersSection").append(')')
        }

    override fun fromJson(reader: JsonReader): OffersSection {
        var title: String? = null
        var purchaseOffers: List<PurchaseOffer>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails here at once with unexpectedNull. An absent name is
                // different: it is reported only after the object ends.
                0 -> title = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("title", "title", reader)
                1 -> purchaseOffers = listOfPurchaseOfferAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("purchaseOffers", "purchaseOffers", reader)
                -1 -> {
                    // Names outside the table are skipped along with their values. A repeated
                    // known name overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A name that was never seen leaves its local variable null, so missingProperty is thrown.
        // title is checked first, then purchaseOffers.
        return OffersSection(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            purchaseOffers = purchaseOffers ?: throw Util.missingProperty("purchaseOffers",
                    "purchaseOffers", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: OffersSection?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("purchaseOffers")
        listOfPurchaseOfferAdapter.toJson(writer, value_.purchaseOffers)
        writer.endObject()
    }
}
