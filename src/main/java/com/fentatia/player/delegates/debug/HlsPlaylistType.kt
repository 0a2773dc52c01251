/*
 * Classifies an HLS playlist as Vod, Event, or Unknown.
 */
package com.fentatia.player.delegates.debug

enum class HlsPlaylistType {
    Unknown,
    Vod,
    Event
}
