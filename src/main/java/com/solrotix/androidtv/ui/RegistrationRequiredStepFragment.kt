/*
 * Leanback guided step that tells the user an account link is required, built from four strings
 * stored in the fragment arguments by the companion factory. The title and description fill the
 * guidance panel. The call-to-action and dismiss buttons are each added only when their label is
 * non-empty. The action button pops the back stack and the dismiss button finishes the whole
 * task's activity stack via finishAffinity. Both clicks are reported to the tracker as true or
 * false respectively.
 */
package com.solrotix.androidtv.ui

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.leanback.widget.GuidanceStylist.Guidance
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedAction.Builder

import com.solrotix.androidtv.analytics.ApplicationTracker
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.println

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

private const val ARG_TITLE = "title"
private const val ARG_DESCRIPTION = "description"
private const val ARG_ACTION_BUTTON = "action_button"
private const val ARG_DISMISS_BUTTON = "dismiss_button"
/**
 * These two ids tie each built action to its branch in onGuidedActionClicked.
 */
private const val ID_DISMISS = 0L
private const val ID_ACTION = 1L

@AndroidEntryPoint
class RegistrationRequiredStepFragment : Hilt_RegistrationRequiredStepFragment(), Loggable {

    @Inject
    lateinit var applicationTracker: ApplicationTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation, including when the fragment is restored from saved state, so the
        // page may be tracked more than once.
        applicationTracker.trackAccountLinkRequiredPage()
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): Guidance {
        // A missing argument falls back to an empty string.
        val title: String = requireArguments().getString(ARG_TITLE, "")
        val description: String = requireArguments().getString(ARG_DESCRIPTION, "")
        return Guidance(title, description, "", null)
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        // The call-to-action is added first, so it is listed above the dismiss button; passing an
        // empty label hides it.
        requireArguments()
            .getString(ARG_ACTION_BUTTON, "")!!
            .let {
                if (it.isNotEmpty()) {
                    val action: GuidedAction = Builder(activity)
                        .id(ID_ACTION)
                        .enabled(true)
                        .title(it)
                        .hasNext(false)
                        .build()
                    actions.add(action)
                }
            }

        requireArguments()
            .getString(ARG_DISMISS_BUTTON, "")!!
            .let {
                if (it.isNotEmpty()) {
                    val action: GuidedAction = Builder(activity)
                        .id(ID_DISMISS)
                        .enabled(true)
                        .title(it)
                        .hasNext(false)
                        .build()
                    actions.add(action)
                }
            }
    }

    override fun onGuidedActionClicked(action: GuidedAction?) {
        when (action?.id) {
            ID_DISMISS -> {
                // The isAdded check ignores clicks once the fragment is detached, when the
                // activity is gone and parentFragmentManager would throw.
                if (isAdded) {
                    applicationTracker.trackAccountLinkAction(false)
                    activity?.finishAffinity()
                }
            }

            ID_ACTION -> {
                if (isAdded) {
                    applicationTracker.trackAccountLinkAction(true)
                    // Removes the top back-stack entry of the parent manager, returning to
                    // whatever step sits beneath it.
                    parentFragmentManager.popBackStack()
                }
            }

            else -> println(LogLevel.WARN, loggingTag, "onGuidedActionClicked: Unknown Action: ${action?.title}")
        }
    }

    companion object {
        /**
         * Creates the Account Link Required step fragment.
         *
         * @param title          - The title for the step.
         * @param description    - The Description to display for the step.
         * @param actionButton   - The Title for the Call to Action button.
         * @param dismissButton  - The Title for the Dismiss button.
         * @return An instance of the Account Link Required step fragment.
         */
        @JvmStatic
        fun createRegistrationRequiredStepFragment(
            title: String,
            description: String,
            actionButton: String,
            dismissButton: String
        ): RegistrationRequiredStepFragment =
            RegistrationRequiredStepFragment().apply {
                // Values go in the arguments bundle, which the framework restores on recreation,
                // rather than into fields, which a recreated fragment would lose.
                arguments = bundleOf(
                    ARG_TITLE to title,
                    ARG_DESCRIPTION to description,
                    ARG_ACTION_BUTTON to actionButton,
                    ARG_DISMISS_BUTTON to dismissButton
                )
            }
    }
}
