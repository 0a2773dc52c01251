package com.fentatia.player.id3

/**
 * Forwards each tag to the generic onId3Tag handler without filtering.
 */
internal class Id3Tag(private val bindings: Bindings) : Function1<com.fentatia.player.id3.Id3Tag, Unit> {
    override operator fun invoke(p1: com.fentatia.player.id3.Id3Tag) {
        bindings.onId3Tag(p1)
    }
}
