package com.evtetec.data.analytics.util

/**
 * Marker annotation for fields and parameters that are left out when events are serialized.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
annotation class DoNotTrack
