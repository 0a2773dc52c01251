/*
 * Wraps a Bindings receiver as a String-to-Unit function that hands each language string to
 * onSubtitleLanguageSelected.
 */
package com.fentatia.player.bindings

internal class OnSubtitleLanguageSelected(receiver: Object) : Function1<String, Unit> {

    private val inner = receiver as Bindings

    override fun invoke(language: String) {
        inner.onSubtitleLanguageSelected(language)
    }
}
