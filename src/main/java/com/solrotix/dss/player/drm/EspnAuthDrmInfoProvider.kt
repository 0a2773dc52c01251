/*
 * Keeps a single mutable AuthDrmInfo. Each create call replaces it and release clears it, so
 * readers get null before the first create and after a release.
 */
package com.solrotix.dss.player.drm

class EspnAuthDrmInfoProvider : AuthDrmInfoProvider {

    private var authDrmInfo: AuthDrmInfo? = null

    override fun getAuthDrmInfo(): AuthDrmInfo? = authDrmInfo

    override fun createAuthDrmInfo(streamType: StreamType, defaultLicenseUrl: String) {
        // Both DASH variants become Dash and both HLS variants become Hls, so the specific key
        // system is not kept in the result.
        authDrmInfo = when (streamType) {
            StreamType.DASH_PLAYREADY,
            StreamType.DASH_WIDEVINE -> {
                AuthDrmInfo.Dash(defaultLicenseUrl)
            }
            StreamType.HLS,
            StreamType.HLS_FAIRPLAY -> {
                AuthDrmInfo.Hls(defaultLicenseUrl)
            }
            else -> AuthDrmInfo.None()
        }
    }

    override fun releaseAuthDrmInfo() {
        authDrmInfo = null
    }

}
