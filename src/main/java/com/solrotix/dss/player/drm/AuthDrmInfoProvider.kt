/*
 * Holds one current DRM info, which is created from a stream type and URL, read, and released.
 */
package com.solrotix.dss.player.drm

interface AuthDrmInfoProvider {
    fun getAuthDrmInfo(): AuthDrmInfo?
    fun createAuthDrmInfo(streamType: StreamType, defaultLicenseUrl: String)
    fun releaseAuthDrmInfo()
}
