/*
 * Converts a Subscription to and from a JSON object with Moshi, handing each field's value to an
 * adapter obtained from the Moshi instance at construction. fromJson matches keys against one
 * fixed option table and collects the values into locals. It then builds the object in one of two
 * ways: through the primary constructor, or, when canCancel was absent, through a cached
 * reflective default constructor so that canCancel's Kotlin default applies. toJson always writes
 * all twenty-two keys in the option table's order. Only isActive, products, source, id and status
 * are required, and fromJson throws if any of them is null or absent.
 */
package com.jalnovo.sdk.subscription

import com.jalnovo.sdk.internal.subscription.SubscriptionCancellation
import com.jalnovo.sdk.internal.subscription.SubscriptionExpiryType
import com.jalnovo.sdk.internal.subscription.SubscriptionFreeTrial
import com.jalnovo.sdk.internal.subscription.SubscriptionOffer
import com.jalnovo.sdk.internal.subscription.SubscriptionStatus
import com.jalnovo.sdk.internal.subscription.SubscriptionType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.joda.time.DateTime

internal class SubscriptionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Subscription>() {
  /**
   * selectName returns a key's position in this list, so this order must match the numbered
   * branches in fromJson; for example "id" is at index 8 and lands in the branch that reads it
   * with stringAdapter.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isActive", "products",
      "source", "accountId", "deviceId", "expirationDate", "expiryType", "externalIdentity", "id",
      "lastSyncDate", "nextRenewalDate", "startDate", "status", "type", "purchaseDate", "bundle",
      "offer", "freeTrial", "cancellation", "earlyAccess", "paymentProvider", "canCancel")

  /**
   * Boolean::class.java is the primitive boolean type, so this adapter serves only isActive, whose
   * null is rejected by the throw in fromJson.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isActive")

  private val listOfProductAdapter: JsonAdapter<List<Product>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Product::class.java), emptySet(),
          "products")

  private val subscriptionSourceAdapter: JsonAdapter<SubscriptionSource> =
      moshi.adapter(SubscriptionSource::class.java, emptySet(), "source")

  /**
   * Shared by accountId, deviceId, externalIdentity and paymentProvider, all of which may be null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "accountId")

  private val nullableDateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(DateTime::class.java,
      emptySet(), "expirationDate")

  private val nullableSubscriptionExpiryTypeAdapter: JsonAdapter<SubscriptionExpiryType?> =
      moshi.adapter(SubscriptionExpiryType::class.java, emptySet(), "expiryType")

  /**
   * Built from the same String type as nullableStringAdapter; the non-null rule for id comes from
   * the throws in fromJson, not from this adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val subscriptionStatusAdapter: JsonAdapter<SubscriptionStatus> =
      moshi.adapter(SubscriptionStatus::class.java, emptySet(), "status")

  private val nullableSubscriptionTypeAdapter: JsonAdapter<SubscriptionType?> =
      moshi.adapter(SubscriptionType::class.java, emptySet(), "type")

  /**
   * javaObjectType picks the boxed Boolean, which can hold null; this one adapter reads and writes
   * bundle, earlyAccess and canCancel.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "bundle")

  private val nullableSubscriptionOfferAdapter: JsonAdapter<SubscriptionOffer?> =
      moshi.adapter(SubscriptionOffer::class.java, emptySet(), "offer")

  private val nullableSubscriptionFreeTrialAdapter: JsonAdapter<SubscriptionFreeTrial?> =
      moshi.adapter(SubscriptionFreeTrial::class.java, emptySet(), "freeTrial")

  private val nullableSubscriptionCancellationAdapter: JsonAdapter<SubscriptionCancellation?> =
      moshi.adapter(SubscriptionCancellation::class.java, emptySet(), "cancellation")

  @Volatile
  private var constructorRef: Constructor<Subscription>? = null

  /**
   * The initial capacity 34 is the exact length of the result: 21 characters for
   * "GeneratedJsonAdapter(", 12 for "Subscription" and 1 for ')'.
   */
  public override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("Subscription").append(')')
  }

  /**
   * Each field starts as null, so after the loop null means the key was absent or its value was
   * JSON null. Required fields throw unexpectedNull at once on an explicit null, and
   * missingProperty later if the key is absent. A key seen twice keeps its last value.
   */
  public override fun fromJson(reader: JsonReader): Subscription {
    var isActive_: Boolean? = null
    var products: List<Product>? = null
    var source: SubscriptionSource? = null
    var accountId: String? = null
    var deviceId: String? = null
    var expirationDate: DateTime? = null
    var expiryType: SubscriptionExpiryType? = null
    var externalIdentity: String? = null
    var id: String? = null
    var lastSyncDate: DateTime? = null
    var nextRenewalDate: DateTime? = null
    var startDate: DateTime? = null
    var status: SubscriptionStatus? = null
    var type: SubscriptionType? = null
    var purchaseDate: DateTime? = null
    var bundle: Boolean? = null
    var offer: SubscriptionOffer? = null
    var freeTrial: SubscriptionFreeTrial? = null
    var cancellation: SubscriptionCancellation? = null
    var earlyAccess: Boolean? = null
    var paymentProvider: String? = null
    var canCancel: Boolean? = null
    // All bits set; bit 21 (0x00200000) stands for canCancel, the 22nd constructor parameter, and
    // is cleared once that key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns -1 for a name not in options, otherwise its index.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue must follow skipName so the reader moves past the whole unknown value,
          // nested objects and arrays included, before the next name.
          reader.skipValue()
        }
        0 -> isActive_ = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isActive",
            "isActive", reader)
        1 -> products = listOfProductAdapter.fromJson(reader) ?: throw Util.unexpectedNull("products", "products", reader)
        2 -> source = subscriptionSourceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source", reader)
        3 -> accountId = nullableStringAdapter.fromJson(reader)
        4 -> deviceId = nullableStringAdapter.fromJson(reader)
        5 -> expirationDate = nullableDateTimeAdapter.fromJson(reader)
        6 -> expiryType = nullableSubscriptionExpiryTypeAdapter.fromJson(reader)
        7 -> externalIdentity = nullableStringAdapter.fromJson(reader)
        8 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        9 -> lastSyncDate = nullableDateTimeAdapter.fromJson(reader)
        10 -> nextRenewalDate = nullableDateTimeAdapter.fromJson(reader)
        11 -> startDate = nullableDateTimeAdapter.fromJson(reader)
        12 -> status = subscriptionStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
        13 -> type = nullableSubscriptionTypeAdapter.fromJson(reader)
        14 -> purchaseDate = nullableDateTimeAdapter.fromJson(reader)
        15 -> bundle = nullableBooleanAdapter.fromJson(reader)
        16 -> offer = nullableSubscriptionOfferAdapter.fromJson(reader)
        17 -> freeTrial = nullableSubscriptionFreeTrialAdapter.fromJson(reader)
        18 -> cancellation = nullableSubscriptionCancellationAdapter.fromJson(reader)
        19 -> earlyAccess = nullableBooleanAdapter.fromJson(reader)
        20 -> paymentProvider = nullableStringAdapter.fromJson(reader)
        21 -> {
          canCancel = nullableBooleanAdapter.fromJson(reader)
          // Clears bit 21 even when the value read is null: -1 and 0xffdfffff gives 0xffdfffff, so
          // an explicit null canCancel is passed as null instead of taking the default.
          mask0 = mask0 and 0xffdfffff.toInt()
        }
      }
    }
    reader.endObject()
    // Equal only when canCancel was present, since no other branch touches mask0; then every
    // argument is known and the primary constructor is called directly.
    if (mask0 == 0xffdfffff.toInt()) {
      return Subscription(
          isActive_ ?: throw Util.missingProperty("isActive", "isActive", reader),
          products ?: throw Util.missingProperty("products", "products", reader),
          source ?: throw Util.missingProperty("source", "source", reader),
          accountId,
          deviceId,
          expirationDate,
          expiryType,
          externalIdentity,
          id ?: throw Util.missingProperty("id", "id", reader),
          lastSyncDate,
          nextRenewalDate,
          startDate,
          status ?: throw Util.missingProperty("status", "status", reader),
          type,
          purchaseDate,
          bundle,
          offer,
          freeTrial,
          cancellation,
          earlyAccess,
          paymentProvider,
          canCancel
      )
    } else {
      // Read the volatile field once into a local so the null check and the use see the same
      // reference.
      val localConstructorRef = constructorRef
      val localConstructor: Constructor<Subscription>
      if (localConstructorRef == null) {
        // Kotlin's synthetic default constructor takes the 22 parameters followed by the Int bit
        // mask and the marker type; the javaObjectType entries match the nullable Boolean
        // parameters, while isActive uses primitive boolean.
        localConstructor = Subscription::class.java.getDeclaredConstructor(Boolean::class.java,
            List::class.java, SubscriptionSource::class.java, String::class.java, String::class.java,
            DateTime::class.java, SubscriptionExpiryType::class.java, String::class.java,
            String::class.java, DateTime::class.java, DateTime::class.java, DateTime::class.java,
            SubscriptionStatus::class.java, SubscriptionType::class.java, DateTime::class.java,
            Boolean::class.javaObjectType, SubscriptionOffer::class.java,
            SubscriptionFreeTrial::class.java, SubscriptionCancellation::class.java,
            Boolean::class.javaObjectType, String::class.java, Boolean::class.javaObjectType,
            Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      } else {
        localConstructor = localConstructorRef
      }
      // With mask0 still -1, bit 21 is set, so the synthetic constructor substitutes canCancel's
      // declared default for the null passed here; required fields are checked the same way as on
      // the direct path.
      return localConstructor.newInstance(
          isActive_ ?: throw Util.missingProperty("isActive", "isActive", reader),
          products ?: throw Util.missingProperty("products", "products", reader),
          source ?: throw Util.missingProperty("source", "source", reader),
          accountId,
          deviceId,
          expirationDate,
          expiryType,
          externalIdentity,
          id ?: throw Util.missingProperty("id", "id", reader),
          lastSyncDate,
          nextRenewalDate,
          startDate,
          status ?: throw Util.missingProperty("status", "status", reader),
          type,
          purchaseDate,
          bundle,
          offer,
          freeTrial,
          cancellation,
          earlyAccess,
          paymentProvider,
          canCancel,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * A null value is refused here rather than written as JSON null, so callers that need nulls wrap
   * this adapter with nullSafe.
   */
  public override fun toJson(writer: JsonWriter, value_: Subscription?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options; whether nulls from the nullable adapters
    // appear in the output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("isActive")
    booleanAdapter.toJson(writer, value_.isActive)
    writer.name("products")
    listOfProductAdapter.toJson(writer, value_.products)
    writer.name("source")
    subscriptionSourceAdapter.toJson(writer, value_.source)
    writer.name("accountId")
    nullableStringAdapter.toJson(writer, value_.accountId)
    writer.name("deviceId")
    nullableStringAdapter.toJson(writer, value_.deviceId)
    writer.name("expirationDate")
    nullableDateTimeAdapter.toJson(writer, value_.expirationDate)
    writer.name("expiryType")
    nullableSubscriptionExpiryTypeAdapter.toJson(writer, value_.expiryType)
    writer.name("externalIdentity")
    nullableStringAdapter.toJson(writer, value_.externalIdentity)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("lastSyncDate")
    nullableDateTimeAdapter.toJson(writer, value_.lastSyncDate)
    writer.name("nextRenewalDate")
    nullableDateTimeAdapter.toJson(writer, value_.nextRenewalDate)
    writer.name("startDate")
    nullableDateTimeAdapter.toJson(writer, value_.startDate)
    writer.name("status")
    subscriptionStatusAdapter.toJson(writer, value_.status)
    writer.name("type")
    nullableSubscriptionTypeAdapter.toJson(writer, value_.type)
    writer.name("purchaseDate")
    nullableDateTimeAdapter.toJson(writer, value_.purchaseDate)
    writer.name("bundle")
    nullableBooleanAdapter.toJson(writer, value_.bundle)
    writer.name("offer")
    nullableSubscriptionOfferAdapter.toJson(writer, value_.offer)
    writer.name("freeTrial")
    nullableSubscriptionFreeTrialAdapter.toJson(writer, value_.freeTrial)
    writer.name("cancellation")
    nullableSubscriptionCancellationAdapter.toJson(writer, value_.cancellation)
    writer.name("earlyAccess")
    nullableBooleanAdapter.toJson(writer, value_.earlyAccess)
    writer.name("paymentProvider")
    nullableStringAdapter.toJson(writer, value_.paymentProvider)
    writer.name("canCancel")
    nullableBooleanAdapter.toJson(writer, value_.canCancel)
    writer.endObject()
  }
}
