/*
 * Picks a subtitle decoder for each format. When the flag is on and the sample MIME type is
 * WebVTT, it builds a DSSWebvttDecoder from the buffer provider's input and output buffers and the
 * player events. Every other format, and every support check, goes to the wrapped default factory.
 */
package com.fentatia.player.exo.decoder

import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.text.SubtitleDecoderFactory
import androidx.media3.extractor.text.SubtitleDecoder

import com.fentatia.player.PlayerEvents

class DSSSubtitleDecoderFactory(
        private val useJSSubtitleRenderer: Boolean,
        private val defaultFactory: SubtitleDecoderFactory,
        private val playerEvents: PlayerEvents,
        private val bufferProvider: BufferProvider
) : SubtitleDecoderFactory {

    override fun createDecoder(format: Format): SubtitleDecoder {
        // The test looks only at sampleMimeType, so a format with a null MIME type falls through
        // to the default factory.
        return if (useJSSubtitleRenderer && MimeTypes.TEXT_VTT == format.sampleMimeType) {
            DSSWebvttDecoder(
                    bufferProvider.subtitleInputBuffer,
                    bufferProvider.dssSubtitleOutputBuffer,
                    playerEvents)
        } else {
            defaultFactory.createDecoder(format)
        }
    }

    override fun supportsFormat(format: Format): Boolean {
        return defaultFactory.supportsFormat(format)
    }
}
