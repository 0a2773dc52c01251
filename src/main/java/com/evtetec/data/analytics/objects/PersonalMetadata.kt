/*
 * Wraps a single id, and toString renders it as JSON through GsonInstrumentation, creating a new
 * Gson on each call.
 */
package com.evtetec.data.analytics.objects

import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented

@Instrumented
data class PersonalMetadata(val id: String) {
    override fun toString() = GsonInstrumentation.toJson(Gson(), this)
}
