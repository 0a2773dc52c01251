package com.solrotix.watchespn.sdk;

/**
 * A text information ID3 frame (such as TXXX) from the stream: the frame type and its text.
 */
public class TextInformationId3Metadata {
    public final String type;
    public final String text;

    public TextInformationId3Metadata(String type, String text) {
        this.type = type;
        this.text = text;
    }
}
