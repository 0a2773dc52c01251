/*
 * Reads and writes Subscription as a JSON object through Moshi, with one delegate adapter per
 * property type, each built once from the Moshi instance. fromJson matches each key against the
 * options table by index and stores values in nullable locals. It constructs the Subscription
 * after the closing brace. toJson emits the five properties in declaration order. Only title and
 * description are required, and the button list and the account-hold flag stay null when absent.
 */
package com.solrotix.android.paywall.api.accountmanagement.model.mobile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SubscriptionJsonAdapter(moshi: Moshi) : JsonAdapter<Subscription>() {

        /**
         * Positions 0 to 4 must match the branches in fromJson.
         */
        private val options = JsonReader.Options.of("logo",
                "title",
                "description",
                "subscriptionButtons",
                "isAccountHold")

        private val nullableStringAdapter = moshi.adapter<String?>(String::class.java,
                emptySet(), "logo")

        private val stringAdapter = moshi.adapter<String>(String::class.java,
                emptySet(), "title")

        /**
         * Types.newParameterizedType builds the List<Button> type so Moshi can supply a list
         * adapter whose elements go through the Button adapter.
         */
        private val nullableListOfButtonAdapter = moshi.adapter<List<Button>?>(
                Types.newParameterizedType(List::class.java, Button::class.java),
                emptySet(), "subscriptionButtons")

        /**
         * javaObjectType requests java.lang.Boolean, which can hold null, rather than the
         * primitive boolean.
         */
        private val nullableBooleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
                emptySet(), "isAccountHold")

        /**
         * 34 is the exact length: 21 for the prefix, 12 for the class name and 1 for the
         * parenthesis.
         */
        override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("Subscription").append(')') }

        /**
         * Repeated keys overwrite earlier values. An explicit null for title or description fails
         * immediately, while a null for the other three fields is kept.
         */
        override fun fromJson(reader: JsonReader): Subscription {
            var logo: String? = null
            var title: String? = null
            var description: String? = null
            var subscriptionButtons: List<Button>? = null
            var isAccountHold: Boolean? = null
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    0 -> logo = nullableStringAdapter.fromJson(reader)
                    1 -> {
                        title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    }
                    2 -> {
                        description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                    }
                    3 -> subscriptionButtons = nullableListOfButtonAdapter.fromJson(reader)
                    4 -> isAccountHold = nullableBooleanAdapter.fromJson(reader)
                    -1 -> {
                        // Unrecognised names return -1 and are skipped together with their value.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            // A missing title or description is reported only here, once the object has been fully
            // read.
            return Subscription(
                    logo = logo,
                    title = title ?: throw Util.missingProperty("title", "title", reader),
                    description = description ?: throw Util.missingProperty("description", "description", reader),
                    subscriptionButtons = subscriptionButtons,
                    isAccountHold = isAccountHold
            )
        }

        override fun toJson(writer: JsonWriter, value_: Subscription?) {
            if (value_ == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            writer.beginObject()
            writer.name("logo")
            nullableStringAdapter.toJson(writer, value_.logo)
            writer.name("title")
            stringAdapter.toJson(writer, value_.title)
            writer.name("description")
            stringAdapter.toJson(writer, value_.description)
            writer.name("subscriptionButtons")
            // A null list or flag is still handed to its nullable adapter instead of being left
            // out here.
            nullableListOfButtonAdapter.toJson(writer, value_.subscriptionButtons)
            writer.name("isAccountHold")
            nullableBooleanAdapter.toJson(writer, value_.isAccountHold)
            writer.endObject()
        }
}
