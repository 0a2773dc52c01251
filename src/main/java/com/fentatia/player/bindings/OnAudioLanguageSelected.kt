/*
 * Wraps a Bindings receiver as a String-to-Unit function that hands each language string to
 * onAudioLanguageSelected.
 */
package com.fentatia.player.bindings

internal class OnAudioLanguageSelected(receiver: Object) : Function1<String, Unit> {

    private val inner = receiver as Bindings

    override fun invoke(lang: String) {
        inner.onAudioLanguageSelected(lang)
    }
}
