/*
 * Builds a Moshi adapter for lists of DSSCue, with the SerializeNull factory registered, and holds
 * it in a lazy value.
 */
package com.fentatia.player.subtitle.mappers

import com.fentatia.player.subtitle.DSSCue
import com.fentatia.player.subtitle.mappers.adapter.SerializeNull
import com.google.common.reflect.TypeToken
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

class DSSCueListAdapterProvider {
    /**
     * The NONE mode uses no locking, so the first read should happen on one thread.
     */
    val adapter: Lazy<JsonAdapter<List<DSSCue>>> = lazy(LazyThreadSafetyMode.NONE) { initialize() }

    fun initialize(): JsonAdapter<List<DSSCue>> = Moshi.Builder()
        .add(SerializeNull.SerializeNullsFactory())
        .build().adapter<List<DSSCue>>(getListDSSCueType())

    private fun getListDSSCueType(): Type {
        // The anonymous subclass keeps the generic argument, so the type is List<DSSCue> rather
        // than a raw List.
        return object : TypeToken<List<DSSCue>>() {}.type
    }
}
