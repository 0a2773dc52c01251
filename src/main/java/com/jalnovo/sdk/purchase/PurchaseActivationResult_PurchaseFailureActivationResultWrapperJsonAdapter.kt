/*
 * Reads and writes PurchaseActivationResult.PurchaseFailureActivationResultWrapper as a JSON
 * object with Moshi. fromJson requires temporaryAccessGranted, treats errors as optional, and uses
 * a bit mask to track whether errors was read. When errors was read it calls the plain
 * constructor; when it is missing it uses a defaults constructor found by reflection and kept in
 * constructorRef. toJson writes both properties in the same order as the Options table.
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

class PurchaseActivationResult_PurchaseFailureActivationResultWrapperJsonAdapter(moshi: Moshi) :
    JsonAdapter<PurchaseActivationResult.PurchaseFailureActivationResultWrapper>() {
  /**
   * Indices 0 and 1 here are matched by the branches in fromJson, so reordering names breaks
   * parsing.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("temporaryAccessGranted", "errors")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "temporaryAccessGranted")

  private val nullableListOfServiceErrorAdapter: JsonAdapter<List<ServiceError>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ServiceError::class.java),
      emptySet(), "errors")

  @Volatile
  private var constructorRef: Constructor<PurchaseActivationResult.PurchaseFailureActivationResultWrapper>? = null

  override fun toString(): String = buildString(85) {
      append("GeneratedJsonAdapter(").append("PurchaseActivationResult.PurchaseFailureActivationResultWrapper").append(')') }

  override fun fromJson(reader: JsonReader): PurchaseActivationResult.PurchaseFailureActivationResultWrapper {
    var temporaryAccessGranted: Boolean? = null
    var errors: List<ServiceError>? = null
    // Bit 1 stands for errors, the second constructor parameter; it stays set when errors is
    // absent.
    var _mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          temporaryAccessGranted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("temporaryAccessGranted",
              "temporaryAccessGranted", reader)
        }
        1 -> {
          errors = nullableListOfServiceErrorAdapter.fromJson(reader)
          // Runs for JSON null too, so an explicit null then overrides any default.
          _mask = _mask and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"temporaryAccessGranted":true,"errors":[]} leaves 0xfffffffd and uses the
    // plain constructor; without errors the mask stays -1.
    if (_mask == 0xfffffffd.toInt()) {
      return PurchaseActivationResult.PurchaseFailureActivationResultWrapper(
          temporaryAccessGranted = temporaryAccessGranted ?: throw Util.missingProperty("temporaryAccessGranted",
              "temporaryAccessGranted", reader),
          errors = errors
      )
    } else {
      // Defaulted parameters go through the synthetic constructor with the bit mask.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PurchaseActivationResult.PurchaseFailureActivationResultWrapper> =
          this.constructorRef ?: PurchaseActivationResult.PurchaseFailureActivationResultWrapper::class.java
              .getDeclaredConstructor(Boolean::class.javaPrimitiveType, List::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The signature looked up above is Boolean, List, Int mask and marker, so arguments must
      // follow that order, ending with null for the marker.
      return localConstructor.newInstance(
          temporaryAccessGranted ?: throw Util.missingProperty("temporaryAccessGranted",
              "temporaryAccessGranted", reader),
          errors,
          _mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PurchaseActivationResult.PurchaseFailureActivationResultWrapper?) {
    // Null values are refused; a nullSafe wrapper is needed to write them.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("temporaryAccessGranted")
    booleanAdapter.toJson(writer, value_.temporaryAccessGranted)
    writer.name("errors")
    nullableListOfServiceErrorAdapter.toJson(writer, value_.errors)
    writer.endObject()
  }
}
