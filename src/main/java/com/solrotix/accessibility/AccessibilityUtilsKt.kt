@file:JvmName("AccessibilityUtilsKt")

package com.solrotix.accessibility

import android.content.res.Resources

/**
 * Values of zero or below append nothing, so "0:45" yields only the seconds text.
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
        // No trailing space here, because seconds are always appended last.
        append("$seconds ${resources.getQuantityString(R.plurals.second, seconds)}")
    } else {
        this
    }
}
