package com.fentatia.player.stream.config;

/**
 * Decides whether one rule string of the stream configuration (e.g. "MINANDROIDAPI=24" or
 * "MARKET=US") holds for this device. Matchers are registered under their hash key, the rule's
 * name before the '='.
 */
public interface RuleMatcher {
    /** True when the device satisfies {@code rule}. */
    boolean matches(String rule);

    /** The rule name this matcher answers for (upper case, without the '=' part). */
    String getHashKey();
}
