/*
 * Extends the media3 DRM event dispatcher so the stored session is released once its keys load or
 * the session manager reports an error.
 */
package com.jalnovo.sdk.media.adapters.exoplayer

import androidx.media3.exoplayer.drm.DrmSession
import androidx.media3.exoplayer.drm.DrmSessionEventListener

class PrefetchLicenseDispatcher internal constructor() : DrmSessionEventListener.EventDispatcher() {
    private var session: DrmSession? = null

    /**
     * Set before those callbacks fire; with null they only run the base behavior.
     */
    fun setSession(session: DrmSession?) {
        this.session = session
    }

    override fun drmKeysLoaded() {
        super.drmKeysLoaded()
        session?.release(this)
    }

    override fun drmSessionManagerError(error: Exception) {
        super.drmSessionManagerError(error)
        session?.release(this)
    }
}
