/*
 * Sealed DRM description for a stream: Dash or Hls with a license URL, or None.
 */
package com.solrotix.dss.player.drm

sealed class AuthDrmInfo {
    class Dash(val defaultLicenseUrl: String) : AuthDrmInfo()
    class Hls(val defaultLicenseUrl: String) : AuthDrmInfo()
    class None : AuthDrmInfo()
}
