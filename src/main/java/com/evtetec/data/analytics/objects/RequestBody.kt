/*
 * Holds a global JsonObject and a list of event JsonObjects, which Gson writes under the keys
 * global and events.
 */
package com.evtetec.data.analytics.objects

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class RequestBody {
    @SerializedName("global")
    var globalProperties: JsonObject? = null

    @SerializedName("events")
    var eventProperties: List<JsonObject>? = null
    override fun toString(): String {
        // Output is labelled RequestBodyV2, and null fields print as null.
        return "RequestBodyV2{" +
                "globalProperties=" + globalProperties +
                ", eventProperties=" + eventProperties +
                '}'
    }
}
