/*
 * Callbacks the contextual menu calls on its host: the playback actions, opening the entity page,
 * continue-watching removal and dismissal.
 */
package com.solrotix.androidtv.contextualMenu

import com.solrotix.analytics.event.content.ContextualMenuEventData
import com.solrotix.data.page.model.Listing
import io.reactivex.Single
import okhttp3.ResponseBody

interface ContextualMenuView {
    /**
     * The host receives the call that hides a Listing's progress as a Single.
     */
    fun handleContinueWatchingRemoving(hideProgress: (Listing) -> Single<ResponseBody>)
    fun openEntityPage()
    fun openVideoPlayer(action: ContextualMenuEventData.ContextualMenuAction)
    fun openVideoPlayerWithResuming()
    fun openVideoPlayerAtStart()
    fun dismissMenu()
}
