package com.fentatia.player.id3

/**
 * An ID3 text information frame (TXXX or another T*** frame) carrying [text].
 */
class TextFrameId3Tag @JvmOverloads constructor(
    val text: String,
    frameId: String = ID
) : Id3Tag(frameId, text) {

    override fun visit(visitor: Id3TagVisitor) {
        visitor.tag(this)
    }

    override fun toString(): String = "TextFrameId3Tag(type=$type, text=$text)"

    companion object {
        const val ID = "TXXX"
    }
}
