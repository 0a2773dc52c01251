/*
 * Hosts the Hilt-injected Compose screen for the stream picker. onCreate reads the required
 * StreamPickerData from the launching intent into the inherited field. It then renders
 * StreamPickerScreen and forwards the screen's actions, together with the injected
 * NavigationUtils, and its errors to the base-class handlers. Launching this activity without that
 * extra throws.
 */
package com.solrotix.video.streampicker

import android.os.Bundle
import androidx.activity.compose.setContent
import com.solrotix.androidtv.ui.navigation.NavigationUtils
import com.solrotix.data.player.StreamPickerData
import com.solrotix.video.streampicker.ui.StreamPickedAction
import com.solrotix.video.streampicker.ui.StreamPickerScreen
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class StreamPickerScreenActivity : Hilt_StreamPickerScreenActivity() {
    @Inject lateinit var navigationUtils: NavigationUtils

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireNotNull throws when the extra is absent. The field must be set here, before
        // setContent and before onStart reads it.
        streamPickerData = requireNotNull(intent.getParcelableExtra<StreamPickerData>("extra_stream_picker_data"))

        setContent {
            StreamPickerScreen(
                streamPickerData = streamPickerData,
                onAction = { action: StreamPickedAction ->
                    onAction(navigationUtils, action)
                },
                onError = { error ->
                    onError(error = error)
                }
            )
        }
    }
}
