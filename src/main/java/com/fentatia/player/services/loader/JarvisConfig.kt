/*
 * Moshi-serializable holder for one JSON object of rules keyed by name.
 */
package com.fentatia.player.services.loader

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class JarvisConfig(
    var rule: Map<String, Any>
)
