package com.jalvivik.androidmediaplugin

/**
 * Has no state or equals, so map keys compare by instance identity.
 */
class Interstitial
