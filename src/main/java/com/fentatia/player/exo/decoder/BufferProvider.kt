package com.fentatia.player.exo.decoder

import androidx.media3.extractor.text.SubtitleInputBuffer
import com.fentatia.player.exo.text.DSSSubtitleOutputBuffer

/**
 * Hands each new subtitle decoder its own (empty) input and output buffer arrays; the decoder fills
 * them with buffers it creates itself. Two of each, as the library's own subtitle decoders use.
 */
class BufferProvider(private val bufferCount: Int = 2) {

    @Suppress("UNCHECKED_CAST")
    val subtitleInputBuffer: Array<SubtitleInputBuffer>
        get() = arrayOfNulls<SubtitleInputBuffer>(bufferCount) as Array<SubtitleInputBuffer>

    @Suppress("UNCHECKED_CAST")
    val dssSubtitleOutputBuffer: Array<DSSSubtitleOutputBuffer>
        get() = arrayOfNulls<DSSSubtitleOutputBuffer>(bufferCount) as Array<DSSSubtitleOutputBuffer>
}
