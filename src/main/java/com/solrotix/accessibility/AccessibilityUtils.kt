/*
 * Gates screen-reader output on whether any spoken-feedback accessibility service is enabled.
 * announceText sends a delayed announcement event from a coroutine kept in pendingJob, so each new
 * call cancels one still waiting. The duration helpers turn colon-separated times into unit
 * phrases and return the input unchanged when the check fails or parsing fails.
 */
package com.solrotix.accessibility

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import androidx.core.content.ContextCompat
import com.solrotix.coroutines.AppCoroutineDispatchers
import com.solrotix.coroutines.ApplicationScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AccessibilityUtils(
    @param:ApplicationScope private val applicationScope: CoroutineScope,
    private val dispatchers: AppCoroutineDispatchers
) {
    /**
     * Only the latest announcement is tracked; it is replaced on each call that passes the
     * spoken-feedback check.
     */
    private var pendingJob: Job? = null

    @JvmOverloads
    fun announceText(context: Context?, textToBeAnnounced: String, delayInMillis: Long = 0L) {
        // When spoken feedback is off, nothing happens and an earlier pending announcement is not
        // cancelled.
        if (isSpokenAccessibilityEnabled(context)) {
            val accessibilityManager =
                context?.let { ContextCompat.getSystemService(it, AccessibilityManager::class.java) }

            pendingJob?.cancel()
            // Runs in the application scope on the IO dispatcher, so the announcement outlives the
            // caller; with the default zero delay it still runs asynchronously.
            pendingJob = applicationScope.launch(dispatchers.io) {
                delay(delayInMillis)

                accessibilityManager?.let { manager ->
                    val event = AccessibilityEvent.obtain()
                    event.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
                    // Context cannot be null here, because the manager is only obtained from a
                    // non-null context.
                    event.packageName = context!!.packageName
                    event.text.add(textToBeAnnounced)

                    manager.sendAccessibilityEvent(event)
                }
            }
        }
    }

    companion object {

        @JvmField
        val ACCESSIBILITY_DELAY = 3000L

        @JvmField
        val ACCESSIBILITY_DELAY_SHORT = 1500L

        /**
         * This will take a duration time in : format and convert to seconds/minutes/hours only if spoken accessibility is enabled
         * ex: 1:15 -> 1 minute 15 seconds
         * ex: 1:01:01 -> 1 hour 1 minute 1 second
         */
        @JvmStatic
        fun getDurationAsTime(context: Context?, duration: String): String {
            // A null context or disabled spoken feedback leaves the text as given, e.g. "1:15"
            // stays "1:15".
            return if (context == null) {
                duration
            } else if (!isSpokenAccessibilityEnabled(context)) {
                duration
            } else {
                getDurationAsTime(context.resources, duration)
            }
        }

        @JvmStatic
        fun getDurationAsTime(resources: Resources, duration: String): String {
            return try {
                // Two parts are minutes:seconds and three are hours:minutes:seconds; any other
                // count returns the input.
                val timeArr = duration.split(':')
                val timeBuilder = StringBuilder()
                when (timeArr.size) {
                    // Zero or negative parts are skipped, so "0:00" yields an empty string, and
                    // "1:15:00" ends with a trailing space because hours and minutes append one.
                    2 -> timeBuilder
                        .appendMinutes(resources, timeArr[0].toInt())
                        .appendSeconds(resources, timeArr[1].toInt())
                        .toString()
                    3 -> timeBuilder
                        .appendHours(resources, timeArr[0].toInt())
                        .appendMinutes(resources, timeArr[1].toInt())
                        .appendSeconds(resources, timeArr[2].toInt())
                        .toString()
                    else -> duration
                }

            } catch (e: NumberFormatException) {
                // Non-numeric parts such as "a:15" or " 1:15" make toInt throw, and the original
                // text is returned.
                duration
            }
        }

        @JvmStatic
        fun isSpokenAccessibilityEnabled(context: Context?): Boolean {
            var isSpokenAccessibilityEnabled = false
            val accessibilityManager =
                context?.let { ContextCompat.getSystemService(it, AccessibilityManager::class.java) }
            accessibilityManager?.let { accessManager: AccessibilityManager ->
                val services = accessManager.getEnabledAccessibilityServiceList(
                    AccessibilityServiceInfo.FEEDBACK_SPOKEN
                )
                // A null or empty list of spoken-feedback services counts as disabled, as does a
                // null context or manager.
                if (!services.isNullOrEmpty()) {
                    isSpokenAccessibilityEnabled = true
                }
            }
            return isSpokenAccessibilityEnabled
        }

        @JvmStatic
        fun isVoiceViewEnabled(context: Context?): Boolean {
            return isFireTv() && isSpokenAccessibilityEnabled(context)
        }

        private fun isFireTv(): Boolean {
            // Matches the manufacturer "Amazon" ignoring case, so "AMAZON" also counts.
            return Build.MANUFACTURER.equals("Amazon", true)
        }
    }

}

/**
 * Each helper uses the count to pick the plural unit word, so 1 and 2 can get different words.
 */
internal fun StringBuilder.appendHours(resources: Resources, hours: Int): StringBuilder {
    return if (hours > 0) {
        append("$hours ${resources.getQuantityString(R.plurals.hour, hours)} ")
    } else {
        this
    }
}
internal fun StringBuilder.appendMinutes(resources: Resources, minutes: Int): StringBuilder {
    return if (minutes > 0) {
        append("$minutes ${resources.getQuantityString(R.plurals.minute, minutes)} ")
    } else {
        this
    }
}
internal fun StringBuilder.appendSeconds(resources: Resources, seconds: Int): StringBuilder {
    return if (seconds > 0) {
        append("$seconds ${resources.getQuantityString(R.plurals.second, seconds)}")
    } else {
        this
    }
}
