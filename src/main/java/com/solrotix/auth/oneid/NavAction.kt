/*
 * A closed set of navigation commands: only the email-sent and legal-terms actions carry data, and
 * the others are plain singletons.
 */
package com.solrotix.auth.oneid

sealed class NavAction() {
    data class NavigateToSentAnEmailScreen(
        val email: String
    ) : NavAction()

    object NavigateToAuthScreen : NavAction()

    object NavigateToHavingTroubleScreen : NavAction()

    data class NavigateToAcceptLegalTerms(
        val message: String,
        val disclosureCode: List<String>
    ) : NavAction()
}
