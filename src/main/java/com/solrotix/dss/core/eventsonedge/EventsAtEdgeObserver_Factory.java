/*
 * Supplies EventsAtEdgeObserver instances wired with a SocketApi, a NetworkObserver and a
 * SignpostManager. The constructor and create only keep the three providers. get resolves them at
 * call time and hands the results to newInstance, which calls the observer's constructor directly.
 */
package com.solrotix.dss.core.eventsonedge;

import com.jalnovo.sdk.sockets.SocketApi;
import com.solrotix.framework.insights.signpostmanager.SignpostManager;
import com.solrotix.network.observer.NetworkObserver;

import javax.inject.Provider;

public final class EventsAtEdgeObserver_Factory implements Provider {
  private final Provider<SocketApi> socketApiProvider;

  private final Provider<NetworkObserver> networkObserverProvider;

  private final Provider<SignpostManager> signpostManagerProvider;

  public EventsAtEdgeObserver_Factory(Provider<SocketApi> socketApiProvider,
      Provider<NetworkObserver> networkObserverProvider,
      Provider<SignpostManager> signpostManagerProvider) {
    this.socketApiProvider = socketApiProvider;
    this.networkObserverProvider = networkObserverProvider;
    this.signpostManagerProvider = signpostManagerProvider;
  }

  @Override
  public EventsAtEdgeObserver get() {
    // Each call queries all three providers in the order socket, network, signpost, and returns a
    // newly built observer. Whether those dependencies are shared between observers depends on the
    // providers.
    return newInstance(socketApiProvider.get(), networkObserverProvider.get(), signpostManagerProvider.get());
  }

  public static EventsAtEdgeObserver_Factory create(Provider<SocketApi> socketApiProvider,
      Provider<NetworkObserver> networkObserverProvider,
      Provider<SignpostManager> signpostManagerProvider) {
    return new EventsAtEdgeObserver_Factory(socketApiProvider, networkObserverProvider, signpostManagerProvider);
  }

  public static EventsAtEdgeObserver newInstance(SocketApi socketApi,
      NetworkObserver networkObserver, SignpostManager signpostManager) {
    return new EventsAtEdgeObserver(socketApi, networkObserver, signpostManager);
  }
}
