package com.jalnovo.sdk.subscription

import androidx.annotation.Keep

/**
 * Whether a subscription came as part of a bundle: [Bundle] when its bundle flag is true, and
 * [Standalone] otherwise (a missing flag counts as standalone).
 */
@Keep
sealed class BundleStatus {
    object Bundle : BundleStatus()
    object Standalone : BundleStatus()

    companion object {
        fun fromFlag(bundle: Boolean?): BundleStatus = if (bundle == true) Bundle else Standalone
    }
}
