/*
 * Supplies empty MessageQueue objects of any element type; every get() builds a new queue, and
 * create() returns one shared factory whatever T the caller asks for.
 */
package com.jalnovo.sdk.internal.sockets;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MessageQueue_Factory<T> implements Factory<MessageQueue<T>> {
  @Override
  public MessageQueue<T> get() {
    return newInstance();
  }

  public static <T> MessageQueue_Factory<T> create() {
    // The unchecked cast holds because the factory keeps no state typed by T and generics are
    // erased at runtime, so one Object-typed instance serves every T.
    return (MessageQueue_Factory<T>) InstanceHolder.INSTANCE;
  }

  public static <T> MessageQueue<T> newInstance() {
    return new MessageQueue<T>();
  }

  private static final class InstanceHolder {
    private static final MessageQueue_Factory<Object> INSTANCE = new MessageQueue_Factory<>();
  }
}
