/*
 * Supplies EmitterDispatchNode instances, which need no dependencies, through one shared factory
 * object.
 */
package com.jalnovo.sdk.internal.sockets.processors;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EmitterDispatchNode_Factory implements Factory<EmitterDispatchNode> {
  @Override
  public EmitterDispatchNode get() {
    return newInstance();
  }

  public static EmitterDispatchNode_Factory create() {
    // Returns the shared factory instead of allocating one; each get still makes a new node.
    return InstanceHolder.INSTANCE;
  }

  public static EmitterDispatchNode newInstance() {
    return new EmitterDispatchNode();
  }

  /**
   * INSTANCE is built when this nested class first initializes, on the first create call, and only
   * once.
   */
  private static final class InstanceHolder {
    private static final EmitterDispatchNode_Factory INSTANCE = new EmitterDispatchNode_Factory();
  }
}
