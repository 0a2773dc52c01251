/*
 * Handles one tick of the interval update started by playDCR, reporting a playhead only after
 * buffering has ended. For content, the position comes from getCurrentPosition using the live flag
 * and the raw playback position. For a mid-roll ad, it is a counter kept in configuration that
 * moves up by one on every tick that gets reported.
 */
package com.solrotix.analytics.tracker.nielsen.video.events

import com.solrotix.analytics.tracker.nielsen.video.NielsenTracker
import com.solrotix.analytics.tracker.nielsen.video.configuration.ControlEvent
import com.solrotix.analytics.tracker.nielsen.video.configuration.ControlStatus
import com.solrotix.analytics.tracker.nielsen.video.formatter.getCurrentPosition
import com.solrotix.analytics.tracker.nielsen.video.model.ContentType
import com.solrotix.logging.LogLevel
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println

internal fun NielsenTracker.trackPlayhead(isLive: Boolean, position: Long) {

    if (isLoggableBuildType()) {
        println(
            LogLevel.DEBUG,
            loggingTag,
            "Interval onEach (isBufferingEnd): ${configuration.isBufferingEnd}"
        )
    }

    // While isBufferingEnd is false the whole tick is dropped, so the ad counter does not advance
    // either.
    if (configuration.isBufferingEnd) {

        if (isLoggableBuildType()) {
            println(
                LogLevel.DEBUG,
                loggingTag,
                "Interval onEach: ${configuration.currentContentType}"
            )
        }

        when (configuration.currentContentType) {
            ContentType.VIDEO -> {
                val currentNielsenPosition = getCurrentPosition(isLive, position)
                if (isLoggableBuildType()) {
                    println(
                        LogLevel.DEBUG,
                        loggingTag,
                        "Content Update Nielsen SDK Position [position=$currentNielsenPosition]"
                    )
                }
                // Zero or negative positions from getCurrentPosition are never sent.
                if (currentNielsenPosition > 0) {
                    controller.send(ControlEvent.ContentPlayHeadPosition(currentNielsenPosition))
                }
            }
            ContentType.MID_ROLL_AD -> {
                if (isLoggableBuildType()) {
                    println(
                        LogLevel.DEBUG,
                        loggingTag,
                        "AD Update Nielsen SDK Position [position=${configuration.adPlayHead}]"
                    )
                }
                // The ad playhead counts ticks rather than following the playback position: if
                // adPlayHead is 0, this tick sends 0 and stores 1, and the next reported tick
                // sends 1.
                controller.send(ControlEvent.AdPlayHeadPosition(configuration.adPlayHead))
                controller.update(ControlStatus.AdPlayHeadPosition(configuration.adPlayHead + 1))
            }
            else -> {
                // Pre-roll and other content types are only logged; no position is sent.
                if (isLoggableBuildType()) {
                    println(
                        LogLevel.DEBUG,
                        loggingTag,
                        "Unhandled Content Type ${configuration.currentContentType}"
                    )
                }
            }
        }

    }
}
