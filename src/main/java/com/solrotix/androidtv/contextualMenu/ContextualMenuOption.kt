/*
 * Defines every menu option with a fixed id and label, plus position and count fields that
 * ContextualMenu.buildMenuList overwrites on each build.
 */
package com.solrotix.androidtv.contextualMenu

/**
 * Each constant is a single shared instance, so position and count are shared by every list
 * holding it.
 */
enum class ContextualMenuOption (val optionId: Int, val optionLabel: String, var position: Int = 0, var count: Int = 0) {
    Cancel (1, "Cancel"),
    GoToSeries (2, "Go to Series"),
    GoToFilm (3, "Go to Film"),
    GoToCompilation (4, "Go to Compilation"),
    GoToSeason (5, "Go To Season"),
    GoToLeague (6, "Go To League"),
    GoToSport (7, "Go To Sport"),
    GoToTournament (8, "Go To Tournament"),
    GoToTour (9, "Go To Tour"),
    GoToConference (10, "Go To Conference"),
    GoToOrganizer (11, "Go To Organizer"),
    Play (12, "Play"),
    RemoveFromCW(13, "Remove from Continue Watching"),
    Restart (14, "Restart"),
    Resume (15, "Resume"),
    StartFromBeginning (16, "Start from Beginning"),
    WatchLive (17, "Watch Live")
}
