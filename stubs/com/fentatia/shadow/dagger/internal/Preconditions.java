// Stand-in for the player's relocated copy of the Dagger runtime (dagger.* shaded under
// com.fentatia.shadow.dagger). Not the real library: only the members the generated code calls.
package com.fentatia.shadow.dagger.internal;

/** Null checks used by generated components, factories and builders. */
public final class Preconditions {
  private Preconditions() {}

  /** Returns {@code reference}, or throws NullPointerException when it is null. */
  public static <T> T checkNotNull(T reference) {
    if (reference == null) {
      throw new NullPointerException();
    }
    return reference;
  }

  /** Returns {@code reference}, or throws NullPointerException with {@code errorMessage}. */
  public static <T> T checkNotNull(T reference, String errorMessage) {
    if (reference == null) {
      throw new NullPointerException(errorMessage);
    }
    return reference;
  }

  /** Checks the value a non-nullable @Provides method returned. */
  public static <T> T checkNotNullFromProvides(T reference) {
    if (reference == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return reference;
  }

  /** Throws IllegalStateException when a builder was never handed a required value. */
  public static <T> void checkBuilderRequirement(T requirement, Class<T> clazz) {
    if (requirement == null) {
      throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
    }
  }
}
