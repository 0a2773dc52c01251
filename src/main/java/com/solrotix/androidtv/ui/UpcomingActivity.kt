/*
 * Shows a Compose screen for a listing that has not begun yet. Callers build the launch intent
 * with the companion helper, which stores the Listing as a parcelable extra. onCreate reads it
 * back, fetches four translated strings and merges them with the listing's fields into an
 * UpcomingUiState. It then hands that state to UpcomingLayout, whose dismiss callback finishes the
 * activity after its exit transition.
 */
package com.solrotix.androidtv.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.annotation.VisibleForTesting

import com.solrotix.androidtv.ui.compose.UpcomingLayout
import com.solrotix.androidtv.ui.compose.UpcomingUiState
import com.solrotix.data.page.model.Listing
import com.solrotix.translations.TranslationsRepository

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Translation keys; the time template's value is used as a format pattern that receives the
 * listing's time.
 */
private const val UPCOMING_TITLE = "upcoming.title"

private const val UPCOMING_BEGINS = "upcoming.begins"

private const val UPCOMING_BUTTON = "upcoming.button"

private const val UPCOMING_TIME_TEMPLATE = "upcoming.time_template"

@AndroidEntryPoint
class UpcomingActivity : Hilt_UpcomingActivity() {

    @Inject
    lateinit var translationsRepository: TranslationsRepository

    companion object {
        private const val EXTRA_LISTING = "extra_listing"
        fun buildIntent(context: Context, listing: Listing): Intent =
            Intent(context, UpcomingActivity::class.java).apply {
                putExtra(EXTRA_LISTING, listing)
            }

        /**
         * Writes under the same key buildIntent uses, so an existing intent can be prepared for
         * onCreate.
         */
        @VisibleForTesting
        fun updateIntentWithListing(intent: Intent, listing: Listing) {
            intent.putExtra(EXTRA_LISTING, listing)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no listing extra, onCreate returns before any content is set.
        val listing =
            intent.getParcelableExtra<Listing>(EXTRA_LISTING) ?: return

        val title = translationsRepository.getStringSynchronous(UPCOMING_TITLE)
        val timeHeader =  translationsRepository.getStringSynchronous(UPCOMING_BEGINS)
        val buttonText = translationsRepository.getStringSynchronous(UPCOMING_BUTTON)
        val timeTemplate = translationsRepository.getStringSynchronous(UPCOMING_TIME_TEMPLATE)

        // Null listing fields become empty strings. For example, a template "Starts at %s" with
        // time "20:00" gives "Starts at 20:00", and a null time leaves the slot empty.
        val uiState = UpcomingUiState(
            title = title,
            imageHref = listing.imageHref ?: "",
            name = listing.name ?: "",
            begins = timeHeader,
            date = listing.date ?: "",
            time = String.format(timeTemplate, listing.time ?: ""),
            button = buttonText
        )
        setContent {
            // finishAfterTransition plays any return transition before the activity closes.
            UpcomingLayout(state = uiState, onDismiss = { finishAfterTransition() })
        }
    }
}
