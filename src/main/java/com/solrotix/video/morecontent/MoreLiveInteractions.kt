/*
 * Key strings for a timeout extra and for close and channel-changed results, each prefixed
 * MoreLive.
 */
package com.solrotix.video.morecontent

object MoreLiveInteractions {
    const val EXTRA_TIMEOUT = "MoreLive.ExtraTimeout"

    const val RESULT_CLOSE = "MoreLive.ResultClose"
    const val RESULT_CHANNEL_CHANGED = "MoreLive.ResultChannelChanged"
}
