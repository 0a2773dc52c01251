package com.solrotix.watchespn.sdk;

/**
 * Raw ID3 Metadata Tag And Value
 */

class StringId3Metadata {
    /**
     * Holds a tag and its metadata text as passed to the constructor.
     */
    final String tag;
    final String metadata;

    StringId3Metadata(final String tag, final String metadata) {
        this.tag = tag;
        this.metadata = metadata;
    }
}
