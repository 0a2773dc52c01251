/*
 * Marks values whose nulls Moshi should write out. The nested factory, once registered with Moshi,
 * handles each type that carries this annotation.
 */
package com.fentatia.player.subtitle.mappers.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonQualifier
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * Use it to serialize nulls for the annotated value.
 */
@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class SerializeNull {
    class SerializeNullsFactory : JsonAdapter.Factory {
        override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
            // Returning null lets Moshi try other factories. The adapter is then requested without
            // annotations, so it does not come back to this factory.
            if (annotations.none { it is SerializeNull }) return null
            return moshi.adapter<Any>(type).serializeNulls()
        }
    }
}
