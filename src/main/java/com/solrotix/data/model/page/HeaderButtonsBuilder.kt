/*
 * Builds the ordered header buttons for a page header. If the first item in the header's bucket is
 * a listing in progress, it returns resume and restart buttons. Otherwise it returns one link
 * button taken from the header style. Button labels come from translation keys and icons are
 * drawable ids. Each button is then stamped with its position and the total count.
 */
package com.solrotix.data.model.page

import com.solrotix.data.page.model.ButtonStyle
import com.solrotix.data.page.model.Header
import com.solrotix.data.page.model.Listing
import com.solrotix.logging.Loggable
import com.solrotix.translations.TranslationsRepository
import com.solrotix.ui.model.HeaderButtonDetails

class HeaderButtonsBuilder(
        private val translationsRepository: TranslationsRepository
) : Loggable {

    fun buildButtonDetails(header: Header?): List<HeaderButtonDetails> {
        // A missing header or bucket gives an empty list, so no buttons are built.
        if (header == null || header.bucket == null) {
            return listOf()
        }

        val headerButtonDetails = mutableListOf<HeaderButtonDetails>()

        val style: ButtonStyle? = header.style

        // Only the first bucket item is checked; an empty bucket or a non-Listing item gives null
        // here, which falls through to the style branch.
        val listingInProgress: Listing? = header.bucket?.contents?.firstOrNull() as? Listing

        // An in-progress listing wins over any style, so the link button is skipped even when a
        // style exists.
        if (listingInProgress?.isInProgress() == true) {
            headerButtonDetails.addAll(buildResumeRestartButtons())
        } else if (style != null) {
            with(style) {
                headerButtonDetails += HeaderButtonDetails.LinkButton(isPremium(), text, iconId(this))
            }
        }

        // Positions are 1-based and every button gets the same count, e.g. resume becomes 1 of 2
        // and restart 2 of 2; this runs after all adds so the size is final.
        headerButtonDetails.forEachIndexed { index, headerButton ->
            headerButton.buttonPosition = index + 1
            headerButton.buttonCount = headerButtonDetails.size
        }

        return headerButtonDetails
    }

    private fun buildResumeRestartButtons(): List<HeaderButtonDetails> {
        return listOf(
                HeaderButtonDetails.ResumeButton(
                        false,
                        translationsRepository.getStringSynchronous(BUTTON_TEXT_RESUME),
                        com.solrotix.androidtv.ui.R.drawable.ic_play_arrow_white),
                HeaderButtonDetails.RestartButton(
                        false,
                        translationsRepository.getStringSynchronous(BUTTON_TEXT_RESTART),
                        com.solrotix.androidtv.ui.R.drawable.cw_restart_white))
    }

    companion object {
        private const val BUTTON_TEXT_RESUME = "app.api.watch.button.resume"
        private const val BUTTON_TEXT_RESTART = "app.api.watch.button.restart"
    }
}

/**
 * Only the icon "play" maps to a drawable; any other value gives 0.
 */
internal fun iconId(style: ButtonStyle) = when (style.icon) {
    "play" -> com.solrotix.androidtv.ui.R.drawable.ic_play_arrow_white
    else -> 0
}
