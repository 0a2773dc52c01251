/*
 * Fixed content types for tile clicks, each with its lower-case string value.
 */
package com.solrotix.analytics.event.content

enum class TileClickContentType(val value: String) {
    VIDEO("video"), PAGE("page"), STREAM("stream")
}
