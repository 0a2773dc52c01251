/*
 * Returns the QoE data map for a media item, always carrying an integer pboVersion.
 */
package com.jalnovo.sdk.internal.media

import com.jalnovo.sdk.media.MediaItem
import com.jalnovo.sdk.media.MediaLocatorType

internal fun MediaItem.getQoeMediaDataWithValidPBOVersion(qoeMap: Map<String, Any>?) : Map<String, Any> {

    val qoeDetailsConfig : Map<String, Any>? = qoeMap?.takeIf { it.isNotEmpty() && it.containsKey("pboVersion") }

    // A supplied pboVersion must be a Double, or the cast throws.
    return qoeDetailsConfig?.mapValues { entry ->
        when(entry.key) {
            "pboVersion" -> (entry.value as Double).toInt()
            else -> entry.value
        }
    } ?:run {
        // Derived when pboVersion is absent: URL locators give 5 or 6 depending on the item type,
        // and other locator types give 7.
        val pboVersion = when (this.descriptor.locator.locatorType) {
            MediaLocatorType.url -> {
                when (this) {
                    is OnlineMediaItem -> 5
                    else -> 6
                }
            }
            else -> 7
        }
        mutableMapOf<String, Any>("pboVersion" to pboVersion).apply { qoeMap?.let { putAll(it) } }
    }
}
