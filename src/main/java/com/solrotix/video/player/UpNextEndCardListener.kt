/*
 * Host callbacks from the up-next card, where countdown completion defaults to doing nothing.
 */
package com.solrotix.video.player

interface UpNextEndCardListener {
    fun onEndCardPlayNext(manualStart: Boolean = true)
    fun onEndCardDismiss()
    fun onCountDownFinished() {}
}
