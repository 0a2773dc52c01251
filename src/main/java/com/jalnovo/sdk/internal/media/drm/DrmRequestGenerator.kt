/*
 * Builds key request bytes by decoding Base64 init data, opening a MediaDrm session for the given
 * scheme UUID and requesting a streaming key for "video/mp4". Failures inside the try return an
 * empty array. The MediaDrm instance is released on every path once constructed.
 */
package com.jalnovo.sdk.internal.media.drm

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.media.MediaDrm
import android.os.Build
import android.util.Base64
import java.util.UUID

class DrmRequestGenerator(private val preferences: SharedPreferences) {
    companion object

    @SuppressLint("ObsoleteSdkInt")
    fun generateKeyData(drmBase64String: String, uuid: String = "edef8ba9-79d6-4ace-a3c8-27dcd51d21ed"): ByteArray {
        // This runs outside the try, so an unparsable UUID or an unsupported scheme throws to the
        // caller rather than returning empty bytes.
        val mediaDrm = MediaDrm(UUID.fromString(uuid))

        try {
            // Invalid Base64 throws IllegalArgumentException, which the catch below turns into an
            // empty array.
            return Base64.decode(drmBase64String, Base64.DEFAULT).let { decodedKey ->
                mediaDrm.openSession().let { sessionId ->
                    mediaDrm
                        .getKeyRequest(sessionId, decodedKey, "video/mp4", MediaDrm.KEY_TYPE_STREAMING, null)
                        .apply { mediaDrm.closeSession(sessionId) }
                        .data!!
                }
            }
        }catch (e: Throwable){
            // Any failure while building the key request yields empty key data
            return byteArrayOf()
        } finally {
            when{
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ->  mediaDrm.release()
                Build.VERSION.SDK_INT < Build.VERSION_CODES.P ->  mediaDrm.release()
            }
        }
    }

}
