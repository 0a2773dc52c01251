// Stand-in for the player's relocated copy of the Dagger runtime (dagger.* shaded under
// com.fentatia.shadow.dagger). Not the real library: only the members the generated code calls.
package com.fentatia.shadow.dagger.internal;

import com.fentatia.shadow.dagger.Lazy;

/** A provider that always returns the one instance it was created with. */
public final class InstanceFactory<T> implements Factory<T>, Lazy<T> {
  private final T instance;

  private InstanceFactory(T instance) {
    this.instance = instance;
  }

  /** Wraps a non-null instance; a null one throws NullPointerException. */
  public static <T> Factory<T> create(T instance) {
    return new InstanceFactory<T>(Preconditions.checkNotNull(instance, "instance cannot be null"));
  }

  @Override
  public T get() {
    return instance;
  }
}
