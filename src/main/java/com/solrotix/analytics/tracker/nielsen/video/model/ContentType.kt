/*
 * Separates main video from ads placed before or during it.
 */
package com.solrotix.analytics.tracker.nielsen.video.model

enum class ContentType {
    VIDEO, PRE_ROLL_AD, MID_ROLL_AD
}
