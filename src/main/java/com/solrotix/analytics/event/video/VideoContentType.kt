/*
 * Sorts playback into an ad, main content, or anything else.
 */
package com.solrotix.analytics.event.video

enum class VideoContentType {
    AD,
    CONTENT,
    OTHER
}
