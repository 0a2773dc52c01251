@file:JvmName("MediaServiceConfigurationKt")

package com.jalnovo.sdk.internal.configuration

import com.jalnovo.sdk.internal.telemetry.dust.Dust

/**
 * Dust event names of the media service calls, one per endpoint.
 */
val Dust.Events.MEDIA_PAYLOAD: String
    get() = "urn:fentatia:dust:bamsdk:service:media:mediaPayload"

val Dust.Events.MEDIA_GET_PLAYHEAD: String
    get() = "urn:fentatia:dust:bamsdk:service:media:getPlayhead"

val Dust.Events.BIF_THUMBNAILS: String
    get() = "urn:fentatia:dust:bamsdk:service:media:getBifThumbnails"

val Dust.Events.BIF_THUMBNAIL: String
    get() = "urn:fentatia:dust:bamsdk:service:media:getBifThumbnail"
