/*
 * Immutable pair of an id and s, compared by data-class equality.
 */
package com.evtetec.data.analytics.objects

data class EventTest(val id: String, val s: String)
