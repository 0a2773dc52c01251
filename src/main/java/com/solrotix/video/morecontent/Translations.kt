/*
 * Translation key strings for a title and two labels, and playContentLabel's key names
 * playEpisode.
 */
package com.solrotix.video.morecontent

object Translations {
    const val moreContentTitle = "moreContent.title"
    const val nowPlayingLabel = "moreContent.nowPlaying.label"
    const val playContentLabel = "moreContent.playEpisode.label"
}
