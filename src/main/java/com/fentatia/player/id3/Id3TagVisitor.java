/*
 * Base visitor with empty callbacks for each tag type, so subclasses override only the tags they
 * handle.
 */
package com.fentatia.player.id3;

public class Id3TagVisitor {
    public void tag(TIT2Id3Tag tag) {
    }

    public void tag(PrivateFrameId3Tag tag) {
    }

    public void tag(TextFrameId3Tag tag) {
    }

    public void genericTag(Id3Tag tag) {
    }
}
