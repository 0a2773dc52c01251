package com.fentatia.player.mel

import com.jalvivik.androidmediaplugin.InterstitialController

/**
 * Factory class for creating an [InterstitialController] instance.
 *
 * This interface defines the contract for creating instances of [InterstitialController].
 * Implementing classes must provide an implementation for the [interstitialController] function.
 */
interface InterstitialControllerFactory {
    /**
     * Creates and returns an instance of [InterstitialController].
     */
    fun interstitialController(): InterstitialController
}
