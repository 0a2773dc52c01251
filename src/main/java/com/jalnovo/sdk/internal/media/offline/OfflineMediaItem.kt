package com.jalnovo.sdk.internal.media.offline

import com.jalnovo.sdk.media.MediaItem

/**
 * A media item played from a download kept on the device rather than fetched for online
 * playback. Its QoE events are sent only when its playback context allows offline QoE.
 */
interface OfflineMediaItem : MediaItem
