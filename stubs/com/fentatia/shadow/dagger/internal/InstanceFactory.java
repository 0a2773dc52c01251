// Stand-in for the player's relocated copy of the Dagger runtime (dagger.* shaded under
// com.fentatia.shadow.dagger). Not the real library: only the members the generated code calls.
package com.fentatia.shadow.dagger.internal;

import com.fentatia.shadow.dagger.Lazy;

/** A provider that always returns the one instance it was created with. */
public final class InstanceFactory<T> implements Factory<T>, Lazy<T> {
  private static final InstanceFactory<Object> NULL_INSTANCE_FACTORY = new InstanceFactory<>(null);

  private final T instance;

  private InstanceFactory(T instance) {
    this.instance = instance;
  }

  /** Wraps a non-null instance; a null one throws NullPointerException. */
  public static <T> Factory<T> create(T instance) {
    return new InstanceFactory<T>(Preconditions.checkNotNull(instance, "instance cannot be null"));
  }

  /** Wraps an instance that may be null. */
  @SuppressWarnings("unchecked")
  public static <T> Factory<T> createNullable(T instance) {
    return instance == null ? (Factory<T>) NULL_INSTANCE_FACTORY : new InstanceFactory<T>(instance);
  }

  @Override
  public T get() {
    return instance;
  }
}
