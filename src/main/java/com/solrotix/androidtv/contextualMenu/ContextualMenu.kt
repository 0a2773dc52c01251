/*
 * Maps a catalog type string to a menu variant and builds that variant's ordered list of
 * contextual menu options. getMenu picks one of the private singleton objects, and each object's
 * getMenuOptions forwards its flags to buildMenuList together with its own go-to option, or none
 * for NoCatalog. buildMenuList writes position and count onto the shared enum constants before
 * returning them. So the values read from any constant reflect the most recent build that included
 * it, and constants left out keep earlier values.
 */
package com.solrotix.androidtv.contextualMenu

/**
 * Catalog type strings recognized by getMenu; matching is exact, so case matters.
 */
private const val COMPILATION_ID = "compilation"
private const val CONFERENCE_ID = "conference"
private const val FILM_ID = "film"
private const val LEAGUE_ID = "league"
private const val ORGANIZER_ID = "organizer"
private const val SEASON_ID = "season"
private const val SERIES_ID = "series"
private const val SPORT_ID = "sport"
private const val TOURNAMENT_ID = "tournament"
private const val TOUR_ID = "tour"

sealed class ContextualMenu {

    companion object {
        /**
         * Any other string, including an empty or differently cased one, falls through to
         * NoCatalog, whose menu has no go-to entry.
         */
        fun getMenu(catalogType: String): ContextualMenu {
            return when (catalogType) {
                ORGANIZER_ID -> Organizer
                COMPILATION_ID -> Compilation
                LEAGUE_ID -> League
                TOUR_ID -> Tour
                TOURNAMENT_ID -> Tournament
                SPORT_ID -> Sport
                SEASON_ID -> Season
                SERIES_ID -> Series
                FILM_ID -> Film
                CONFERENCE_ID -> Conference
                else -> NoCatalog
            }
        }
    }

    /**
     * Options come back in display order, with position numbered from 1 and count equal to the
     * list size on every element.
     */
    abstract fun getMenuOptions(isLive: Boolean, inProgress: Boolean, isRemoveEnabled: Boolean, isSFBEnabled: Boolean, onEntityPage: Boolean): List<ContextualMenuOption>

    protected fun buildMenuList(isLive: Boolean, inProgress: Boolean, isRemoveEnabled: Boolean, isSFBEnabled: Boolean, onEntityPage: Boolean, goToOption: ContextualMenuOption? = null): List<ContextualMenuOption> {
        // position always holds the next 1-based slot, so after the last add it is one past the
        // list size.
        var position = 1
        val menuOptions = mutableListOf<ContextualMenuOption>()

        // The live branch offers only watch live and, optionally, start from beginning; remove and
        // go-to are never added here, whatever onEntityPage says.
        if (isLive) {
            ContextualMenuOption.WatchLive.position = position++
            menuOptions.add(ContextualMenuOption.WatchLive)

            if (isSFBEnabled) {
                ContextualMenuOption.StartFromBeginning.position = position++
                menuOptions.add(ContextualMenuOption.StartFromBeginning)
            }

        } else {

            // Example: not live, in progress, remove enabled, not on an entity page, with a go-to
            // option gives Resume 1, Restart 2, RemoveFromCW 3, go-to 4 and Cancel 5, each with
            // count 5.
            if (inProgress) {
                ContextualMenuOption.Resume.position = position++
                menuOptions.add(ContextualMenuOption.Resume)
                ContextualMenuOption.Restart.position = position++
                menuOptions.add(ContextualMenuOption.Restart)
            } else {
                ContextualMenuOption.Play.position = position++
                menuOptions.add(ContextualMenuOption.Play)
            }

            // Remove and go-to entries are left out on an entity page.
            if (!onEntityPage && isRemoveEnabled) {
                ContextualMenuOption.RemoveFromCW.position = position++
                menuOptions.add(ContextualMenuOption.RemoveFromCW)
            }

            if (!onEntityPage && goToOption != null) {
                goToOption.position = position++
                menuOptions.add(goToOption)
            }
        }

        // Cancel is added in every case and always takes the last position, so the smallest menu
        // is Play or WatchLive plus Cancel, with count 2.
        ContextualMenuOption.Cancel.position = position++
        menuOptions.add(ContextualMenuOption.Cancel)
        // count can only be set once every option is added, when position - 1 equals the total.
        // Because the elements are enum constants, this writes to state shared with every other
        // holder of these constants.
        menuOptions.onEach { it.count = position - 1 }

        // toList returns a new read-only list, so callers can't add to or remove from menuOptions.
        return menuOptions.toList()
    }

