/*
 * Converts CommerceServiceExtras to and from a JSON object keyed "checkOrderStatusDelay" and
 * "retryPolicy", using a primitive Double adapter and a RetryPolicy adapter obtained from Moshi.
 * In fromJson each recognised key clears one mask bit and unknown keys are skipped. The final mask
 * selects either the all-arguments constructor or the cached reflective defaults constructor.
 */
package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CommerceServiceExtrasJsonAdapter(
		moshi: Moshi
) : JsonAdapter<CommerceServiceExtras>() {
	private val options: JsonReader.Options = JsonReader.Options.of("checkOrderStatusDelay",
      "retryPolicy")

	private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "checkOrderStatusDelay")

	private val retryPolicyAdapter: JsonAdapter<RetryPolicy> = moshi.adapter(RetryPolicy::class.java,
      emptySet(), "retryPolicy")

	@Volatile
	private var constructorRef: Constructor<CommerceServiceExtras>? = null

	override fun toString(): String = buildString(43) {
			append("GeneratedJsonAdapter(").append("CommerceServiceExtras").append(')')
	  }

	override fun fromJson(reader: JsonReader): CommerceServiceExtras {
		// This 0.0 is only a placeholder: if the key is absent, bit 0 stays set and the defaults
		// constructor ignores it in favour of 4.0.
		var checkOrderStatusDelay: Double? = 0.0
		var retryPolicy: RetryPolicy? = null
		var mask0 = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					checkOrderStatusDelay = doubleAdapter.fromJson(reader)
					if (checkOrderStatusDelay == null) {
						throw Util.unexpectedNull("checkOrderStatusDelay", "checkOrderStatusDelay",
                reader)
					}
					// A repeated key overwrites the earlier value and clears the same bit again,
					// so the last occurrence wins.
					mask0 = mask0 and 0xfffffffe.toInt()
				}
				1 -> {
					retryPolicy = retryPolicyAdapter.fromJson(reader)
					if (retryPolicy == null) {
						throw Util.unexpectedNull("retryPolicy", "retryPolicy", reader)
					}
					mask0 = mask0 and 0xfffffffd.toInt()
				}
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		if (mask0 == 0xfffffffc.toInt()) {
			return CommerceServiceExtras(
					checkOrderStatusDelay = checkOrderStatusDelay!!,
					retryPolicy = retryPolicy!!
			)
		} else {
			val localConstructor: Constructor<CommerceServiceExtras> = this.constructorRef ?:
          CommerceServiceExtras::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType,
					RetryPolicy::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
			// Example: {} leaves the mask at -1, so both bits are set and the result is
			// CommerceServiceExtras(4.0, RetryPolicy()).
			return localConstructor.newInstance(checkOrderStatusDelay, retryPolicy, mask0, null)
		}
	}

	override fun toJson(writer: JsonWriter, value_: CommerceServiceExtras?) {
		if (value_ == null) {
      // A null value is never written as JSON null and throws here instead.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
		writer.beginObject()
		writer.name("checkOrderStatusDelay")
		doubleAdapter.toJson(writer, value_.checkOrderStatusDelay)
		writer.name("retryPolicy")
		retryPolicyAdapter.toJson(writer, value_.retryPolicy)
		writer.endObject()
	}
}
