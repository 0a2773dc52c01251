/*
 * Enumerates the six categories that deep-link parsing assigns and startup routing switches on.
 */
package com.solrotix.androidtv.utils

enum class DeepLinkType {
    UNKNOWN,
    AIRING_VIDEO,
    VOD_VIDEO,
    SHOW_TAB,
    SHOW_PAGE,
    SHOW_PAYWALL
}
