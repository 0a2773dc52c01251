// Stand-in for the player's relocated copy of the Dagger runtime (dagger.* shaded under
// com.fentatia.shadow.dagger). Not the real library: only the members the generated code calls.
package com.fentatia.shadow.dagger.internal;

import javax.inject.Provider;

/** An unscoped provider generated for one binding: every get() builds a new value. */
public interface Factory<T> extends Provider<T> {}
