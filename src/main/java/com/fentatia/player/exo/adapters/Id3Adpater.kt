package com.fentatia.player.exo.adapters

import androidx.media3.extractor.metadata.emsg.EventMessage
import androidx.media3.extractor.metadata.id3.Id3Decoder
import androidx.media3.extractor.metadata.id3.Id3Frame
import androidx.media3.extractor.metadata.id3.PrivFrame
import androidx.media3.extractor.metadata.id3.TextInformationFrame
import com.fentatia.player.id3.Id3Tag
import com.fentatia.player.id3.PrivateFrameId3Tag
import com.fentatia.player.id3.TIT2Id3Tag
import com.fentatia.player.id3.TextFrameId3Tag

/**
 * Turns the player's timed metadata (ID3 frames, and event messages that carry ID3) into the
 * player's own [Id3Tag] types. Frames of other kinds become a plain [Id3Tag] of the frame's id.
 */
object Id3Adpater {

    private const val TIT2 = "TIT2"

    /** Scheme of an emsg box whose message data is an ID3 tag. */
    private const val ID3_SCHEME_ID_URI = "https://aomedia.org/emsg/ID3"

    fun onFrame(frame: Id3Frame): Id3Tag = when (frame) {
        is TextInformationFrame -> {
            val text = frame.values.firstOrNull() ?: ""
            if (frame.id == TIT2) TIT2Id3Tag(text) else TextFrameId3Tag(text, frame.id)
        }
        is PrivFrame -> PrivateFrameId3Tag(frame.owner, frame.privateData)
        else -> Id3Tag(frame.id, frame)
    }

    /**
     * An event message carrying ID3 is decoded and its first frame adapted; any other message is
     * handed on as a tag of its scheme with the raw message data.
     */
    fun onMessage(message: EventMessage): Id3Tag {
        if (message.schemeIdUri == ID3_SCHEME_ID_URI) {
            val metadata = Id3Decoder().decode(message.messageData, message.messageData.size)
            if (metadata != null && metadata.length() > 0) {
                val entry = metadata.get(0)
                if (entry is Id3Frame) return onFrame(entry)
            }
        }
        return Id3Tag(message.schemeIdUri, message.messageData)
    }
}
