/*
 * Reads and writes PurchaseActivationResult.PurchaseSuccessActivationResult as JSON with Moshi.
 * needsRefresh is required, while invalid and purchases are optional lists whose presence fromJson
 * records in separate mask bits. Only when both lists were read does it call the plain
 * constructor; otherwise it passes the mask to a defaults constructor found by reflection and
 * cached in constructorRef. toJson writes all three properties in Options order.
 */
package com.jalnovo.sdk.purchase

import com.jalnovo.sdk.internal.service.ServiceError
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PurchaseActivationResult_PurchaseSuccessActivationResultJsonAdapter(moshi: Moshi) :
    JsonAdapter<PurchaseActivationResult.PurchaseSuccessActivationResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("needsRefresh", "invalid",
      "purchases")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "needsRefresh")

  private val nullableListOfServiceErrorAdapter: JsonAdapter<List<ServiceError>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ServiceError::class.java),
      emptySet(), "invalid")

  private val nullableListOfPurchaseActivationAdapter: JsonAdapter<List<PurchaseActivation>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PurchaseActivation::class.java),
      emptySet(), "purchases")

  @Volatile
  private var constructorRef: Constructor<PurchaseActivationResult.PurchaseSuccessActivationResult>? = null

  override fun toString(): String = buildString(78) {
      append("GeneratedJsonAdapter(").append("PurchaseActivationResult.PurchaseSuccessActivationResult").append(')') }

  override fun fromJson(reader: JsonReader): PurchaseActivationResult.PurchaseSuccessActivationResult {
    var needsRefresh: Boolean? = null
    var invalid: List<ServiceError>? = null
    var purchases: List<PurchaseActivation>? = null
    // Bit 1 tracks invalid and bit 2 tracks purchases, following their constructor positions;
    // needsRefresh has no bit because it must be present.
    var _mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // JSON null is rejected for this non-null Boolean.
          needsRefresh = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("needsRefresh",
              "needsRefresh", reader)
        }
        1 -> {
          invalid = nullableListOfServiceErrorAdapter.fromJson(reader)
          // Also cleared for an explicit JSON null, which is then passed instead of the default.
          _mask = _mask and 0xfffffffd.toInt()
        }
        2 -> {
          purchases = nullableListOfPurchaseActivationAdapter.fromJson(reader)
          _mask = _mask and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff9 is -1 with bits 1 and 2 cleared, meaning both lists were read. With only invalid
    // read the mask is 0xfffffffd, so the else branch defaults purchases.
    if (_mask == 0xfffffff9.toInt()) {
      return PurchaseActivationResult.PurchaseSuccessActivationResult(
          needsRefresh = needsRefresh ?: throw Util.missingProperty("needsRefresh", "needsRefresh", reader),
          invalid = invalid,
          purchases = purchases
      )
    } else {
      // Defaulted parameters go through the synthetic constructor with the bit mask.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PurchaseActivationResult.PurchaseSuccessActivationResult> =
          this.constructorRef ?: PurchaseActivationResult.PurchaseSuccessActivationResult::class.java
              .getDeclaredConstructor(Boolean::class.javaPrimitiveType, List::class.java, List::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // Arguments follow the looked-up signature: needsRefresh, both lists, the mask, then null
      // for the marker. A missing needsRefresh throws before the call.
      return localConstructor.newInstance(
          needsRefresh ?: throw Util.missingProperty("needsRefresh", "needsRefresh", reader),
          invalid,
          purchases,
          _mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PurchaseActivationResult.PurchaseSuccessActivationResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("needsRefresh")
    booleanAdapter.toJson(writer, value_.needsRefresh)
    writer.name("invalid")
    nullableListOfServiceErrorAdapter.toJson(writer, value_.invalid)
    writer.name("purchases")
    // purchases goes through the list adapter even when null, so null handling rests with that
    // adapter and the writer.
    nullableListOfPurchaseActivationAdapter.toJson(writer, value_.purchases)
    writer.endObject()
  }
}
