/*
 * Holds the four display strings of a mandatory-registration dialog.
 */
package com.solrotix.configuration.authorization

data class HealingDialogInfo(
    val title: String,
    val description: String,
    val actionButton: String,
    val dismissButton: String
)
