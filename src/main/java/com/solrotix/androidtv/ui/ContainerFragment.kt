package com.solrotix.androidtv.ui

/**
 * Width fractions as bounds: 0.29 to 0.71 keeps the middle 42% of the width.
 */
private const val CONTAINER_SQUEEZE_LEFT_PERCENT = 0.29F

private const val CONTAINER_SQUEEZE_RIGHT_PERCENT = 0.71F
