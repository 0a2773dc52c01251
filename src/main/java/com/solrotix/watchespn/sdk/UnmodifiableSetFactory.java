/*
 * Builds an unmodifiable set from the arguments, throwing NullPointerException on a null and
 * IllegalArgumentException on an equal repeat.
 */
package com.solrotix.watchespn.sdk;

import java.util.Objects;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class UnmodifiableSetFactory {

    @SafeVarargs
    public static Set of(Object... providedInstances) {
        Set set = new HashSet(providedInstances.length);
        for (Object provider: providedInstances) {
            Objects.requireNonNull(provider);
            // add returns false for an equal element already present, so of(a, a) fails here
            // instead of collapsing to one element.
            if (!set.add(provider)) {
                throw new IllegalArgumentException("duplicate element: " + provider);
            }
        }
        return Collections.unmodifiableSet(set);
    }
}
