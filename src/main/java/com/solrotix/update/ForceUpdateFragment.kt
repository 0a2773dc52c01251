package com.solrotix.update

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import dagger.hilt.android.AndroidEntryPoint

/**
 * One fragment serves both layouts. Each button lookup may return null, so only the buttons
 * present in the chosen layout get listeners. The instance the fragment manager restores has no
 * layout; ForceUpdateActivity replaces it with one for its intent.
 */
@AndroidEntryPoint
class ForceUpdateFragment(@LayoutRes contentLayoutId: Int = 0, private val appStoreUri: String = "") :
    Hilt_ForceUpdateFragment(contentLayoutId), Loggable {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The device update layout has no store action, so OK just closes the screen.
        view.findViewById<Button>(R.id.device_force_update_ok_button)?.apply {
            setOnClickListener {
                if (isLoggableBuildType) {
                    println(LogLevel.DEBUG, loggingTag, "OK Clicked")
                }
                activity?.finish()
            }
        }

        view.findViewById<Button>(R.id.app_force_update_ok_button)?.apply {
            setOnClickListener {
                if (isLoggableBuildType) {
                    println(LogLevel.DEBUG, loggingTag, "OK Clicked: $appStoreUri")
                }
                // Unlike the other buttons, this leaves the activity open after opening the store
                // URI.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(appStoreUri)))
            }
        }

        view.findViewById<Button>(R.id.app_force_update_cancel_button)?.apply {
            setOnClickListener {
                if (isLoggableBuildType) {
                    println(LogLevel.DEBUG, loggingTag, "Cancel Clicked")
                }
                activity?.finish()
            }
        }
    }
}
