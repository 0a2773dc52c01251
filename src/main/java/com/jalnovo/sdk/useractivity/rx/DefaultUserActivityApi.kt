package com.jalnovo.sdk.useractivity.rx

import com.jalnovo.sdk.plugin.ExtensionInstanceProvider
import javax.inject.Inject
import io.reactivex.Completable
import com.jalnovo.sdk.useractivity.UserActivityApi as BlockingUserActivityApi

/**
 * Runs each call of the wrapped [BlockingUserActivityApi] when the returned Completable is
 * subscribed to; a failure to queue the event becomes the Completable's error.
 */
class DefaultUserActivityApi @Inject constructor(
    private val extensionProvider: ExtensionInstanceProvider,
    private val api: BlockingUserActivityApi
) : UserActivityApi {

    override fun sendContentReward(
        rewardToken: String,
        contentId: String,
        sourceContentId: String,
        recommendationContentIds: List<String>
    ): Completable = Completable.fromAction {
        api.sendContentReward(rewardToken, contentId, sourceContentId, recommendationContentIds)
    }
}
