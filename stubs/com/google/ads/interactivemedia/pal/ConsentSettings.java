/*
 * Stand-in for Google PAL (com.google.ads.interactivemedia.pal), which no registry here serves.
 * NOT the real library: only the members the app calls, answering locally (no ad-server contact).
 */
package com.google.ads.interactivemedia.pal;

/** Whether the nonce loader may keep data on the device. */
public final class ConsentSettings {
    private final boolean allowStorage;

    private ConsentSettings(boolean allowStorage) {
        this.allowStorage = allowStorage;
    }

    public boolean allowStorage() {
        return allowStorage;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean allowStorage;

        public Builder allowStorage(Boolean allowStorage) {
            this.allowStorage = allowStorage != null && allowStorage;
            return this;
        }

        public ConsentSettings build() {
            return new ConsentSettings(allowStorage);
        }
    }
}
