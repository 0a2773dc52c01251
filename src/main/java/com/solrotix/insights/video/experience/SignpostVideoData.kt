/*
 * Carries optional video metadata that VideoExperienceInsights copies into trace attributes.
 */
package com.solrotix.insights.video.experience

data class SignpostVideoData(
    val id: String?,
    val name: String?,
    val state: String?,
    val contentType: VideoContentType?,
    val videoDuration: String?
)
