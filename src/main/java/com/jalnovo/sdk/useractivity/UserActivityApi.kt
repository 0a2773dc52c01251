package com.jalnovo.sdk.useractivity

import com.jalnovo.sdk.plugin.PluginApi

/**
 * Reports what the user does with content to the service's user-activity (Glimpse) telemetry.
 */
interface UserActivityApi : PluginApi {
    /**
     * Reports that the user acted on content a recommendation offered: [contentId] was chosen
     * from [recommendationContentIds] by the action [sourceContentId] names (e.g. "CLICK"), and
     * [rewardToken] is the token the recommendation came with. The event is queued, not sent at
     * once.
     */
    fun sendContentReward(
        rewardToken: String,
        contentId: String,
        sourceContentId: String,
        recommendationContentIds: List<String>
    )
}
