/*
 * Adds a resolution query parameter set to the enum constant's name, except for ALL, which sends
 * no resolution parameter.
 */
package com.jalnovo.sdk.internal.media

import com.jalvivik.core.networking.QueryParams
import com.jalnovo.sdk.ThumbnailResolution

internal class BifThumbnailQueryParams(private val resolution: ThumbnailResolution) : (QueryParams.Builder) -> Unit {
    override fun invoke(builder: QueryParams.Builder) {
        if (resolution != ThumbnailResolution.ALL) {
            builder.add(mapOf("resolution" to resolution.name))
        }
    }
}