    /**
     * NoCatalog passes no go-to option, so its non-live menu ends after Play or Resume/Restart and
     * the optional remove entry.
     */
    private object NoCatalog : ContextualMenu() {
        override fun getMenuOptions(isLive: Boolean, inProgress: Boolean, isRemoveEnabled: Boolean, isSFBEnabled: Boolean, onEntityPage: Boolean) =
                buildMenuList(isLive, inProgress, isRemoveEnabled, isSFBEnabled, onEntityPage)
    }

    /**
     * The objects below differ from this one only in the go-to constant they pass.
     */
    private object Compilation : ContextualMenu() {
        override fun getMenuOptions(isLive: Boolean, inProgress: Boolean, isRemoveEnabled: Boolean, isSFBEnabled: Boolean, onEntityPage: Boolean) =
                buildMenuList(isLive, inProgress, isRemoveEnabled, isSFBEnabled, onEntityPage, ContextualMenuOption.GoToCompilation)
    }

    private object League : ContextualMenu() {
        override fun getMenuOptions(isLive: Boolean, inProgress: Boolean, isRemoveEnabled: Boolean, isSFBEnabled: Boolean, onEntityPage: Boolean) =
                buildMenuList(isLive, inProgress, isRemoveEnabled, isSFBEnabled, onEntityPage, ContextualMenuOption.GoToLeague)
    }

    private object Tournament : ContextualMenu() {
        override fun getMenuOptions(isLive: Boolean, inProgress: Boolean, isRemoveEnabled: Boolean, isSFBEnabled: Boolean, onEntityPage: Boolean) =
                buildMenuList(isLive, inProgress, isRemoveEnabled, isSFBEnabled, onEntityPage, ContextualMenuOption.GoToTournament)
    }

    private object Tour : ContextualMenu() {
        override fun getMenuOptions(isLive: Boolean, inProgress: Boolean, isRemoveEnabled: Boolean, isSFBEnabled: Boolean, onEntityPage: Boolean) =
                buildMenuList(isLive, inProgress, isRemoveEnabled, isSFBEnabled, onEntityPage, ContextualMenuOption.GoToTour)
    }

    private object Sport : ContextualMenu() {
        override fun getMenuOptions(isLive: Boolean, inProgress: Boolean, isRemoveEnabled: Boolean, isSFBEnabled: Boolean, onEntityPage: Boolean) =
                buildMenuList(isLive, inProgress, isRemoveEnabled, isSFBEnabled, onEntityPage, ContextualMenuOption.GoToSport)
    }

    private object Season : ContextualMenu() {
        override fun getMenuOptions(isLive: Boolean, inProgress: Boolean, isRemoveEnabled: Boolean, isSFBEnabled: Boolean, onEntityPage: Boolean) =
                buildMenuList(isLive, inProgress, isRemoveEnabled, isSFBEnabled, onEntityPage, ContextualMenuOption.GoToSeason)
    }

    private object Series : ContextualMenu() {
        override fun getMenuOptions(isLive: Boolean, inProgress: Boolean, isRemoveEnabled: Boolean, isSFBEnabled: Boolean, onEntityPage: Boolean) =
                buildMenuList(isLive, inProgress, isRemoveEnabled, isSFBEnabled, onEntityPage, ContextualMenuOption.GoToSeries)
    }

    private object Film : ContextualMenu() {
        override fun getMenuOptions(isLive: Boolean, inProgress: Boolean, isRemoveEnabled: Boolean, isSFBEnabled: Boolean, onEntityPage: Boolean) =
                buildMenuList(isLive, inProgress, isRemoveEnabled, isSFBEnabled, onEntityPage, ContextualMenuOption.GoToFilm)
    }

    private object Conference : ContextualMenu() {
        override fun getMenuOptions(isLive: Boolean, inProgress: Boolean, isRemoveEnabled: Boolean, isSFBEnabled: Boolean, onEntityPage: Boolean) =
                buildMenuList(isLive, inProgress, isRemoveEnabled, isSFBEnabled, onEntityPage, ContextualMenuOption.GoToConference)
    }

    /**
     * Organizer is checked first in getMenu, but all keys are distinct, so the branch order
     * doesn't change which object is returned.
     */
    private object Organizer : ContextualMenu() {
        override fun getMenuOptions(isLive: Boolean, inProgress: Boolean, isRemoveEnabled: Boolean, isSFBEnabled: Boolean, onEntityPage: Boolean) =
                buildMenuList(isLive, inProgress, isRemoveEnabled, isSFBEnabled, onEntityPage, ContextualMenuOption.GoToOrganizer)
    }

}
