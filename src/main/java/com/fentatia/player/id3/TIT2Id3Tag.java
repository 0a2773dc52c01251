/*
 * Builds a TIT2 tag either from raw frame bytes, with a trailing null dropped, or from a ready
 * string. It returns the stored data as a string and, when visited, calls the visitor's TIT2
 * overload.
 */
package com.fentatia.player.id3;

public class TIT2Id3Tag extends Id3Tag {
    private final static String ID = "TIT2";

    public TIT2Id3Tag(byte[] tagData) {
        super(ID, getTrimmedFrameData(tagData));
    }

    public TIT2Id3Tag(String rawDataValue) {
        super(ID, rawDataValue);
    }

    public String getExtraValue() {
        return (String) getData();
    }

    // Drops a trailing null terminator from the frame data, if present.
    private static String getTrimmedFrameData(byte[] defaultTagData) {
        int frameDataSize = defaultTagData.length;

        if (frameDataSize == 0) {
            return "";
        }
        int frameDataLastPosition = frameDataSize - 1;

        // Example: bytes {65, 66, 0} have length 3 and index 2 is zero, so only the first 2 bytes
        // are decoded, giving "AB".
        if (defaultTagData[frameDataLastPosition] == 0) {
            return new String(defaultTagData, 0, frameDataLastPosition);
        }

        // Without a terminator, every byte is decoded with the platform default charset.
        return new String(defaultTagData);
    }

    @Override
    public void visit(Id3TagVisitor id3TagVisitor) {
        id3TagVisitor.tag(this);
    }
}
