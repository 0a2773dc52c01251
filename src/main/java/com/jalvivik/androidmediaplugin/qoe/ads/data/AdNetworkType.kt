/*
 * Enumerates ad network connection kinds, with unknown as the catch-all.
 */
package com.jalvivik.androidmediaplugin.qoe.ads.data

@Suppress("EnumEntryName")
enum class AdNetworkType {
  cellular3g, cellular4g, cellular5g, wifi, ethernet, unknown
}
