/*
 * Reads and writes PurchaseActivationResult.PurchaseFailureActivationResult as a JSON object with
 * Moshi. fromJson matches each name against a fixed Options table and stores each value in a
 * local. It also records in a bit mask whether the optional errors parameter was seen, and that
 * mask decides between the plain constructor and a defaults constructor found by reflection and
 * cached. toJson writes the three properties in a fixed order through the same child adapters.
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

class PurchaseActivationResult_PurchaseFailureActivationResultJsonAdapter(moshi: Moshi) :
    JsonAdapter<PurchaseActivationResult.PurchaseFailureActivationResult>() {
  /**
   * Positions here are the indices selectName returns, so the when branches in fromJson depend on
   * this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("needsRefresh",
      "temporaryAccessGranted", "errors")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "needsRefresh")

  private val nullableListOfServiceErrorAdapter: JsonAdapter<List<ServiceError>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ServiceError::class.java),
      emptySet(), "errors")

  @Volatile
  private var constructorRef: Constructor<PurchaseActivationResult.PurchaseFailureActivationResult>? = null

  override fun toString(): String = buildString(78) {
      append("GeneratedJsonAdapter(").append("PurchaseActivationResult.PurchaseFailureActivationResult").append(')') }

  override fun fromJson(reader: JsonReader): PurchaseActivationResult.PurchaseFailureActivationResult {
    var needsRefresh: Boolean? = null
    var temporaryAccessGranted: Boolean? = null
    var errors: List<ServiceError>? = null
    // Starts with every bit set. Bit 2 matches errors' parameter position and is cleared once
    // errors is read, so a bit still set means the constructor should use its default.
    var _mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here throws rather than storing null, since the property is a non-null
          // Boolean.
          needsRefresh = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("needsRefresh",
              "needsRefresh", reader)
        }
        1 -> {
          temporaryAccessGranted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("temporaryAccessGranted",
              "temporaryAccessGranted", reader)
        }
        2 -> {
          errors = nullableListOfServiceErrorAdapter.fromJson(reader)
          // Cleared even when the value is JSON null, so an explicit null is passed on instead of
          // the default.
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
    // Equal only when errors appeared. Reading errors turns -1 into 0xfffffffb and takes this
    // branch, while an object with just the two booleans keeps -1 and goes to the else branch.
    if (_mask == 0xfffffffb.toInt()) {
      return PurchaseActivationResult.PurchaseFailureActivationResult(
          needsRefresh = needsRefresh ?: throw Util.missingProperty("needsRefresh", "needsRefresh", reader),
          temporaryAccessGranted = temporaryAccessGranted ?: throw Util.missingProperty("temporaryAccessGranted",
              "temporaryAccessGranted", reader),
          errors = errors
      )
    } else {
      // Defaulted parameters go through the synthetic constructor with the bit mask.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PurchaseActivationResult.PurchaseFailureActivationResult> =
          this.constructorRef ?: PurchaseActivationResult.PurchaseFailureActivationResult::class.java
              .getDeclaredConstructor(Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
              List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // Absent required booleans still throw here; the trailing null fills the marker parameter
      // that the looked-up signature ends with.
      return localConstructor.newInstance(
          needsRefresh ?: throw Util.missingProperty("needsRefresh", "needsRefresh", reader),
          temporaryAccessGranted ?: throw Util.missingProperty("temporaryAccessGranted", "temporaryAccessGranted",
              reader),
          errors,
          _mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PurchaseActivationResult.PurchaseFailureActivationResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("needsRefresh")
    booleanAdapter.toJson(writer, value_.needsRefresh)
    writer.name("temporaryAccessGranted")
    booleanAdapter.toJson(writer, value_.temporaryAccessGranted)
    writer.name("errors")
    // errors is passed even when null; what then appears depends on the list adapter and the
    // writer settings.
    nullableListOfServiceErrorAdapter.toJson(writer, value_.errors)
    writer.endObject()
  }
}
