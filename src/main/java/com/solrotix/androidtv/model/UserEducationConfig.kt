package com.solrotix.androidtv.model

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
