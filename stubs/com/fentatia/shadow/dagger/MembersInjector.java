// Stand-in for the player's relocated copy of the Dagger runtime (dagger.* shaded under
// com.fentatia.shadow.dagger). Not the real library: only the members the generated code calls.
package com.fentatia.shadow.dagger;

/** Sets the injected fields and methods of an existing instance. */
public interface MembersInjector<T> {
  void injectMembers(T instance);
}
