package com.solrotix.settings.ui.accountmanagement.core

/**
 * Internal, so these keys are visible only within this module.
 */
internal const val BACK_BUTTON = "ott.back.button"

internal const val ERROR_TITLE = "ott.error.title"

internal const val SUBSCRIPTIONS_ERROR_SUBTITLE = "ott.subscriptions.error.subtitle"
