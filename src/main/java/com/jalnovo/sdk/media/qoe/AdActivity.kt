/*
 * Names the stages of ad activity, from pod request to playback end.
 */
package com.jalnovo.sdk.media.qoe

enum class AdActivity {
    adPodRequested,
    adPodFetched,
    adMultivariantFetched,
    adVariantFetched,
    adPlaybackStarted,
    adPlaybackEnded,
}
