package com.solrotix.data.page.model

/**
 * Function forms of the subtitle and imageHref extension properties, as some callers use them.
 */
fun BaseBucketContent.getSubtitle(): String = subtitle

fun BaseBucketContent.getImageHref(): String = imageHref
