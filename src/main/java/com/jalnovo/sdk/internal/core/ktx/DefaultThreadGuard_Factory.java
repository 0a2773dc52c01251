/*
 * Supplies a new DefaultThreadGuard on each get(), from a factory that needs no inputs and so is
 * shared as a single instance.
 */
package com.jalnovo.sdk.internal.core.ktx;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultThreadGuard_Factory implements Factory<DefaultThreadGuard> {
  @Override
  public DefaultThreadGuard get() {
    return newInstance();
  }

  public static DefaultThreadGuard_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultThreadGuard newInstance() {
    return new DefaultThreadGuard();
  }

  /**
   * The holder class delays creating the shared factory until create() first touches it, and class
   * initialization makes that creation happen once.
   */
  private static final class InstanceHolder {
    private static final DefaultThreadGuard_Factory INSTANCE = new DefaultThreadGuard_Factory();
  }
}
