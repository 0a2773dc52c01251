// Stand-in for the player's relocated copy of the Dagger runtime (dagger.* shaded under
// com.fentatia.shadow.dagger). Not the real library: only the members the generated code calls.
package com.fentatia.shadow.dagger;

/**
 * A handle to a value that is computed on the first {@link #get()} and then returned unchanged on
 * every later call.
 */
public interface Lazy<T> {
  T get();
}
