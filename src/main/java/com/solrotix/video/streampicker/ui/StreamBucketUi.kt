/*
 * Groups stream cards under one named bucket, keeping them in list order.
 */
package com.solrotix.video.streampicker.ui

data class StreamBucketUi(
    val name: String,

    val streams: List<StreamCardUi>,
)
