/*
 * Wraps the callback-driven AccessEnabler library in RxJava Single and Completable streams. The
 * constructor builds one cached Single that creates the AccessEnabler and sets the requestor. It
 * emits the instance only when the requestor-complete message reports status 1. Every public
 * method flatMaps on that Single, so initialization runs on first use and is then shared. Each
 * request method except logout installs a new AccessEnablerDelegate around a main-looper Handler
 * and issues one library call. The op code and status in the returned Message bundle then become a
 * success value, an AdobeAccessEnablerException or a LoginCancelledException.
 */
package com.solrotix.androidtv.auth.adobepass;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.adobe.adobepass.accessenabler.api.AccessEnabler;
import com.adobe.adobepass.accessenabler.api.AccessEnablerException;
import com.adobe.adobepass.accessenabler.models.MetadataKey;
import com.adobe.adobepass.accessenabler.models.MetadataStatus;
import com.adobe.adobepass.accessenabler.utils.SerializableNameValuePair;
import com.solrotix.account.AccountRepository;
import com.solrotix.alexa.AlexaUtils;
import com.solrotix.androidtv.auth.adobepass.model.AuthorizationToken;
import com.solrotix.configuration.authorization.AuthorizationConfigRepository;
import com.solrotix.logging.LogUtils;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * AdobeAccessEnabler converts the callback APIs into Reactive RxJava APIs
 */
public class AdobeAccessEnabler {

    private static final String TAG = LogUtils.makeLogTag(AdobeAccessEnabler.class);

    /**
     * Bundle keys for the operation code and the library error code; every handler reads the op
     * code first to decide whether the message answers its own request.
     */
    private static final String OP_CODE = "op_code";
    private static final String ERROR_CODE = "err_code";
    /**
     * Name of the user metadata entry that getUpstreamUserId asks for through the
     * user_metadata_name argument.
     */
    private static final String UPSTREAM_USER_ID_METADATA = "upstreamUserID";

    /**
     * Shared source of the initialized AccessEnabler. Creation and setRequestor run on the first
     * subscription, and later subscribers receive the replayed result instead of creating a second
     * instance.
     */
    private final Single<AccessEnabler> accessEnabler;
    /**
     * Used only by getAuthToken, to clear stored authentication data when a token request reports
     * an unauthenticated user; alexaUtils is used the same way to turn Alexa off.
     */
    private final AccountRepository accountRepository;
    private final AlexaUtils alexaUtils;

