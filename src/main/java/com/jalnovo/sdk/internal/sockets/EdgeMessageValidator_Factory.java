/*
 * Supplies EdgeMessageValidator objects, which need no dependencies; get() builds a new validator
 * each time, and create() returns one shared factory.
 */
package com.jalnovo.sdk.internal.sockets;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EdgeMessageValidator_Factory implements Factory<EdgeMessageValidator> {
  @Override
  public EdgeMessageValidator get() {
    return newInstance();
  }

  public static EdgeMessageValidator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EdgeMessageValidator newInstance() {
    return new EdgeMessageValidator();
  }

  /**
   * The JVM initializes this holder on first access from create(), giving a single factory
   * instance without explicit locking.
   */
  private static final class InstanceHolder {
    private static final EdgeMessageValidator_Factory INSTANCE = new EdgeMessageValidator_Factory();
  }
}
