/*
 * Routes the stream picker's outcome from a base activity. It holds a StreamPickerData and, when
 * that data carries an error, shows it as a dialog on every start. A picked action becomes either
 * a player launch or an affiliate login screen, and then this activity closes.
 * StreamPickerScreenActivity fills streamPickerData in onCreate, before onStart reads it, and
 * calls onAction and onError with results from the Compose screen. Back navigation opens the
 * data's return intent when there is one. ApplicationStateMonitor is told of each start and stop.
 */
package com.solrotix.video.streampicker

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.solrotix.androidtv.ui.DialogActivity
import com.solrotix.androidtv.ui.navigation.NavigationUtils
import com.solrotix.data.page.model.Listing
import com.solrotix.data.page.model.Stream
import com.solrotix.data.player.StreamPickerData
import com.solrotix.data.player.StreamPickerError
import com.solrotix.video.player.AuthExoPlayerActivity
import com.solrotix.video.streampicker.ui.StreamPickedAction
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented

@Instrumented
open class StreamPickerActivity : FragmentActivity() {
    /**
     * Starts as an empty StreamPickerData. StreamPickerScreenActivity replaces it from the
     * launching intent, so onStart and both intent builders see the real data.
     */
    internal var streamPickerData: StreamPickerData = StreamPickerData()

    override fun onStart() {
        // Paired with activityStopped in onStop.
        ApplicationStateMonitor.getInstance().activityStarted()

        super.onStart()

        // Show the error state
        streamPickerData.error?.let {
            // finishActivity is false here, so the picker stays alive behind the dialog. Because
            // onStart runs each time the activity becomes visible, the dialog reopens on every
            // return while error is set.
            onError(error = it, finishActivity = false)
        }

    }

    override fun onBackPressed() {
        super.onBackPressed()
        if (streamPickerData.returnIntent != null) {
            // Opens the screen recorded in the data's return intent, then closes this one with its
            // exit transition.
            startActivity(streamPickerData.returnIntent)
            finishAfterTransition()
        } else {
            finish()
        }
    }

    internal fun onAction(
        navigationUtils: NavigationUtils,
        action: StreamPickedAction
    ) {
        // Each action starts its own destination, carrying the listing and stream the view model
        // chose.
        when (action) {
            is StreamPickedAction.StartPlayback -> startPlayer(
                listing = action.listing,
                stream = action.stream
            )
            is StreamPickedAction.Login -> startAffiliateLogin(
                navigationUtils, action.listing, action.stream
            )
        }
        // Runs after either destination has started, so the picker is not left behind them in the
        // back stack.
        finish()
    }

    /**
     * finishActivity defaults to true, so errors reported by the screen close the picker once the
     * dialog is shown. Only onStart passes false.
     */
    internal fun onError(error: StreamPickerError, finishActivity: Boolean = true) {
        startActivity(
            DialogActivity.createIntent(
                this,
                error.title,
                error.message,
                error.buttonText
            )
        )
        if (finishActivity) {
            finishAfterTransition()
        }
    }

    private fun startPlayer(listing: Listing, stream: Stream) {
        val intent = Intent(this, AuthExoPlayerActivity::class.java).apply {
            // Base
            putExtra("extra_listing", listing)
            // The event index is always 0 for streams started from here.
            putExtra("extra_event_index", 0)
            putExtra("extra_stream", stream)
            // The whole picker data goes along to the player.
            putExtra("extra_stream_picker_data", streamPickerData)
            // Tracking from our input
            getIntent().extras?.also { extras ->
                extras.getString("extra_row_name")?.also { putExtra("extra_row_name", it) }
                extras.getString("extra_page_name")?.also { putExtra("extra_page_name", it) }
                // -1 marks a missing row number. Only a value other than -1 is forwarded, so a
                // real -1 would be dropped too.
                extras.getInt("extra_row_number", -1).also { if (it != -1) putExtra("extra_row_number", it) }
                // getBoolean gives false for a missing key, so the player always gets this extra,
                // false by default.
                putExtra("extra_resume_at_progress", extras.getBoolean("extra_resume_at_progress"))
            }
        }
        startActivity(intent)
    }

    private fun startAffiliateLogin(
        navigationUtils: NavigationUtils,
        listing: Listing,
        stream: Stream
    ) {
        // NavigationUtils builds the base login intent. The extras carry the listing, the stream,
        // the picker data and the navigation label "Playback Attempt".
        val intent = navigationUtils.buildAffiliateLoginIntent(this).apply {
            putExtra("extra_listing", listing)
            putExtra("extra_stream", stream)
            putExtra("extra_nav_method", "Playback Attempt")
            putExtra("extra_stream_picker_data", streamPickerData)
            // Return flow data (from the input data)
            putExtra("extra_return_intent", streamPickerData.returnIntent)
        }
        startActivity(intent)
    }

    override fun onStop() {
        super.onStop()
        // Reported after super.onStop, mirroring activityStarted in onStart.
        ApplicationStateMonitor.getInstance().activityStopped()
    }
}
