/*
 * Holds one AuthDrmInfo chosen by stream type. DASH variants map to Dash, HLS variants to Hls, and
 * anything else to None, all built with the default licence URL. The getter returns null before
 * create is called and after release.
 */
package com.solrotix.androidtv.player

import com.solrotix.dss.player.drm.AuthDrmInfo
import com.solrotix.dss.player.drm.AuthDrmInfoProvider
import com.solrotix.dss.player.drm.StreamType

class OttDrmInfoProvider : AuthDrmInfoProvider {
    private var authDrmInfo: AuthDrmInfo? = null
    override fun getAuthDrmInfo(): AuthDrmInfo? = authDrmInfo

    override fun createAuthDrmInfo(streamType: StreamType, defaultLicenseUrl: String) {
        authDrmInfo = when (streamType) {
            StreamType.DASH_PLAYREADY, StreamType.DASH_WIDEVINE -> AuthDrmInfo.Dash(defaultLicenseUrl)
            StreamType.HLS, StreamType.HLS_FAIRPLAY -> AuthDrmInfo.Hls(defaultLicenseUrl)
            else -> AuthDrmInfo.None()
        }
    }

    override fun releaseAuthDrmInfo() {
        authDrmInfo = null
    }
}
