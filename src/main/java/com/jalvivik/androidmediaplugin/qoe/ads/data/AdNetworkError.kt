/*
 * Enumerates ad network error kinds, with unknown as the catch-all.
 */
package com.jalvivik.androidmediaplugin.qoe.ads.data

enum class AdNetworkError {
  dns, timeout, notConnected, prohibited, unknown
}
