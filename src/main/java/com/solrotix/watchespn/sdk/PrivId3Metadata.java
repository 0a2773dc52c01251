/*
 * Holds one private ID3 frame as an owner string plus its payload text. Its checks sort the frame
 * as a heartbeat, watermark or transition marker by comparing only the owner.
 */
package com.solrotix.watchespn.sdk;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class PrivId3Metadata {

    private static final String TAG_WATERMARK = "www.nielsen.com";
    private static final String TAG_TRANSITION = "com.solrotix.authnet.transition";

    public final String owner;
    public final String privateData;

    public PrivId3Metadata(String owner, byte[] privateData) {
        // Decodes the payload bytes as UTF-8 before storing them.
        this(owner, new String(privateData, StandardCharsets.UTF_8));
    }

    public PrivId3Metadata(String owner, String privateData) {
        this.owner = owner;
        this.privateData = privateData;
    }

    /**
     * True when the owner equals any tag, ignoring case; a null owner or an empty list gives
     * false.
     */
    boolean isHeartbeat(List<String> tags) {
        if (owner != null) {
            for (String tag : tags) {
                if (owner.equalsIgnoreCase(tag)) {
                    return true;
                }
            }
        }
        return false;
    }

    boolean isNeilsen() {
        // Prefix match on TAG_WATERMARK that is case-sensitive, unlike the other two checks.
        return owner != null && owner.startsWith(TAG_WATERMARK);
    }

    boolean isTransition() {
        // Requires an exact match with TAG_TRANSITION, ignoring case.
        return owner != null && owner.equalsIgnoreCase(TAG_TRANSITION);
    }
}
