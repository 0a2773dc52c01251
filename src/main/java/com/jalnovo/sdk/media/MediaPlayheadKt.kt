@file:JvmName("MediaPlayheadKt")

package com.jalnovo.sdk.media

import com.jalnovo.sdk.bookmarks.Bookmark

/**
 * With ccMedia set, reset when the playhead is past it; otherwise reset only when ccDefault is
 * positive and below the playhead, so a ccDefault of 0 never resets.
 */
fun Bookmark.shouldResetPlayhead(referencePlayhead: Long): Boolean {
   val ccMedia = this.ccMedia
   return when {
      ccMedia != null -> referencePlayhead > ccMedia.toLong()
      else -> ccDefault in 1 until referencePlayhead
   }
}
