package com.jalnovo.sdk;

import com.jalnovo.sdk.customerservice.CustomerServiceApi;
import com.jalnovo.sdk.error.ErrorApi;
import com.jalnovo.sdk.media.MediaApi;
import com.jalnovo.sdk.plugin.Plugin;
import com.jalnovo.sdk.plugin.PluginApi;
import com.jalnovo.sdk.plugin.PluginExtra;
import com.jalnovo.sdk.session.EventEmitter;
import com.jalnovo.sdk.session.SessionChangedEvent;
import com.jalnovo.sdk.session.SessionState;
import com.jalnovo.sdk.sockets.SocketApi;
import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import java.util.Map;

/**
 * A running SDK session, as the bootstrapper builds it: the device's session with the service,
 * its state and tokens, the built-in APIs, and the APIs of the plugins registered with it.
 */
public interface Session {

    /** Emits whenever the cached session changes or is cleared. */
    EventEmitter<SessionChangedEvent> getOnSessionChanged();

    /** The current state first, then every change. */
    Observable<SessionState> watchSessionState();

    SessionState getCurrentSessionState();

    /** The value of the platform header the service expects on this device's requests. */
    String getPlatformHeaderValue();

    /** The session, from the cache when there is one, otherwise from the service. */
    Single<com.jalnovo.sdk.orchestration.common.Session> getSession();

    /** The session; from the cache only when [preferLocal] is true and one is cached. */
    Single<com.jalnovo.sdk.orchestration.common.Session> getSession(boolean preferLocal);

    /** The access token of the session, refreshed first when it has expired. */
    Single<String> getSessionToken();

    /** The feature flags of the session; empty when the session has none. */
    Maybe<Map<String, Object>> getFeatureFlags();

    /** Logs out: drops the account's grant and goes back to an anonymous device session. */
    Completable logout();

    /** A soft logout keeps the cached session data the app may still show. */
    Completable logout(boolean soft);

    /** Gets a new access token for the current grant. */
    Completable reauthorize();

    /** The access state of the session as text (e.g. anonymous or logged in). */
    String getAccessState();

    MediaApi getMediaApi();

    SocketApi getSocketApi();

    CustomerServiceApi getCustomerServiceApi();

    ErrorApi getErrorApi();

    /** Creates the plugin, initialises it with this session's registry and [extra]. */
    void initializePlugin(Class<? extends Plugin> plugin, PluginExtra extra);

    void initializePlugin(Class<? extends Plugin> plugin);

    /** The API a plugin registered under [clazz]; throws when no plugin registered one. */
    <T extends PluginApi> T getPluginApi(Class<T> clazz);
}
