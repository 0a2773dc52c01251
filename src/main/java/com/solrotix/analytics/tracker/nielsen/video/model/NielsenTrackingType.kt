/*
 * Three tracking modes; dependencies() stores the chosen one on nielsenManager.
 */
package com.solrotix.analytics.tracker.nielsen.video.model

enum class NielsenTrackingType {
    DCR, DTVR, NONE
}
