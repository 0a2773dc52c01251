/*
 * Chooses the text for the continue-watching education overlay from the user's authentication
 * type. Each of the three types maps to its own title, description and button translation keys.
 * getUserEducationConfig resolves those keys through TranslationsRepository and packs the strings
 * into a UserEducationConfig.
 */
package com.solrotix.androidtv.model

import com.solrotix.androidtv.utils.AuthenticationType
import com.solrotix.translations.TranslationsRepository

/**
 * Data class modeling the values for the User Education overlay.
 *
 * @param headerText The text in the overlay header
 * @param descriptionText The body text in the overlay
 * @param buttonText The button's label
 */
data class UserEducationConfig(
    val headerText: String,
    val descriptionText: String,
    val buttonText: String,
)

/**
 * These are translation keys, not display text. Each group of three feeds one branch of
 * getUserEducationConfig.
 */
private const val LOGGED_OUT_TITLE = "ott.continue_watching.education.logged_out.title"
private const val LOGGED_OUT_DESCRIPTION = "ott.continue_watching.education.logged_out.description"
private const val LOGGED_OUT_BUTTON = "ott.continue_watching.education.logged_out.button"

private const val NO_EPLUS_TITLE = "ott.continue_watching.education.no_eplus.title"
private const val NO_EPLUS_DESCRIPTION = "ott.continue_watching.education.no_eplus.description"
private const val NO_EPLUS_BUTTON = "ott.continue_watching.education.no_eplus.button"

private const val LOGGED_IN_TITLE = "ott.continue_watching.education.logged_in.title"
private const val LOGGED_IN_DESCRIPTION = "ott.continue_watching.education.logged_in.description"
private const val LOGGED_IN_BUTTON = "ott.continue_watching.education.logged_in.button"

/**
 * This makes three getStringSynchronous lookups per call and caches nothing. The when has no else
 * branch, so adding a value to AuthenticationType stops this from compiling until a branch is
 * added for it.
 */
fun getUserEducationConfig(
    translationsRepository: TranslationsRepository,
    authenticationType: AuthenticationType,
): UserEducationConfig = when (authenticationType) {
    AuthenticationType.ANONYMOUS -> UserEducationConfig(
        headerText = translationsRepository.getStringSynchronous(LOGGED_OUT_TITLE),
        descriptionText = translationsRepository.getStringSynchronous(LOGGED_OUT_DESCRIPTION),
        buttonText = translationsRepository.getStringSynchronous(LOGGED_OUT_BUTTON)
    )
    // For example, LOGGED_IN_NO_EPLUS reads the three no_eplus keys, so the header is whatever the
    // repository returns for NO_EPLUS_TITLE.
    AuthenticationType.LOGGED_IN_NO_EPLUS -> UserEducationConfig(
        headerText = translationsRepository.getStringSynchronous(NO_EPLUS_TITLE),
        descriptionText = translationsRepository.getStringSynchronous(NO_EPLUS_DESCRIPTION),
        buttonText = translationsRepository.getStringSynchronous(NO_EPLUS_BUTTON)
    )
    // EPLUS_ENTITLED users get the logged_in keys. The logged_in group is used only for this
    // entitled case.
    AuthenticationType.EPLUS_ENTITLED -> UserEducationConfig(
        headerText = translationsRepository.getStringSynchronous(LOGGED_IN_TITLE),
        descriptionText = translationsRepository.getStringSynchronous(LOGGED_IN_DESCRIPTION),
        buttonText = translationsRepository.getStringSynchronous(LOGGED_IN_BUTTON)
    )
}
