package com.fentatia.player.id3

/**
 * An ID3 PRIV frame: [owner] identifies who wrote it (usually a URL or reverse-domain name) and
 * [privateData] is the owner's binary payload.
 */
class PrivateFrameId3Tag(val owner: String, val privateData: ByteArray) : Id3Tag(ID, privateData) {

    override fun visit(visitor: Id3TagVisitor) {
        visitor.tag(this)
    }

    override fun toString(): String = "PrivateFrameId3Tag(owner=$owner, size=${privateData.size})"

    companion object {
        const val ID = "PRIV"
    }
}
