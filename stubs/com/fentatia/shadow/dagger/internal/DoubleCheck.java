// Stand-in for the player's relocated copy of the Dagger runtime (dagger.* shaded under
// com.fentatia.shadow.dagger). Not the real library: only the members the generated code calls.
package com.fentatia.shadow.dagger.internal;

import com.fentatia.shadow.dagger.Lazy;
import javax.inject.Provider;

/**
 * A scoped provider: the wrapped provider is asked once, on the first get(), under
 * double-checked locking, and that value is returned on every later call.
 */
public final class DoubleCheck<T> implements Provider<T>, Lazy<T> {
  private static final Object UNINITIALIZED = new Object();

  private volatile Provider<T> provider;
  private volatile Object instance = UNINITIALIZED;

  private DoubleCheck(Provider<T> provider) {
    this.provider = provider;
  }

  @SuppressWarnings("unchecked")
  @Override
  public T get() {
    Object result = instance;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = instance;
        if (result == UNINITIALIZED) {
          result = provider.get();
          instance = reentrantCheck(instance, result);
          // The value is cached: drop the provider so what it holds can be collected.
          provider = null;
        }
      }
    }
    return (T) result;
  }

  /**
   * When provider.get() re-entered this DoubleCheck and already stored a value, the two must be
   * the same object; otherwise the scoped binding would have two values.
   */
  private static Object reentrantCheck(Object currentInstance, Object newInstance) {
    boolean isReentrant = currentInstance != UNINITIALIZED;
    if (isReentrant && currentInstance != newInstance) {
      throw new IllegalStateException("Scoped provider was invoked recursively returning "
          + "different results: " + currentInstance + " & " + newInstance
          + ". This is likely due to a circular dependency.");
    }
    return newInstance;
  }

  /** Wraps {@code delegate} so its value is built once; an already-scoped provider is returned as is. */
  public static <P extends Provider<T>, T> Provider<T> provider(P delegate) {
    Preconditions.checkNotNull(delegate);
    if (delegate instanceof DoubleCheck) {
      return delegate;
    }
    return new DoubleCheck<T>(delegate);
  }

  /** A Lazy over {@code provider}: built on the first get(), then the same value each time. */
  @SuppressWarnings("unchecked")
  public static <P extends Provider<T>, T> Lazy<T> lazy(P provider) {
    if (provider instanceof Lazy) {
      return (Lazy<T>) provider;
    }
    return new DoubleCheck<T>(Preconditions.checkNotNull(provider));
  }
}
