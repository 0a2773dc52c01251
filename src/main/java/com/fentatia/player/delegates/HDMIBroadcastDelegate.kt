package com.fentatia.player.delegates

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import androidx.core.content.ContextCompat
import com.fentatia.player.PlayerEvents
import com.fentatia.player.VideoPlayer

/**
 * Listens, while the screen is started, for the HDMI audio plug broadcast and reports each plug
 * state through [PlayerEvents.hdmiConnectionChanged]. The broadcast is sticky, so the current state
 * is reported as soon as the receiver is registered.
 */
class HDMIBroadcastDelegate(
    private val application: Application,
    private val videoPlayer: VideoPlayer,
    private val events: PlayerEvents
) : ControllerDelegate {

    private var registered = false

    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == AudioManager.ACTION_HDMI_AUDIO_PLUG) {
                onHdmiAudioPlug(intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 0) == 1)
            }
        }
    }

    fun onHdmiAudioPlug(isPlugged: Boolean) {
        events.hdmiConnectionChanged(isPlugged)
    }

    override fun onLifecycleStart() {
        if (!registered) {
            ContextCompat.registerReceiver(
                application,
                receiver,
                IntentFilter(AudioManager.ACTION_HDMI_AUDIO_PLUG),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
            registered = true
        }
    }

    override fun onLifecycleStop() {
        if (registered) {
            application.unregisterReceiver(receiver)
            registered = false
        }
    }
}
