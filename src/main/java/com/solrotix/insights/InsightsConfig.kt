/*
 * Three flags that InsightsManager reads to pick recorders and signpost settings.
 */
package com.solrotix.insights

data class InsightsConfig(
    val debugEnabled: Boolean,
    val insightsEnabled: Boolean,
    val newRelicEnabled: Boolean
)
