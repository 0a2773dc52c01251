/*
 * Decodes WebVTT samples into DSSWebvttSubtitle objects inside Media3's SimpleDecoder buffer
 * cycle. The buffer-level decode takes the input buffer's backing bytes and runs the byte-level
 * parser on them. It then stores the result, with the sample time and subsample offset, in the
 * output buffer. The byte parser checks the header and then classifies each block with
 * getNextEvent, which peeks at a line and rewinds, so each handler reads its block from the start.
 * Style text builds up and is passed to every cue parse. The ParsableByteArray is reused across
 * calls and reset at the start of each one.
 */
package com.fentatia.player.exo.decoder

import android.text.TextUtils

import androidx.media3.common.ParserException
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.decoder.SimpleDecoder
import androidx.media3.extractor.text.SubtitleDecoder
import androidx.media3.extractor.text.SubtitleDecoderException
import androidx.media3.extractor.text.SubtitleInputBuffer
import androidx.media3.extractor.text.SubtitleOutputBuffer
import androidx.media3.extractor.text.webvtt.WebvttParserUtil

import com.fentatia.player.PlayerEvents
import com.fentatia.player.exo.text.DSSSubtitle
import com.fentatia.player.exo.text.DSSSubtitleOutputBuffer
import com.fentatia.player.exo.text.webvtt.DSSWebvttCueInfo
import com.fentatia.player.exo.text.webvtt.DSSWebvttSubtitle
import com.fentatia.player.exo.text.webvtt.SimpleStyleParser
import com.fentatia.player.exo.text.webvtt.SimpleWebvttCueParser

class DSSWebvttDecoder @JvmOverloads constructor(inputBuffers: Array<SubtitleInputBuffer>,
                        outputBuffers: Array<DSSSubtitleOutputBuffer>,
                        private val playerEvents: PlayerEvents,
                        private val parsableWebvttData: ParsableByteArray = ParsableByteArray(),
                        private val simpleStyleParser: SimpleStyleParser = SimpleStyleParser(),
                        private val simpleWebvttCueParser: SimpleWebvttCueParser = SimpleWebvttCueParser())
    : SimpleDecoder<SubtitleInputBuffer, SubtitleOutputBuffer, SubtitleDecoderException>(inputBuffers, outputBuffers), SubtitleDecoder {

    companion object {
        private const val NAME = "DSSWebvttDecoder"

        private const val COMMENT_START = "NOTE"
        private const val STYLE_START = "STYLE"

        /**
         * These are the event codes from getNextEvent. EVENT_NONE only keeps that loop running and
         * is never returned.
         */
        private const val EVENT_NONE = -1
        private const val EVENT_END_OF_FILE = 0
        private const val EVENT_COMMENT = 1
        private const val EVENT_STYLE_BLOCK = 2
        private const val EVENT_CUE = 3
    }

    init {
        // Sizes the data of each pooled input buffer to 1024 bytes before first use.
        setInitialInputBufferSize(1024)
    }

    override fun decode(inputBuffer: SubtitleInputBuffer, outputBuffer: SubtitleOutputBuffer, reset: Boolean): SubtitleDecoderException? {
        try {
            // outputBuffer may be recycled so always set the playerEvents
            if (outputBuffer is DSSSubtitleOutputBuffer) {
                outputBuffer.setPlayerEvents(playerEvents)
            }
            // Parsing reads the backing array from index 0 up to limit(), so bytes past the
            // written sample are ignored.
            val cueData = checkNotNull(inputBuffer.data)
            val bytes = cueData.array()
            val subtitle = decode(bytes, cueData.limit())
            outputBuffer.setContent(inputBuffer.timeUs, subtitle, inputBuffer.subsampleOffsetUs)
            // Clear the decode-only flag (highest bit)
            outputBuffer.clearFlag(Int.MIN_VALUE)
        } catch (e: SubtitleDecoderException) {
            // Parse failures are returned rather than thrown, because SimpleDecoder treats a
            // returned exception as the decode error for this buffer.
            return e
        }
        return null
    }

    @Throws(SubtitleDecoderException::class)
    fun decode(bytes: ByteArray, size: Int): DSSSubtitle {
        // Points the shared parser at these bytes from position 0, with size as the limit, which
        // drops any state left from the previous sample.
        parsableWebvttData.reset(bytes, size)
        try {
            WebvttParserUtil.validateWebvttHeaderLine(parsableWebvttData)
        } catch (e: ParserException) {
            throw SubtitleDecoderException(e)
        }
        // Skip the remainder of the header.
        while (!TextUtils.isEmpty(parsableWebvttData.readLine()));
        val cueInfos: MutableList<DSSWebvttCueInfo> = ArrayList()
        // Text from every style block is joined here and handed to each cue parse, so every cue
        // sees all the styles declared before it.
        var styleInput = ""
        while (true) {
            when (getNextEvent(parsableWebvttData)) {
                EVENT_END_OF_FILE -> return DSSWebvttSubtitle(cueInfos)
                EVENT_COMMENT -> skipComment(parsableWebvttData)
                EVENT_STYLE_BLOCK -> {
                    // Style blocks must come before every cue, so one found after a stored cue
                    // fails the whole sample. A cue that parsed to null does not count here.
                    if (cueInfos.isNotEmpty()) {
                        throw SubtitleDecoderException("A style block was found after the first cue.")
                    }
                    // Consumes the STYLE line that getNextEvent rewound to, so parseBlock starts
                    // at the block body.
                    parsableWebvttData.readLine()
                    styleInput += simpleStyleParser.parseBlock(parsableWebvttData)
                }
                EVENT_CUE -> {
                    val cueInfo = simpleWebvttCueParser.parseCue(parsableWebvttData, styleInput)
                    // The cue parser may return null, and such a cue is dropped without an error.
                    if (cueInfo != null) {
                        cueInfos.add(cueInfo)
                    }
                }
            }
        }
    }

    private fun getNextEvent(parsableWebvttData: ParsableByteArray): Int {
        var event = EVENT_NONE
        var currentInputPosition = 0
        while (event == EVENT_NONE) {
            currentInputPosition = parsableWebvttData.position
            val line = parsableWebvttData.readLine()
            // STYLE must match the whole line, but NOTE matches as a prefix, so a line like
            // "NOTES" counts as a comment. Any other line, even a blank one, is a cue, so the loop
            // always ends after one pass.
            event = if (line == null) EVENT_END_OF_FILE else if (STYLE_START == line) EVENT_STYLE_BLOCK else if (line.startsWith(COMMENT_START)) EVENT_COMMENT else EVENT_CUE
        }
        // Rewinds to the start of the classified line so that the handler reads it again.
        parsableWebvttData.setPosition(currentInputPosition)
        return event
    }

    private fun skipComment(parsableWebvttData: ParsableByteArray) {
        while (!TextUtils.isEmpty(parsableWebvttData.readLine()));
    }

    override fun createInputBuffer(): SubtitleInputBuffer {
        return SubtitleInputBuffer()
    }

    override fun createOutputBuffer(): DSSSubtitleOutputBuffer {
        // The release callback on each output buffer returns it to this decoder's pool.
        return DSSSubtitleOutputBuffer { outputBuffer -> releaseOutputBuffer(outputBuffer) }
    }

    override fun createUnexpectedDecodeException(error: Throwable): SubtitleDecoderException {
        return SubtitleDecoderException("Unexpected decode error", error)
    }

    override fun getName(): String {
        return NAME
    }

    override fun setPositionUs(timeUs: Long) {
        // intentional noop
    }
}
