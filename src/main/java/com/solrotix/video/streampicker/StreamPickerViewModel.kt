package com.solrotix.video.streampicker

/**
 * Any value except "paywall", including an empty string, counts as authorized.
 */
internal fun String.isAuthorized() = this != "paywall"

internal fun String.displayChevron() = this == "chevron-text"
