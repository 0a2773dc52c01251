package com.jalnovo.sdk.sockets

import androidx.annotation.Keep
import java.util.UUID
import org.joda.time.DateTime

/**
 * A message the edge socket received, as read from its JSON event envelope. [data] holds the
 * decoded payload (its type depends on [type]), or null when the message carried none.
 */
@Keep
data class EdgeInMessage(
    val id: UUID,
    val datacontentype: String?,
    val datacontentencoding: String?,
    val source: String,
    val schemaurl: String,
    val specversion: String,
    val time: DateTime,
    val type: String,
    val data: Any?,
    val subject: String? = null
)
