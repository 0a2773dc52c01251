package com.solrotix.update

/**
 * Tells ForceUpdateActivity which layout to show; sent as an intent extra.
 */
enum class ForceUpdateActivityType { DEVICE, APPLICATION }
