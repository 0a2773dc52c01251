/*
 * Playback types, each mapped to its own stored advertising key by the persisted repository.
 */
package com.solrotix.configuration.advertising

enum class AdvertisingPlaybackType {
    AD_ENGINE,
    BRIGHTCOVE,
    START_SESSION
}
