/*
 * A Gson exclusion rule that drops every field marked with DoNotTrack and never skips a whole
 * class.
 */
package com.evtetec.data.analytics.util

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes

internal class DoNotTrackStrategy : ExclusionStrategy {
    override fun shouldSkipField(field: FieldAttributes?): Boolean {
        return field?.getAnnotation(DoNotTrack::class.java) != null
    }

    override fun shouldSkipClass(clazz: Class<*>?): Boolean {
        return false
    }
}
