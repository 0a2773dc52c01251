/*
 * Reports whether a player exception contains a DRM session exception among its errors, using
 * BTMPException.containsError.
 */
package com.fentatia.player.exo.error

import androidx.media3.exoplayer.drm.DrmSession
import com.fentatia.player.error.BTMPException

fun isDrmSessionException(ex: BTMPException): Boolean {
    return ex.containsError(DrmSession.DrmSessionException::class.java)
}
