/*
 * Supplies DefaultAndroidCryptoUtils objects through a no-argument constructor; get() and
 * newInstance() each build a new object, while create() returns one shared factory.
 */
package com.jalnovo.sdk.internal.sockets;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultAndroidCryptoUtils_Factory implements Factory<DefaultAndroidCryptoUtils> {
  @Override
  public DefaultAndroidCryptoUtils get() {
    return newInstance();
  }

  public static DefaultAndroidCryptoUtils_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultAndroidCryptoUtils newInstance() {
    return new DefaultAndroidCryptoUtils();
  }

  /**
   * The JVM initializes this holder class only when create() first reads INSTANCE, so the single
   * stateless factory is built once, on demand, without explicit locking.
   */
  private static final class InstanceHolder {
    private static final DefaultAndroidCryptoUtils_Factory INSTANCE = new DefaultAndroidCryptoUtils_Factory();
  }
}
