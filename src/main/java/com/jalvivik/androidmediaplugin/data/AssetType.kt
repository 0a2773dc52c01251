package com.jalvivik.androidmediaplugin.data

/**
 * What an asset of a playback timeline is: the main content, a linear ad, or an interactive ad.
 */
enum class AssetType {
    Content,
    LinearAd,
    InteractiveAd
}
