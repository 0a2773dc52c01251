/*
 * Collects a bookmark and a timestamp, which may be set separately; build yields a found playhead
 * at the bookmark's position only once both are non-null, and null otherwise.
 */
package com.jalnovo.sdk.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
@Keep
class MediaPlayheadBuilder(val bookmark: MediaServiceBookMark?) {
   var lastUpdated: DateTime? = null

   fun build(): MediaPlayhead? {
      val timestamp = lastUpdated
      if (bookmark == null || timestamp == null) {
         return null
      }
      return MediaPlayhead(
         position = bookmark.playhead,
         lastUpdatedPBOv7 = timestamp,
         status = MediaPlayheadStatus.PlayheadFound
      )
   }
}
