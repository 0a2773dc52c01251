/*
 * Shows a translated error prompt whose title, subtitle, message and two button labels are looked
 * up by key from translationsRepository each time the base fragment reads them. OK pops this
 * fragment off the parent back stack to return to the previous screen. Cancel finishes the hosting
 * activity, and does nothing if the fragment is detached and activity is null.
 */
package com.solrotix.auth.oneid.prompts

import com.solrotix.androidtv.ui.ContainerFragment

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SomethingWentWrongFragment : Hilt_SomethingWentWrongFragment() {

    override val title: String
        get() = translationsRepository.getStringSynchronous(TITLE)

    override val subtitle: String?
        get() = translationsRepository.getStringSynchronous(SUBTITLE)

    override fun getMessage(): String =
        translationsRepository.getStringSynchronous(MESSAGE)

    override val buttons: List<ContainerFragment.ButtonData> get() {
        return listOf(
            ContainerFragment.ButtonData(translationsRepository.getStringSynchronous(OK_BUTTON)) {
                parentFragmentManager.popBackStack()
            },
            ContainerFragment.ButtonData(translationsRepository.getStringSynchronous(CANCEL_BUTTON)) {
                activity?.finish()
            }
        )
    }

    companion object {
        /**
         * These are translation keys, not display text.
         */
        private const val TITLE = "ott.something.went.wrong.title"
        private const val SUBTITLE = "ott.something.went.wrong.subtitle"
        private const val MESSAGE = "ott.something.went.wrong.message"
        private const val OK_BUTTON = "ott.something.went.wrong.ok.button"
        private const val CANCEL_BUTTON = "ott.something.went.wrong.cancel.button"
    }
}
