/*
 * Holds a media position, two optional timestamps read from different JSON keys, and a status. It
 * compares playheads by time and builds one from a Bookmark, setting the position to zero when a
 * reset applies.
 */
package com.jalnovo.sdk.media

import androidx.annotation.Keep
import com.jalnovo.sdk.bookmarks.Bookmark
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Representation of progress through media
 */
@JsonClass(generateAdapter = true)
@Keep
data class MediaPlayhead(
   val position: Long = 0,
   @Json(name = "last_updated")
   val lastUpdatedPBOv5: DateTime? = null,
   @Json(name = "last_modified")
   val lastUpdatedPBOv7: DateTime? = null,
   val status: MediaPlayheadStatus = MediaPlayheadStatus.NoPlayhead
) {

   /**
    * The last_modified value wins over last_updated whenever both are set.
    */
   val lastUpdated: DateTime? get() = lastUpdatedPBOv7 ?: lastUpdatedPBOv5

   fun isNewerThan(other: MediaPlayhead): Boolean {
      // False when either timestamp is null; equal times also give false.
      return lastUpdated?.isAfter(other.lastUpdated ?: return false) ?: false
   }

   companion object {
      fun fromBookmark(bookmark: Bookmark): MediaPlayhead {
         val position = if (bookmark.shouldResetPlayhead(bookmark.playhead)) {
            0L
         } else {
            bookmark.playhead
         }
         return MediaPlayhead(
            position = position,
            lastUpdatedPBOv5 = null,
            lastUpdatedPBOv7 = DateTime(bookmark.occurredOn, DateTimeZone.UTC),
            status = MediaPlayheadStatus.PlayheadFound
         )
      }
   }
}

fun Bookmark.shouldResetPlayhead(referencePlayhead: Long): Boolean {
   val ccMedia = this.ccMedia
   return when {
      // Without ccMedia, a reset happens when 1 <= ccDefault < playhead: ccDefault 30 with
      // playhead 45 resets, and ccDefault 0 never does.
      ccMedia != null -> referencePlayhead > ccMedia.toLong()
      else -> ccDefault in 1 until referencePlayhead
   }
}
