package com.solrotix.alexa

import android.content.Context

/**
 * Both members have empty default bodies, so implementers override only what they use. The
 * defaults do nothing.
 */
interface AlexaUtils {
    fun enableAlexa(enable: Boolean) {}
    /**
     * Initialize the Alexa client library
     */
    fun initializeAlexaClientLibrary(context: Context): Unit {}
}
