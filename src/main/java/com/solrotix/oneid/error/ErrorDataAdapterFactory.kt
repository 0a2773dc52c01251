/*
 * Lets Gson read an error field given either as a plain string or as a JSON object into ErrorData.
 * The factory returns the same ErrorDataAdapter whatever type Gson asks about. The adapter checks
 * the next token first and picks how to build the result from it.
 */
package com.solrotix.oneid.error

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.newrelic.agent.android.instrumentation.Instrumented

class ErrorDataAdapterFactory : TypeAdapterFactory {
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T> {
        return ErrorDataAdapter(gson) as TypeAdapter<T>
    }

    @Instrumented
    class ErrorDataAdapter(val gson: Gson) : TypeAdapter<ErrorData>() {
        override fun write(writer: JsonWriter?, value: ErrorData?) {
        }

        // Accepts either a bare string (taken as the error value) or a full object.
        override fun read(reader: JsonReader?): ErrorData {
            return when (reader?.peek()) {
                // Example: "expired" becomes ErrorData(value = "expired") with the other fields
                // null.
                JsonToken.STRING -> ErrorData(value = reader.nextString())
                // The Gson passed to the factory reads the whole object into ErrorData.
                JsonToken.BEGIN_OBJECT -> gson.fromJson(reader, ErrorData::class.java)
                else -> {
                    // Any other token ends parsing with this exception, including JSON null or a
                    // null reader.
                    throw RuntimeException("Expected type STRING or OBJECT, found ${reader?.peek()}")
                }
            }
        }
    }
}
