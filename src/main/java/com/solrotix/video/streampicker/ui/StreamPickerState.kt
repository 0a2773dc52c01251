/*
 * Holds the picker's bucket list, chosen action and error, which default to empty or null.
 */
package com.solrotix.video.streampicker.ui

import com.solrotix.data.player.StreamPickerError

data class StreamPickerState(
    val buckets: List<StreamBucketUi> = emptyList(),
    val action: StreamPickedAction? = null,
    val error: StreamPickerError? = null
)
