package com.solrotix.video.streampicker.ui

import androidx.compose.runtime.Composable
import androidx.tv.foundation.lazy.list.TvLazyListItemScope

object ComposableSingletons {
    /**
     * A single shared instance, so every use passes the same header lambda.
     */
    object StreamPickerScreen {
        // Header item at the top of the stream picker list
        internal val headerItem: @Composable TvLazyListItemScope.() -> Unit = {
            StreamPickerHeader()
        }
    }
}
