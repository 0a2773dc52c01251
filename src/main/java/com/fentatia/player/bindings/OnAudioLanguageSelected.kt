package com.fentatia.player.bindings

/**
 * The language string passes through unchanged, even when it is empty.
 */
internal class OnAudioLanguageSelected(obj: Object) : Function1<String, Unit> {

    private val inner = obj as Bindings

    override fun invoke(lang: String) {
        inner.onAudioLanguageSelected(lang)
    }
}
