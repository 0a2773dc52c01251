/*
 * Closes the view, after an optional delay in milliseconds, or signals an error.
 */
package com.solrotix.video.morecontent

sealed class MoreContentEvent {
    data class CloseMoreContentView(val delayMs: Long? = null) : MoreContentEvent()
    object ShowError : MoreContentEvent()
}