    /**
     * Only assembles the lazy initialization Single; the library is not touched until a caller
     * subscribes to the result of a public method.
     */
    AdobeAccessEnabler(Context context,
                       AuthorizationConfigRepository authorizationConfigRepository,
                       AccountRepository accountRepository,
                       AlexaUtils alexaUtils) {

        this.accountRepository = accountRepository;
        this.alexaUtils = alexaUtils;
        // cacheWithInitialCapacity(1) keeps the single terminal result, so both the instance and
        // an initialization error are replayed to every later subscriber. singleOrError turns the
        // cached Observable back into a Single, and subscribeOn runs the factory call and
        // setRequestor on the main thread.
        accessEnabler =
                Single.<AccessEnabler>create(emitter -> {
                    try {
                        // Built from the configured software statement; a failure throws
                        // AccessEnablerException, which the catch below turns into an
                        // initialization error.
                        final AccessEnabler accessEnabler = AccessEnabler.Factory.getInstance(
                            context, authorizationConfigRepository.getAdobePassSoftwareStatement(), null);
                        accessEnabler.enableLogging(false);

                        // Handles the one reply to setRequestor. For op code
                        // SET_REQUESTOR_COMPLETE, status 1 emits the instance, status 0 fails with
                        // "Error Setting Requestor" and any other status fails as unknown. Any
                        // other op code fails as a wrong op code.
                        final Handler handler = new Handler(Looper.getMainLooper()) {
                            @Override
                            public void handleMessage(Message msg) {
                                final Bundle data = msg.getData();
                                final int opCode = data.getInt(OP_CODE);
                                final String errorCode = data.getString(ERROR_CODE);
                                if (opCode == AccessEnablerDelegate.SET_REQUESTOR_COMPLETE) {
                                    switch (data.getInt("status")) {
                                        case 0:
                                            // The isDisposed guards skip emission once the
                                            // subscriber is gone. tryOnError also returns quietly
                                            // instead of reaching RxJava's global error handler
                                            // when the emitter has already finished.
                                            if (!emitter.isDisposed()) {
                                                emitter.tryOnError(
                                                        new AdobeAccessEnablerException(opCode, errorCode,
                                                                "Error Setting Requestor"));
                                            }
                                            break;
                                        case 1:
                                            if (!emitter.isDisposed()) {
                                                emitter.onSuccess(accessEnabler);
                                            }
                                            break;
                                        default:
                                            if (!emitter.isDisposed()) {
                                                emitter.tryOnError(new AdobeAccessEnablerException(opCode,
                                                        errorCode, "Error Setting Requestor: " +
                                                        "Unknown Status Code"));
                                            }
                                            break;
                                    }
                                } else {
                                    if (!emitter.isDisposed()) {
                                        emitter.tryOnError(new AdobeAccessEnablerException(opCode,
                                                errorCode, "Error Setting Requestor: Wrong Op Code"));
                                    }
                                }
                            }
                        };
                        // The delegate is installed before setRequestor so that the completion
                        // message is routed to this handler.
                        accessEnabler.setDelegate(new AccessEnablerDelegate(handler));
                        accessEnabler.setRequestor(authorizationConfigRepository.getAdobePassRequestorId());
                    } catch (AccessEnablerException accessEnablerException) {
                        LogUtils.LOGE(TAG, "Error Getting AccessEnabler Instance",
                                accessEnablerException);
                        // Wrapping in AdobeAccessEnablerInitializeException lets callers tell a
                        // failed setup apart from a failed operation, which arrives as
                        // AdobeAccessEnablerException.
                        if (!emitter.isDisposed()) {
                            emitter.tryOnError(new AdobeAccessEnablerInitializeException(
                                    accessEnablerException));
                        }
                    }
                }).toObservable().cacheWithInitialCapacity(1).singleOrError()
                        .subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Completes if the user is authenticated, otherwise emits an error of type
     * AdobeAccessEnablerException
     */
    @SuppressLint("HandlerLeak")
    public Completable checkAuthentication() {
        // Waits for a SET_AUTHN_STATUS reply: status 1 completes, and status 0 fails with the
        // error code added to the message. Any other status or op code also fails, so the
        // Completable ends on the first reply.
        return accessEnabler.flatMapCompletable(enabler ->
                Completable.create(emitter -> {
                    LogUtils.LOGD(TAG, "Check Authentication");
                    final Handler handler = new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            final Bundle data = msg.getData();
                            final int opCode = data.getInt(OP_CODE);
                            final String errorCode = data.getString(ERROR_CODE);
                            if (opCode == AccessEnablerDelegate.SET_AUTHN_STATUS) {
                                switch (data.getInt("status")) {
                                    case 0:
                                        if (!emitter.isDisposed()) {
                                            emitter.tryOnError(new AdobeAccessEnablerException(opCode,
                                                    errorCode, "User Not Logged In: " + errorCode));
                                        }
                                        break;
                                    case 1:
                                        if (!emitter.isDisposed()) {
                                            emitter.onComplete();
                                        }
                                        break;
                                    // Puts the unexpected status value into the message; for
                                    // example, status 2 yields "Unknown Status: 2".
                                    default:
                                        emitter.tryOnError(new AdobeAccessEnablerException(opCode,
                                                errorCode, "Error Checking Authentication: Unknown" +
                                                " Status: " + data.getInt("status")));
                                }
                            } else {
                                if (!emitter.isDisposed()) {
                                    emitter.tryOnError(new AdobeAccessEnablerException(opCode,
                                            errorCode, "Error Checking Authentication: Wrong Op " +
                                            "Code"));
                                }
                            }
                        }
                    };
                    // Delegate first, then request, so the reply to checkAuthentication is handled
                    // by this call's handler.
                    enabler.setDelegate(new AccessEnablerDelegate(handler));
                    enabler.checkAuthentication();
                }).subscribeOn(AndroidSchedulers.mainThread())
        );
    }

    /**
     * Gets the ID of the selected provider
     * @return An observable that emits the ID of the selected provider, will emit an error of type
     * AdobeAccessEnablerException if an error occurs
     */
    @SuppressLint("HandlerLeak")
    public Single<String> getSelectedProvider() {
        // The outcome depends on mvpd_id alone; mvpd_name is only logged.
        return accessEnabler.flatMap(enabler -> {
            LogUtils.LOGD(TAG, "Get Selected Provider");
            return Single.<String>create(emitter -> {
                final Handler handler = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        final Bundle data = msg.getData();
                        final int opCode = data.getInt(OP_CODE);
                        final String errorCode = data.getString(ERROR_CODE);
                        if (opCode == AccessEnablerDelegate.SELECTED_PROVIDER) {
                            final String mvpdName = data.getString("mvpd_name");
                            final String mvpdId = data.getString("mvpd_id");
                            LogUtils.LOGD(TAG, "Selected Provider Received [name=" +
                                    mvpdName + ", id=" + mvpdId + "]");
                            if (!emitter.isDisposed()) {
                                // A null id in a SELECTED_PROVIDER reply means no provider is
                                // chosen, and it becomes an error rather than an empty string.
                                if (mvpdId != null) {
                                    emitter.onSuccess(mvpdId);
                                } else {
                                    emitter.tryOnError(new AdobeAccessEnablerException(opCode,
                                            errorCode, "Error Getting Selected Provider: No " +
                                            "Provider Selected"));
                                }
                            }
                        } else {
                            if (!emitter.isDisposed()) {
                                emitter.tryOnError(new AdobeAccessEnablerException(opCode,
                                        errorCode, "Error Getting Selected Provider: Wrong Op " +
                                        "Code"));
                            }
                        }
                    }
                };
                enabler.setDelegate(new AccessEnablerDelegate(handler));
                enabler.getSelectedProvider();
            });
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Gets the Upstream/MVPD user ID
     * @return An observable that emits the Upstream/MVPD user ID, will emit an error of type
     * AdobeAccessEnablerException if an error occurs
     */
    @SuppressLint("HandlerLeak")
    public Single<String> getUpstreamUserId() {
        return accessEnabler.flatMap(enabler -> {
            LogUtils.LOGD(TAG, "Get Upstream User ID");
            return Single.<String>create(emitter -> {
                final Handler handler = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        final Bundle data = msg.getData();
                        final int opCode = data.getInt(OP_CODE);
                        final String errorCode = data.getString(ERROR_CODE);
                        // Reads the MetadataStatus stored under "result" and emits its user
                        // metadata result converted with toString. A null status and a null result
                        // each fail with their own message.
                        if (opCode == AccessEnablerDelegate.SET_METADATA_STATUS) {
                            final MetadataStatus metadataStatus = (MetadataStatus) data
                                .getSerializable("result");
                            if (metadataStatus != null) {
                                final Object userMetadataResult = metadataStatus
                                    .getUserMetadataResult();
                                if (userMetadataResult != null) {
                                    if (!emitter.isDisposed()) {
                                        emitter.onSuccess(userMetadataResult.toString());
                                    }
                                } else {
                                    if (!emitter.isDisposed()) {
                                        emitter.tryOnError(new AdobeAccessEnablerException(opCode,
                                            errorCode, "Error Getting Upstream User ID: User " +
                                            "Metadata Result is Null"));
                                    }
                                }
                            } else {
                                if (!emitter.isDisposed()) {
                                    emitter.tryOnError(new AdobeAccessEnablerException(opCode,
                                        errorCode, "Error Getting Upstream User ID: Metadata is " +
                                        "Null"));
                                }
                            }
                        } else {
                            if (!emitter.isDisposed()) {
                                emitter.tryOnError(new AdobeAccessEnablerException(opCode,
                                        errorCode, "Error Getting Upstream User ID: Wrong Op " +
                                        "Code"));
                            }
                        }
                    }
                };
                enabler.setDelegate(new AccessEnablerDelegate(handler));
                // The request names the upstreamUserID entry through the user_metadata_name
                // argument; the handler above expects the answer as SET_METADATA_STATUS.
                final MetadataKey metadata = new MetadataKey(3);
                metadata.addArgument(new SerializableNameValuePair("user_metadata_name",
                    UPSTREAM_USER_ID_METADATA));
                enabler.getMetadata(metadata);
            });
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Checks authorization for the given resource
     * @param resource The resource ID to check for authorization for
     * @return Returns an Authorization Token that will have an error message if no token is given
     * or the success token if successful (CALL BUILDER#getErrorMessage TO DETERMINE SUCCESS
     * OR FAIL)
     */
    @SuppressLint("HandlerLeak")
    public Single<AuthorizationToken> getAuthToken(String resource) {
        // Both outcomes of the token request succeed the Single. SET_TOKEN yields a token-only
        // AuthorizationToken, and TOKEN_REQUEST_FAILED yields one that holds the error
        // description, so callers must check the error message. Only an unexpected op code errors
        // the Single.
        return accessEnabler.flatMap(enabler -> {
            LogUtils.LOGD(TAG, "Get Authorization Token");
            return Single.<AuthorizationToken>create(emitter -> {
                final Handler handler = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        final Bundle data = msg.getData();
                        final int opCode = data.getInt(OP_CODE);
                        final String errorCode = data.getString(ERROR_CODE);
                        if (opCode == AccessEnablerDelegate.SET_TOKEN) {
                            final String token = data.getString("token");
                            if (!emitter.isDisposed()) {
                                emitter.onSuccess(new AuthorizationToken.Builder()
                                        .token(token).build());
                            }
                        } else if (opCode == AccessEnablerDelegate.TOKEN_REQUEST_FAILED) {
                            final String errorDescription = data.getString("err_description");
                            LogUtils.LOGD(TAG, "Error Code: " + errorCode);
                            LogUtils.LOGD(TAG, "Error Description: " + errorDescription);
                            // If the Error Code is a User Not Authenticated Error then reset
                            // account and alexa info
                            if (TextUtils.equals(errorCode, "User Not Authenticated Error")) {
                                LogUtils.LOGD(TAG, "User is Not Authenticated");
                                // State is cleared before the failure token is emitted, so a
                                // subscriber reacting to the error message already sees the
                                // cleared account data.
                                accountRepository.clearAuthenticationTokenResponse();
                                accountRepository.clearPreFlightAuth();
                                alexaUtils.enableAlexa(false);
                            }
                            emitter.onSuccess(new AuthorizationToken.Builder()
                                .errorMessage(errorDescription)
                                .build());
                        } else {
                            if (!emitter.isDisposed()) {
                                emitter.tryOnError(new AdobeAccessEnablerException(opCode, errorCode,
                                        "Error Getting Authorization Token: Wrong Op Code"));
                            }
                        }
                    }
                };
                enabler.setDelegate(new AccessEnablerDelegate(handler));
                // The handler treats SET_TOKEN and TOKEN_REQUEST_FAILED as the answers to this
                // checkAuthorization call; any other op code fails.
                enabler.checkAuthorization(resource);
            });
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Start the login process using the provided provider ID, which is selected when the
     * provider dialog is requested
     * Note: The completable created will keep from completing until the login is successful or
     * a subsequent failed authentication status is received
     * @param mvpd The provider ID used for login
     * @return A completable that will be called on Complete when the user successfully logs in or
     * will emit a LoginCancelledException if the login fails
     */
    @SuppressLint("HandlerLeak")
    public Completable startLogin(String mvpd) {
        return accessEnabler.flatMapCompletable(accessEnabler -> {
            LogUtils.LOGD(TAG, "Start Login");
            // Created inside the flatMap, so each subscription to startLogin starts with no
            // failure seen.
            AtomicBoolean subsequentAuthFailure = new AtomicBoolean(false);
            final Completable completable = Completable.create(emitter -> {
                final Handler handler = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        LogUtils.LOGD(TAG, "Start Login Message Received: " + msg.getData());
                        final Bundle data = msg.getData();
                        final int opCode = data.getInt(OP_CODE);
                        LogUtils.LOGD(TAG, "Start Login Op Code: " + opCode);
                        // Op code 5 first selects the requested provider and then shares the
                        // status handling with op code 1. Other op codes are ignored, and the
                        // Completable stays pending.
                        switch (opCode) {
                            case 5:
                                LogUtils.LOGD(TAG, "Display Provider Dialog Message Received");
                                accessEnabler.setSelectedProvider(mvpd);
                                // falls through to the status handling
                            case 1:
                                LogUtils.LOGD(TAG, "Set AuthN Status Message Received");
                                // Status 1 completes the login, and any other status counts as a
                                // failure. For example, failure then failure ends with
                                // LoginCancelledException on the second message, while failure
                                // then status 1 completes.
                                switch (data.getInt("status")) {
                                    case 1: // Success
                                        LogUtils.LOGD(TAG, "Success AuthN Status Message Received");
                                        if (!emitter.isDisposed()) {
                                            emitter.onComplete();
                                        }
                                        break;
                                    default:
                                        // getAndSet returns the previous value. The first failure
                                        // therefore sees false and is only logged, and any later
                                        // failure sees true and ends the login.
                                        if (subsequentAuthFailure.getAndSet(true)) {
                                            // Failure path
                                            // check to see if this is a subsequent status
                                            // message, if it is not a subsequent one there is
                                            // nothing that can be done, if it is a subsequent
                                            // one we are done with the process
                                            String errorCode = data.getString(ERROR_CODE);
                                            LogUtils.LOGD(TAG, "Failed AuthN Status Message " +
                                                  "Received: " + errorCode);
                                            if (!emitter.isDisposed()) {
                                                emitter.tryOnError(new LoginCancelledException());
                                            }
                                        } else {
                                            LogUtils.LOGD(TAG, "Initial Failed AuthN Messaged " +
                                                  "Received");
                                        }
                                }
                                break;
                        }
                    }
                };
                accessEnabler.setDelegate(new AccessEnablerDelegate(handler));
                // Starts authentication with an empty map of extra parameters; the status messages
                // it triggers drive the handler above until success or a second failure.
                accessEnabler.getAuthentication(true, Collections.emptyMap());
            });
            return completable;
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Given a set of resource ids will return the list of those that are pre-authorized
     *
     * @param resources The resource IDs to check
     * @return A single that emits the pre-authorized resource IDs
     */
    @SuppressLint("HandlerLeak")
    public Single<List<String>> getPreAuthorizedNetworks(Set<String> resources) {
        return accessEnabler.flatMap(enabler -> {
            LogUtils.LOGD(TAG, "Get Pre Authorized Networks");
            return Single.<List<String>>create(emitter -> {
                final Handler handler = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        final Bundle data = msg.getData();
                        final int opCode = data.getInt(OP_CODE);
                        final String errorCode = data.getString(ERROR_CODE);
                        // Emits the "resources" list from the PREAUTHORIZED_RESOURCES reply as it
                        // arrives; any other op code fails.
                        if (opCode == AccessEnablerDelegate.PREAUTHORIZED_RESOURCES) {
                            final ArrayList<String> preAuthorizedResources =
                                    data.getStringArrayList("resources");
                            if (!emitter.isDisposed()) {
                                emitter.onSuccess(preAuthorizedResources);
                            }
                        } else {
                            if (!emitter.isDisposed()) {
                                emitter.tryOnError(new AdobeAccessEnablerException(opCode, errorCode,
                                        "Error Getting Pre Authorization Networks"));
                            }
                        }
                    }
                };
                enabler.setDelegate(new AccessEnablerDelegate(handler));
                // Copies the set into an ArrayList for the request; the order of the list follows
                // the set's iteration order.
                ArrayList<String> resourcesList = new ArrayList<String>(resources);
                enabler.checkPreauthorizedResources(resourcesList);
            });
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Calls logout on the initialized instance and completes at once, with no delegate and no wait
     * for a reply, so completion only means the call was issued on the main thread.
     */
    public Completable logout() {
        return accessEnabler.flatMapCompletable(enabler -> {
            enabler.logout();
            return Completable.complete();
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Holds the AccessEnablerException thrown while the instance was obtained. Because the
     * initialization Single is cached, this same exception object is replayed to every later
     * operation.
     */
    public static class AdobeAccessEnablerInitializeException extends Throwable {
        public AdobeAccessEnablerInitializeException(AccessEnablerException cause) {
            super(cause);
        }
    }

    /**
     * Failure of one operation, carrying the op code of the message that ended it and its err_code
     * string, which is null when the bundle has no such key.
     */
    public static class AdobeAccessEnablerException extends Throwable {
        public final int opCode;
        public final String errorCode;

        public AdobeAccessEnablerException(int opCode, String errorCode, String message) {
            super(message);
            this.opCode = opCode;
            this.errorCode = errorCode;
        }

        /**
         * Adds the op code and error code in front of Throwable's own text, which is the class
         * name and message.
         */
        @Override
        public String toString() {
            return "AdobeAccessEnablerException{" +
                    "opCode=" + opCode +
                    ", errorCode='" + errorCode + '\'' +
                    "} " + super.toString();
        }
    }

    /**
     * Emitted by startLogin when a second authentication status other than success arrives.
     */
    public static class LoginCancelledException extends Throwable {
    }
}
