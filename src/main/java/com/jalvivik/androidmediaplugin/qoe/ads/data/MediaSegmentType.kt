/*
 * Names the four media segment kinds. The constant names are lowercase, so their name strings are
 * lowercase too.
 */
package com.jalvivik.androidmediaplugin.qoe.ads.data

enum class MediaSegmentType {
    video,
    audio,
    subtitle,
    iframe
}
