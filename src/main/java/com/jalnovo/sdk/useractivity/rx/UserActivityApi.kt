package com.jalnovo.sdk.useractivity.rx

import com.jalnovo.sdk.plugin.PluginApi
import io.reactivex.Completable

/**
 * The user-activity reports of [com.jalnovo.sdk.useractivity.UserActivityApi], as Completables
 * that queue the event when subscribed to.
 */
interface UserActivityApi : PluginApi {
    fun sendContentReward(
        rewardToken: String,
        contentId: String,
        sourceContentId: String,
        recommendationContentIds: List<String>
    ): Completable
}
