/*
 * Constructs DefaultMessageCrypto around a CryptoUtils taken from the stored framerProvider.
 * create() only stores the provider, and each get() resolves it and passes the result to
 * newInstance(), producing a new crypto object per call.
 */
package com.jalnovo.sdk.internal.sockets;

import com.fentatia.shadow.dagger.internal.DaggerGenerated;
import com.fentatia.shadow.dagger.internal.Factory;
import com.fentatia.shadow.dagger.internal.QualifierMetadata;
import com.fentatia.shadow.dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultMessageCrypto_Factory implements Factory<DefaultMessageCrypto> {
  private final Provider<CryptoUtils> framerProvider;

  public DefaultMessageCrypto_Factory(Provider<CryptoUtils> framerProvider) {
    this.framerProvider = framerProvider;
  }

  @Override
  public DefaultMessageCrypto get() {
    // The CryptoUtils is fetched at construction time, so the crypto object receives a resolved
    // instance, not the provider, and cannot request another one through this path.
    return newInstance(framerProvider.get());
  }

  public static DefaultMessageCrypto_Factory create(Provider<CryptoUtils> framerProvider) {
    return new DefaultMessageCrypto_Factory(framerProvider);
  }

  public static DefaultMessageCrypto newInstance(CryptoUtils framer) {
    return new DefaultMessageCrypto(framer);
  }
}
