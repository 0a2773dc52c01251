/*
 * Lists network failure kinds as lowercase entries, including an unknown category.
 */
package com.jalnovo.sdk.media

import androidx.annotation.Keep

@Keep
@Suppress("EnumEntryName")
enum class NetworkError {
    dns,
    timeout,
    notConnected,
    prohibited,
    unknown
}
