/*
 * Mutable id and type pair. toString serializes the current values with a fresh Gson, so it
 * reflects later changes, as do equality and hashCode.
 */
package com.evtetec.data.analytics.objects

import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented

@Instrumented
data class TrackingPersonalizationContentType(var id: String, var type: String){
    override fun toString() = GsonInstrumentation.toJson(Gson(), this)
}
