/*
 * Names the ad insertion kinds and maps AssetInsertionStrategy onto them.
 */
package com.jalnovo.sdk.media.qoe

import com.jalnovo.sdk.media.AssetInsertionStrategy

enum class AdInsertionType {
    ssai,
    sgai,
    none,
}

fun AssetInsertionStrategy.toAdInsertionType(): AdInsertionType {
    return when (this) {
        AssetInsertionStrategy.SSAI -> AdInsertionType.ssai
        AssetInsertionStrategy.SGAI -> AdInsertionType.sgai
        // ADPARTNER has no kind of its own here, so it reports as none, like NONE.
        AssetInsertionStrategy.NONE,
        AssetInsertionStrategy.ADPARTNER -> AdInsertionType.none
    }
}
