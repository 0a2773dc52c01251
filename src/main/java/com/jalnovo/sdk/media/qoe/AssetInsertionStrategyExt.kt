package com.jalnovo.sdk.media.qoe

import com.jalnovo.sdk.media.AssetInsertionStrategy

/**
 * The ad insertion a QoE event reports for a strategy. Ad-partner ads are stitched into the
 * stream on the server side.
 */
fun AssetInsertionStrategy.toAdInsertionType(): AdInsertionType = when (this) {
    AssetInsertionStrategy.NONE -> AdInsertionType.none
    AssetInsertionStrategy.SSAI -> AdInsertionType.ssai
    AssetInsertionStrategy.SGAI -> AdInsertionType.sgai
    AssetInsertionStrategy.ADPARTNER -> AdInsertionType.ssai
}
