/*
 * Immutable pair of an id and s, with the same shape as EventTest but a distinct type.
 */
package com.evtetec.data.analytics.objects

data class StateTest(val id: String, val s:String)
