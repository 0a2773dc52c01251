/*
 * Converts SubscriberInfo to and from a JSON object, handing each property to an adapter that is
 * looked up once from the Moshi instance when this adapter is built. Reading matches keys against
 * a fixed name table and holds the latest value of each in a local variable. Unknown keys are
 * skipped, and the object is built only after the closing brace, which is when required properties
 * are checked. Writing emits the six keys in one fixed order.
 */
package com.jalnovo.sdk.subscriber

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class SubscriberInfoJsonAdapter(moshi: Moshi) : JsonAdapter<SubscriberInfo>() {
  /**
   * A key's position in this table is the branch number that selectName returns in fromJson, so
   * adding or reordering names means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("subscriberStatus",
      "subscriptionAtRisk", "overlappingSubscription", "doubleBilled", "doubleBilledProviders",
      "subscriptions")

  private val subscriberStatusAdapter: JsonAdapter<SubscriberStatus> =
      moshi.adapter(SubscriberStatus::class.java, emptySet(), "subscriberStatus")

  private val nullableRiskStateAdapter: JsonAdapter<RiskState?> =
      moshi.adapter(RiskState::class.java, emptySet(), "subscriptionAtRisk")

  /**
   * Shared by both overlappingSubscription and doubleBilled.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "overlappingSubscription")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "doubleBilledProviders")

  private val listOfSubscriptionAdapter: JsonAdapter<List<Subscription>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Subscription::class.java),
      emptySet(), "subscriptions")

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("SubscriberInfo").append(')')
  }

  public override fun fromJson(reader: JsonReader): SubscriberInfo {
    var subscriberStatus: SubscriberStatus? = null
    var subscriptionAtRisk: RiskState? = null
    var overlappingSubscription: Boolean? = null
    var doubleBilled: Boolean? = null
    var doubleBilledProviders: List<String>? = null
    var subscriptions: List<Subscription>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for a required key fails here at once, while a key that never
          // appears is caught later by missingProperty.
          subscriberStatus = subscriberStatusAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("subscriberStatus", "subscriberStatus", reader)
        }

        1 -> {
          // Null is kept as it is, since subscriptionAtRisk is optional in SubscriberInfo.
          subscriptionAtRisk = nullableRiskStateAdapter.fromJson(reader)
        }

        2 -> {
          overlappingSubscription = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("overlappingSubscription", "overlappingSubscription", reader)
        }

        3 -> {
          doubleBilled = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("doubleBilled", "doubleBilled", reader)
        }

        4 -> {
          doubleBilledProviders = nullableListOfStringAdapter.fromJson(reader)
        }

        5 -> {
          subscriptions = listOfSubscriptionAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("subscriptions", "subscriptions", reader)
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The closing brace is consumed before construction, so the reader has already moved past this
    // object when a required property turns out to be missing.
    reader.endObject()
    // Absent optional keys stay null and absent required ones throw; for example, an object with
    // only subscriberStatus, overlappingSubscription and subscriptions fails on doubleBilled.
    return SubscriberInfo(
        subscriberStatus = subscriberStatus ?: throw
            Util.missingProperty("subscriberStatus", "subscriberStatus", reader),
        subscriptionAtRisk = subscriptionAtRisk,
        overlappingSubscription = overlappingSubscription ?: throw
            Util.missingProperty("overlappingSubscription", "overlappingSubscription", reader),
        doubleBilled = doubleBilled ?: throw
            Util.missingProperty("doubleBilled", "doubleBilled", reader),
        doubleBilledProviders = doubleBilledProviders,
        subscriptions = subscriptions ?: throw
            Util.missingProperty("subscriptions", "subscriptions", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SubscriberInfo?) {
    // Null is rejected rather than written, so callers that need null output wrap this adapter
    // with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subscriberStatus")
    subscriberStatusAdapter.toJson(writer, value_.subscriberStatus)
    writer.name("subscriptionAtRisk")
    nullableRiskStateAdapter.toJson(writer, value_.subscriptionAtRisk)
    writer.name("overlappingSubscription")
    booleanAdapter.toJson(writer, value_.overlappingSubscription)
    writer.name("doubleBilled")
    booleanAdapter.toJson(writer, value_.doubleBilled)
    writer.name("doubleBilledProviders")
    nullableListOfStringAdapter.toJson(writer, value_.doubleBilledProviders)
    writer.name("subscriptions")
    listOfSubscriptionAdapter.toJson(writer, value_.subscriptions)
    writer.endObject()
  }
}
