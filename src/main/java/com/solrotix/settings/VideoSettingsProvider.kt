/*
 * Two mutable video setting flags: autoplay and live data.
 */
package com.solrotix.settings

interface VideoSettingsProvider {
    var isAutoPlayVideoEnabled: Boolean
    var isLiveDataEnabled: Boolean
}
