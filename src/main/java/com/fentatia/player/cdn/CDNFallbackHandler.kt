/*
 * Declares a Boolean check and two handling calls taking a BTMPException, plus a playback-started
 * query.
 */
package com.fentatia.player.cdn

import com.fentatia.player.error.BTMPException

interface CDNFallbackHandler {

    fun isPreparedForCDNFallback(error: BTMPException): Boolean

    fun cdnFallback(error: BTMPException)

    fun playbackException(error: BTMPException)

    fun hasPlaybackStarted(): Boolean
}
