package com.jalnovo.sdk.media.adapters.exoplayer

import android.os.Handler
import com.jalnovo.sdk.media.qoe.PresentationType
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdMetadata

/**
 * What the QoE events of one server-guided (SGAI) ad need: the ad's pod and slot metadata, the
 * handler its media source events are delivered on, and the presentation type it plays as.
 */
data class SgaiAdData(
    val qoeMetaData: AdMetadata,
    val handler: Handler,
    val presentationType: PresentationType
)
