/*
 * Provides an abstract confirmation step with two rows, sign out and cancel, for subclasses that
 * supply the description text, the account email and the sign-out work. The guidance is built from
 * the subclass hooks, with the email placed in the breadcrumb slot. Clicking sign out disables
 * that row and calls signOut, while cancel simulates a back press. On every start the selection
 * moves to the cancel row. Most of the debug logs are written only when isLoggableBuildType
 * returns true.
 */
package com.solrotix.settings.ui.account

import android.os.Bundle
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import com.solrotix.androidtv.ui.BaseGuidedStepFragment
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.settings.R
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

/**
 * onGuidedActionClicked matches clicks against these ids, so they must stay distinct.
 */
private const val ACTION_ID_SIGN_OUT = 1L

private const val ACTION_ID_CANCEL = 2L

abstract class LogoutGuidanceStepFragment : BaseGuidedStepFragment(), Loggable {
    abstract fun guidanceDescription(): String
    abstract fun accountEmail(): String
    abstract fun signOut()

    private val signOutDisposable: Disposable = Disposables.empty()

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "onCreateActions")
        }
        val signOutString = getString(R.string.log_out_label)
        val signOutAction = GuidedAction
            .Builder(activity)
            .id(ACTION_ID_SIGN_OUT)
            .enabled(true)
            .title(signOutString)
            .hasNext(false)
            .build()
        // Sign out is added first, at position 0, and cancel at position 1, which is the index
        // onStart selects.
        actions.add(signOutAction)

        val cancelString = getString(R.string.cancel_button)
        val cancelAction = GuidedAction
            .Builder(activity)
            .id(ACTION_ID_CANCEL)
            .enabled(true)
            .title(cancelString)
            .hasNext(false)
            .build()
        actions.add(cancelAction)
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "onCreateGuidance")
        }
        val titleText = getString(R.string.log_out_label)
        // Guidance arguments are title, description, breadcrumb and icon, so accountEmail()
        // appears as the breadcrumb.
        val descriptionText = guidanceDescription()
        return GuidanceStylist.Guidance(
            titleText,
            descriptionText,
            accountEmail(),
            null
        )
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        when {
            ACTION_ID_SIGN_OUT == action.id -> {
                if (isLoggableBuildType()) {
                    println(LogLevel.DEBUG, loggingTag, "onGuidedActionClicked: 1")
                }
                // Disables the sign-out row before signOut runs, so it no longer responds while
                // the subclass's sign-out is in progress.
                action.isEnabled = false
                signOut()
            }
            ACTION_ID_CANCEL == action.id -> {
                if (isLoggableBuildType()) {
                    println(LogLevel.DEBUG, loggingTag, "onGuidedActionClicked: 2")
                }
                // Back press leaves this step; with no attached activity the safe call makes this
                // a no-op.
                activity?.onBackPressed()
            }
            else -> {
                // This warning is written without the isLoggableBuildType check the other logs
                // use.
                println(LogLevel.WARN, loggingTag, "onGuidedActionClicked: Unknown Action: ${action.title}")
            }
        }
    }

    override fun onProvideTheme(): Int {
        return R.style.Theme_ESPN_Leanback_GuidedStep_Logout
    }

    override fun onStart() {
        super.onStart()
        // Index 1 is the cancel row, so every start puts focus on cancel rather than sign out.
        selectedActionPosition = 1
    }

    override fun onStop() {
        signOutDisposable.dispose()
        super.onStop()
    }
}
