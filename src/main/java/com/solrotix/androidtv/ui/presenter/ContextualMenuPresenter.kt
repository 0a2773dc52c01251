/*
 * Turns a click on a contextual menu row into one call on the ContextualMenuView, choosing that
 * call from the clicked ContextualMenuOption. The view does the work, and this class only
 * dispatches. It also supplies ProgressClient.hideProgress for removal from continue watching.
 */
package com.solrotix.androidtv.ui.presenter

import com.solrotix.analytics.event.content.ContextualMenuEventData
import com.solrotix.androidtv.contextualMenu.ContextualMenuOption
import com.solrotix.androidtv.contextualMenu.ContextualMenuView
import com.solrotix.data.model.page.ProgressClient

class ContextualMenuPresenter(private val progressClient: ProgressClient) {
    fun handleRowItemClicked(item: Any, view: ContextualMenuView) {
        // Clicks on anything that is not a ContextualMenuOption are ignored.
        val option = (item as? ContextualMenuOption) ?: return

        when (option) {
            // Play, Restart and WatchLive share openVideoPlayer and differ only in the analytics
            // action passed with it.
            ContextualMenuOption.Play -> view.openVideoPlayer(ContextualMenuEventData.ContextualMenuAction.PLAY)
            ContextualMenuOption.StartFromBeginning -> view.openVideoPlayerAtStart()
            ContextualMenuOption.Resume -> view.openVideoPlayerWithResuming()
            ContextualMenuOption.Restart -> view.openVideoPlayer(ContextualMenuEventData.ContextualMenuAction.RESTART)
            // The function reference is handed over uncalled, so the view decides when
            // hideProgress runs.
            ContextualMenuOption.RemoveFromCW -> view.handleContinueWatchingRemoving(progressClient::hideProgress)
            ContextualMenuOption.WatchLive -> view.openVideoPlayer(ContextualMenuEventData.ContextualMenuAction.WATCH_LIVE)
            ContextualMenuOption.Cancel -> view.dismissMenu()
            // All of the listed GoTo options lead to the same openEntityPage call, which takes no
            // argument.
            ContextualMenuOption.GoToSeries,
            ContextualMenuOption.GoToFilm,
            ContextualMenuOption.GoToCompilation,
            ContextualMenuOption.GoToSeason,
            ContextualMenuOption.GoToLeague,
            ContextualMenuOption.GoToSport,
            ContextualMenuOption.GoToTournament,
            ContextualMenuOption.GoToTour,
            ContextualMenuOption.GoToConference,
            ContextualMenuOption.GoToOrganizer -> view.openEntityPage()
        }
    }
}
