/*
 * Converts SubmitOrderInput to and from a JSON object with nine members. fromJson accepts the
 * members in any order and routes each one by its index in the options table to a per-type adapter
 * held in a field. It keeps the last value when a name repeats and skips unknown names. Three
 * members, paymentMethodId, lineItems and orderCampaigns, must be present and non-null, and the
 * other six default to null when absent. toJson writes all nine names in the table's order using
 * the same adapters.
 */
package com.jalnovo.sdk.orchestration.disney

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SubmitOrderInputJsonAdapter(moshi: Moshi) : JsonAdapter<SubmitOrderInput>() {
    /**
     * Each name's position in this list is the index selectName returns, so inserting a name means
     * renumbering every when branch after it; for example, offerId is 7.
     */
    private val options : JsonReader.Options = JsonReader.Options.of(
        "paymentMethodId",
        "cardSecurityCode",
        "strongCustomerAuth",
        "affiliateTracking",
        "lineItems",
        "orderCampaigns",
        "metadata",
        "offerId",
        "purchaseContext"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "paymentMethodId")

    /**
     * Shared by cardSecurityCode and offerId, the two nullable string members; whatever it
     * returns, null included, is stored as is.
     */
    private val nullableStringAdapter : JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "cardSecurityCode")

    private val nullableStrongCustomerAuthInputAdapter : JsonAdapter<StrongCustomerAuthInput?> =
        moshi.adapter(StrongCustomerAuthInput::class.java, emptySet(), "strongCustomerAuth")

    private val nullableAffiliateTrackingInputAdapter : JsonAdapter<AffiliateTrackingInput?> =
        moshi.adapter(AffiliateTrackingInput::class.java, emptySet(), "affiliateTracking")

    /**
     * Parameterized as List<SubmitOrderLineItemInput> so that each array element goes through that
     * class's adapter. An empty array gives an empty list, which passes the null check.
     */
    private val listOfSubmitOrderLineItemInputAdapter : JsonAdapter<List<SubmitOrderLineItemInput>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SubmitOrderLineItemInput::class.java),
            emptySet(), "lineItems")

    private val listOfOrderCampaignInputAdapter : JsonAdapter<List<OrderCampaignInput>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, OrderCampaignInput::class.java),
            emptySet(), "orderCampaigns")

    private val nullableMetadataInputAdapter : JsonAdapter<MetadataInput?> =
        moshi.adapter(MetadataInput::class.java, emptySet(), "metadata")

    private val nullablePurchaseContextInputAdapter : JsonAdapter<PurchaseContextInput?> =
        moshi.adapter(PurchaseContextInput::class.java, emptySet(), "purchaseContext")

    /**
     * The capacity of 38 is the exact length: 21 prefix characters, 16 for the type name and 1 for
     * the closing bracket.
     */
    override fun toString() : String= buildString(38) {
        append("GeneratedJsonAdapter(").append("SubmitOrderInput").append(')')
    }

    override fun fromJson(reader: JsonReader) : SubmitOrderInput {
        reader.beginObject()
        var paymentMethodId : String? = null
        var cardSecurityCode: String? = null
        var strongCustomerAuth: StrongCustomerAuthInput? = null
        var affiliateTracking: AffiliateTrackingInput? = null
        var lineItems: List<SubmitOrderLineItemInput>? = null
        var orderCampaigns: List<OrderCampaignInput>? = null
        var metadata: MetadataInput? = null
        var offerId : String? = null
        var purchaseContext: PurchaseContextInput? = null

        while(reader.hasNext()) {
            when(reader.selectName(options)) {
                -1->{
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for a required member fails here with unexpectedNull, unlike a
                // missing member, which fails only after the loop with missingProperty.
                0-> paymentMethodId =
                    stringAdapter.fromJson(reader)?:throw Util.unexpectedNull("paymentMethodId", "paymentMethodId", reader)
                // Optional members keep the adapter's result, so an explicit JSON null and an
                // absent name both end as null.
                1-> cardSecurityCode = nullableStringAdapter.fromJson(reader)
                2-> strongCustomerAuth = nullableStrongCustomerAuthInputAdapter.fromJson(reader)
                3-> affiliateTracking = nullableAffiliateTrackingInputAdapter.fromJson(reader)
                4-> lineItems = listOfSubmitOrderLineItemInputAdapter.fromJson(reader)?:
                throw Util.unexpectedNull("lineItems", "lineItems", reader)
                5-> orderCampaigns = listOfOrderCampaignInputAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("orderCampaigns", "orderCampaigns", reader)
                6-> metadata = nullableMetadataInputAdapter.fromJson(reader)
                7-> offerId = nullableStringAdapter.fromJson(reader)
                8-> purchaseContext = nullablePurchaseContextInputAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        val result: SubmitOrderInput
        // Arguments follow the constructor's order and the required checks run left to right. For
        // example, {"paymentMethodId":"p","lineItems":[]} throws missingProperty for
        // orderCampaigns, while adding "orderCampaigns":[] yields an object with all six optional
        // properties null.
        result = SubmitOrderInput(
             paymentMethodId?:throw Util.missingProperty("paymentMethodId", "paymentMethodId", reader),
             cardSecurityCode,
             strongCustomerAuth,
             affiliateTracking,
             lineItems?:throw Util.missingProperty("lineItems", "lineItems", reader),
             orderCampaigns?:throw Util.missingProperty("orderCampaigns", "orderCampaigns", reader),
             metadata,
             offerId,
             purchaseContext
        )
        return result
    }

    override fun toJson(writer: JsonWriter, value_: SubmitOrderInput?) {
        if(value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every member name is written even when its value is null, leaving null handling to the
        // nullable adapters and the writer's null setting.
        writer.beginObject()
        writer.name("paymentMethodId")
        stringAdapter.toJson(writer, value_.paymentMethodId)
        writer.name("cardSecurityCode")
        nullableStringAdapter.toJson(writer, value_.cardSecurityCode)
        writer.name("strongCustomerAuth")
        nullableStrongCustomerAuthInputAdapter.toJson(writer, value_.strongCustomerAuth)
        writer.name("affiliateTracking")
        nullableAffiliateTrackingInputAdapter.toJson(writer, value_.affiliateTracking)
        writer.name("lineItems")
        listOfSubmitOrderLineItemInputAdapter.toJson(writer, value_.lineItems)
        writer.name("orderCampaigns")
        listOfOrderCampaignInputAdapter.toJson(writer, value_.orderCampaigns)
        writer.name("metadata")
        nullableMetadataInputAdapter.toJson(writer, value_.metadata)
        writer.name("offerId")
        nullableStringAdapter.toJson(writer, value_.offerId)
        writer.name("purchaseContext")
        nullablePurchaseContextInputAdapter.toJson(writer, value_.purchaseContext)
        writer.endObject()
    }
}
