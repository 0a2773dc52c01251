/*
 * Reads and writes CommerceServiceConfiguration as a JSON object with "client" and "extras" keys,
 * passing each value to an adapter taken from Moshi at construction. fromJson clears one mask bit
 * per recognised key, skipping unknown keys. The mask then decides the constructor: the primary
 * one when both keys were present, otherwise Kotlin's defaults constructor, so that missing keys
 * get their declared defaults.
 */
package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CommerceServiceConfigurationJsonAdapter(
		moshi: Moshi
) : JsonAdapter<CommerceServiceConfiguration>() {
	/**
	 * selectName returns the position in this list, so 0 means client and 1 means extras, and
	 * reordering it breaks the when below.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("client", "extras")

	private val commerceServiceClientDefinitionAdapter: JsonAdapter<CommerceServiceClientDefinition> = moshi.adapter(CommerceServiceClientDefinition::class.java, emptySet(), "client")

	private val commerceServiceExtrasAdapter: JsonAdapter<CommerceServiceExtras> = moshi.adapter(CommerceServiceExtras::class.java, emptySet(), "extras")

	@Volatile
	private var constructorRef: Constructor<CommerceServiceConfiguration>? = null

	override fun toString(): String = buildString(50) {
			append("GeneratedJsonAdapter(").append("CommerceServiceConfiguration").append(')')
	  }

	override fun fromJson(reader: JsonReader): CommerceServiceConfiguration {
		var client: CommerceServiceClientDefinition? = null
		var extras: CommerceServiceExtras? = null
		// A set bit i means parameter i still needs its default, so starting at -1 marks every
		// parameter as missing.
		var mask0 = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					client = commerceServiceClientDefinitionAdapter.fromJson(reader)
					if (client == null) {
						// An explicit JSON null is rejected here rather than replaced by the
						// default.
						throw Util.unexpectedNull("client", "client", reader)
					}
					mask0 = mask0 and 0xfffffffe.toInt()
				}
				1 -> {
					extras = commerceServiceExtrasAdapter.fromJson(reader)
					if (extras == null) {
						throw Util.unexpectedNull("extras", "extras", reader)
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
			return CommerceServiceConfiguration(
					client = client!!,
					extras = extras!!
			)
		} else {
			val localConstructor: Constructor<CommerceServiceConfiguration> = this.constructorRef ?:
          CommerceServiceConfiguration::class.java.getDeclaredConstructor(CommerceServiceClientDefinition::class.java,
					CommerceServiceExtras::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it }
			// Example: {"client":{}} clears only bit 0, which leaves -2, and bit 1 stays set so
			// the constructor ignores the null extras and uses CommerceServiceExtras().
			return localConstructor.newInstance(client, extras, mask0, null)
		}
	}

	/**
	 * Both keys are always written, even when they hold default values.
	 */
	override fun toJson(writer: JsonWriter, value_: CommerceServiceConfiguration?) {
		if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
		writer.beginObject()
		writer.name("client")
		commerceServiceClientDefinitionAdapter.toJson(writer, value_.client)
		writer.name("extras")
		commerceServiceExtrasAdapter.toJson(writer, value_.extras)
		writer.endObject()
	}
}
