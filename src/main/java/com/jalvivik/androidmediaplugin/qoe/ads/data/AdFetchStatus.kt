/*
 * Outcome of an ad fetch: completed, cancelled, or no network.
 */
package com.jalvivik.androidmediaplugin.qoe.ads.data

enum class AdFetchStatus {
  completed, cancelled, noNetwork
}
