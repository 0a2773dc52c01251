/*
 * Turns incoming device messages into events on the app bus: it logs every extra, checks the
 * message against its supplied MD5 hash and parses the message JSON. A channel-change message
 * becomes a DeepLinkMessage. Any other message is matched by its action against a fixed set of
 * playback commands, each posting a VideoPlayerEvents event. isLatestAdmAvailable is a separate
 * reflection probe, and only handleOnMessageCallback calls validateMessage.
 */
package com.solrotix.androidtv.alexa

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Base64
import com.solrotix.alexa.AlexaUtils
import com.solrotix.androidtv.BaseTvApplication
import com.solrotix.androidtv.alexa.model.AdmMessage
import com.solrotix.bus.Bus
import com.solrotix.deeplink.DeepLinkMessage
import com.solrotix.logging.LogUtils
import com.solrotix.video.player.VideoPlayerEvents
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.Instrumented
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlin.text.Charsets

@Instrumented
object ADMMessageUtil {

    private val TAG = LogUtils.makeLogTag(AlexaUtils::class.java)

    private const val KEY_MESSAGE: String = "message"

    @JvmStatic
    fun isLatestAdmAvailable(): Boolean {
        return try {
            Class.forName("com.amazon.device.messaging.ADMMessageHandlerJobBase")
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }

    @JvmStatic
    fun handleOnMessageCallback(context: Context, intent: Intent) {
        val bus: Bus = BaseTvApplication.getBus(context)
        val gson: Gson = BaseTvApplication.getGson(context)
        val extras = intent.extras
        // With no extras nothing is parsed or posted, and only a debug line is written.
        if (extras != null) {
            for (key in extras.keySet()) {
                val value = extras[key]
                LogUtils.LOGD(
                    TAG,
                    String.format("%s %s (%s)", key, value.toString(), value!!.javaClass.name)
                )
            }
            // Both lookups default to an empty string, so a missing message skips parsing below,
            // and a missing hash never matches in validateMessage.
            val message = extras.getString(KEY_MESSAGE, "")
            val admMessageMd5Hash = extras.getString("adm_message_md5", "")
            val isMessageValid = validateMessage(message, admMessageMd5Hash)
            LogUtils.LOGD(TAG, "Valid Message? $isMessageValid")
            if (!TextUtils.isEmpty(message)) {
                // Gson throws on malformed JSON, and this method does not catch it.
                val admMessage = gson.fromJson(message, AdmMessage::class.java)
                if (admMessage.isChannelChange()) {
                    LogUtils.LOGD(TAG, "Channel Change Message")
                    if (admMessage.deepLinkValid()) {
                        LogUtils.LOGD(TAG, "Deep Link Value: " + admMessage.deepLink())
                        bus.sendEvent(DeepLinkMessage(admMessage.deepLink()))
                    } else {
                        LogUtils.LOGE(TAG, "Deep Link Not Valid: " + admMessage.deepLink())
                    }
                } else {
                    val key = admMessage.action()
                    if (key != null) {
                        // Both stop and pause map to Pause, fastForward and rewind pass
                        // admMessage.value() into their events, and unknown actions post nothing.
                        when (key) {
                            "stop", "pause" -> bus.sendEvent(VideoPlayerEvents.Pause())
                            "play" -> bus.sendEvent(VideoPlayerEvents.Play())
                            "next" -> bus.sendEvent(VideoPlayerEvents.Next())
                            "previous" -> bus.sendEvent(VideoPlayerEvents.Previous())
                            "startOver" -> bus.sendEvent(VideoPlayerEvents.StartOver())
                            "fastForward" -> bus.sendEvent(VideoPlayerEvents.FF(admMessage.value()))
                            "rewind" -> bus.sendEvent(VideoPlayerEvents.RW(admMessage.value()))
                            else -> {}
                        }
                    }
                }
            }
        } else {
            LogUtils.LOGD(TAG, "Extras is Null")
        }
    }

    /**
     * Hashes the UTF-8 message with MD5 and writes the 16 digest bytes as 32 lowercase hex
     * characters. It then Base64-encodes the ASCII bytes of that hex text and compares the result
     * exactly with hash. A missing MD5 provider yields false.
     */
    private fun validateMessage(message: String, hash: String): Boolean {
        try {
            val md5 = MessageDigest.getInstance("MD5")
            md5.update(message.toByteArray(Charsets.UTF_8))
            val messageDigest = md5.digest()
            //Create Hex String
            val hexString = StringBuilder()
            for (aMessageDigest in messageDigest) {
                // Masking with 0xFF turns a signed byte such as -1 into 255, giving ff; a byte of
                // 10 gives a, which the loop pads to 0a, so every byte takes two characters.
                var h = Integer.toHexString(0xFF and aMessageDigest.toInt())
                while (h.length < 2) {
                    h = "0$h"
                }
                hexString.append(h)
            }
            val messageDigestStr = hexString.toString().toByteArray(Charsets.UTF_8)
            LogUtils.LOGD(
                TAG,
                "Hash Outcome [hash=" + hash + ", messageHash=" + Base64.encodeToString(
                    messageDigestStr,
                    Base64.DEFAULT
                ) + "]"
            )
            val result = hexString.toString().toByteArray(Charsets.UTF_8)
            // Base64.DEFAULT output ends with a newline, so hash must carry the same trailing
            // newline to compare equal.
            return TextUtils.equals(hash, Base64.encodeToString(result, Base64.DEFAULT))
        } catch (ex: NoSuchAlgorithmException) {
            LogUtils.LOGE(TAG, "Error Getting MD")
        }
        return false
    }
}
