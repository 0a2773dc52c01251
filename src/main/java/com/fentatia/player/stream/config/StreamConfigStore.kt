/*
 * Holds the stream config for a player session. streamConfig returns the one stored by
 * onEngineBuild. Until then, it resolves the current rules again through a fresh
 * StreamConfigResolver on every call.
 */
package com.fentatia.player.stream.config

import timber.log.Timber

class StreamConfigStore(private val deviceProfile: DeviceProfile) {

  private var sessionStreamConfig: StreamConfig? = null

  private fun getStreamConfigResolver(): StreamConfigResolver {
    return StreamConfigResolver(deviceProfile)
  }

  private fun resolveStreamConfig(): StreamConfig {
    return getStreamConfigResolver().resolve(rules)
  }

  var rules: List<Map<String, Any>> = listOf()
    set(value) {
      Timber.v("New rules provided $value")
      field = value
    }

  fun getBaseStreamConfig(): StreamConfig {
    return resolveStreamConfig()
  }

  fun streamConfig(): StreamConfig = sessionStreamConfig ?: getBaseStreamConfig()

  fun onEngineBuild(streamConfig: StreamConfig) {
    sessionStreamConfig = streamConfig
  }

  /**
   * Clearing it makes later streamConfig calls resolve from rules again.
   */
  fun onDestroyPlayer() {
    sessionStreamConfig = null
  }
}
