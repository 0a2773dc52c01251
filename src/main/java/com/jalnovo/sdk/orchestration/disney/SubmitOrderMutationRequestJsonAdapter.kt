/*
 * Converts SubmitOrderMutationRequest to and from JSON with keys query, variables and
 * operationName, nesting variables through their own Moshi adapter. fromJson accepts keys in any
 * order and records in a bit mask whether operationName appeared. It then builds the object
 * directly, or through Kotlin's default-argument constructor so a missing operationName gets its
 * default. toJson writes all three keys.
 */
package com.jalnovo.sdk.orchestration.disney

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubmitOrderMutationRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubmitOrderMutationRequest>() {
  /**
   * Key order fixes the indices selectName returns: query 0, variables 1, operationName 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("query", "variables",
      "operationName")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "query")

  private val submitOrderMutationRequestVariablesAdapter:
      JsonAdapter<SubmitOrderMutationRequestVariables> =
      moshi.adapter(SubmitOrderMutationRequestVariables::class.java, emptySet(), "variables")

  @Volatile
  private var constructorRef: Constructor<SubmitOrderMutationRequest>? = null

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("SubmitOrderMutationRequest").append(')') }

  public override fun fromJson(reader: JsonReader): SubmitOrderMutationRequest {
    var query: String? = null
    var variables: SubmitOrderMutationRequestVariables? = null
    var operationName: String? = null
    // Bit 2 (value 4) stands for operationName, the only parameter with a default; -1 starts with
    // every bit set, meaning use the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null for any key throws and never falls back to a default.
          query = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("query", "query", reader)
        }
        1 -> {
          variables = submitOrderMutationRequestVariablesAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("variables", "variables", reader)
        }
        2 -> {
          operationName = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("operationName", "operationName", reader)
          // Clearing bit 2 turns -1 into -5 (0xfffffffb), marking operationName as supplied.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equality holds only when operationName was read, so the cast below never sees null; a body
    // without operationName leaves mask0 at -1 and takes the reflective branch.
    if (mask0 == 0xfffffffb.toInt()) {
      // All parameters of the primary constructor are present
      return SubmitOrderMutationRequest(
          query = query ?: throw Util.missingProperty("query", "query", reader),
          variables = variables ?: throw Util.missingProperty("variables", "variables", reader),
          operationName = operationName as String
      )
    } else {
      // Reflectively invoke the synthetic primary constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructorRef = this.constructorRef ?:
          SubmitOrderMutationRequest::class.java.getDeclaredConstructor(String::class.java,
          SubmitOrderMutationRequestVariables::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The constructor applies the default for each set mask bit, so a null operationName becomes
      // submitOrder; query and variables still throw when absent.
      return localConstructorRef.newInstance(
          query ?: throw Util.missingProperty("query", "query", reader),
          variables ?: throw Util.missingProperty("variables", "variables", reader),
          operationName,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: SubmitOrderMutationRequest?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("query")
    stringAdapter.toJson(writer, value_.query)
    writer.name("variables")
    submitOrderMutationRequestVariablesAdapter.toJson(writer, value_.variables)
    writer.name("operationName")
    stringAdapter.toJson(writer, value_.operationName)
    writer.endObject()
  }
}
