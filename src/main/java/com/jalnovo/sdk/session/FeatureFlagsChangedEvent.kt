package com.jalnovo.sdk.session

/**
 * The feature flags that came with a session update, and those stored before it (null when none
 * were).
 */
data class FeatureFlagsChangedEvent(val oldFlags: Map<String, Any>?, val newFlags: Map<String, Any>)
