/*
 * An enum with a single value, marked deprecated, which @Keep protects from shrinking.
 */
package com.jalnovo.sdk.media.qoe

import androidx.annotation.Keep

@Keep
enum class PeriodType {

    /**
     * DEPRECATED
     */
    deprecated
}
