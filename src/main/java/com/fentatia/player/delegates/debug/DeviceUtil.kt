package com.fentatia.player.delegates.debug

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioDeviceInfo
import android.media.AudioFormat
import android.media.AudioManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.fentatia.player.util.isDeviceTV

/**
 * Checks if on Android 9+ & device is TV-based. If that's the case, get the built-in speaker's AudioDeviceInfo
 * and then query the encodings to see if the speakers can handle the JOC audio type.
 * @param context a Context to grab the device's AudioManager from
 * @return true if JOC (object based audio) is supported, false if not, null if it cannot be determined
 */
fun doesBuiltInSpeakerSupportJoc(context: Context): Boolean? {
    // ENCODING_E_AC3_JOC exists only from API 28, so older releases and non-TV devices yield null.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && context.isDeviceTV()) {
        val audioManager = ContextCompat.getSystemService(context, AudioManager::class.java)
        // A missing AudioManager gives null; no built-in speaker listing the JOC encoding gives
        // false.
        audioManager?.getDevices(AudioManager.GET_DEVICES_OUTPUTS)?.any {
            it.type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER &&
                    it.encodings.contains(AudioFormat.ENCODING_E_AC3_JOC)
        }
    } else {
        null
    }
}

/**
 * Checks if HDMI is connected & outputted audio (plugged state true)
 * @param context a Context to register this receiver with
 * @return Intent the sticky broadcast of this intent indicating if hdmi is connected to something that can play the audio
 */
fun getHdmiAudioPlugState(context: Context): Intent? {
    // With a null receiver nothing stays registered; this only returns the last sticky broadcast,
    // or null if none was sent.
    return ContextCompat.registerReceiver(
        context,
        null,
        IntentFilter(AudioManager.ACTION_HDMI_AUDIO_PLUG),
        ContextCompat.RECEIVER_NOT_EXPORTED
    )
}
