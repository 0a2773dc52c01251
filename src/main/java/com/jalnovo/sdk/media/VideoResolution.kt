/*
 * Holds an optional list of ResolutionMax values for JSON, and builds one from raw strings by
 * matching each constant's serialized name.
 */
package com.jalnovo.sdk.media

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep data class VideoResolution (

    @Json(name = "max")
    val max : List<ResolutionMax>?
){
    companion object {
        fun fromStrings(resolutions: List<String>) : VideoResolution? {
            //Figure out what resolutions are applicable
            val applicableResolutions = mutableListOf<ResolutionMax>()
            // Results follow the constant order of ResolutionMax, not input order, and duplicate
            // input strings add nothing extra.
            ResolutionMax.values().forEach { max ->
                val name = ResolutionMax::class.java.getField(max.name).getAnnotation(Json::class.java)?.name ?: max.name
                if (resolutions.contains(name)) {
                    applicableResolutions.add(max)
                }
            }
            // No matching strings gives null, not an empty list.
            return if (!applicableResolutions.isEmpty()) VideoResolution(applicableResolutions) else null
        }
    }
}
