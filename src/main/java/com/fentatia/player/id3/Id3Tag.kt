/*
 * Pairs a tag type with any payload; visit defaults to genericTag.
 */
package com.fentatia.player.id3

open class Id3Tag(val type: String, val data: Any?) {
    open fun visit(visitor: Id3TagVisitor) {
        visitor.genericTag(this)
    }
}
