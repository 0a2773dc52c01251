/*
 * Names the three kinds of action that an UpNextEventData record reports.
 */
package com.solrotix.analytics.event.upnext

enum class UpNextAction {
    CardLoad, Play, Dismiss
}
