/*
 * Runs HTTP requests for subclasses over a shared OkHttpClient and decodes JSON replies with a
 * shared Moshi instance. Private builders make the Call (plain GET, GET with a chosen User-Agent,
 * GET that must revalidate with the server, empty POST, POST with optional Authorization and
 * X-FORWARDED-FOR headers). The protected request methods enqueue that call on the client and
 * report the outcome through a FetcherCallback as onSuccess or onFailure, or block and return a
 * decoded object in the one synchronous variant. JSON variants decode the body with an adapter for
 * the given class, the string variant reads the body as text, and the raw variants hand over the
 * open Response. Unless ignoreError is true, a non-2xx response is closed and reported as a
 * failure.
 */
package com.solrotix.watchespn.sdk;

import android.text.TextUtils;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

@Instrumented
abstract class BaseFetcher {
    protected final Moshi mMoshi;
    protected final OkHttpClient mOkHttpClient;

    private static final String AUTHORIZATION_HEADER = "Authorization";
    private static final String USER_AGENT_HEADER = "User-Agent";
    private static final String X_FORWARDED_FOR_HEADER = "X-FORWARDED-FOR";

    public BaseFetcher(OkHttpClient okHttpClient, Moshi moshi) {
        mOkHttpClient = okHttpClient;
        mMoshi = moshi;
    }

    private Request buildGetRequest(String url) {
        return new Request.Builder().url(url).get().build();
    }

    private Call buildCall(String url) {
        return mOkHttpClient.newCall(buildGetRequest(url));
    }

    private Call buildCallWithUserAgent(String url, String userAgent) {
        Request request = buildGetRequest(url);

        // A null or empty agent leaves the request without a User-Agent of its own; removing
        // before adding keeps a single value, since addHeader alone would append a second one.
        if (!TextUtils.isEmpty(userAgent)) {
            request = request.newBuilder()
                    .removeHeader(USER_AGENT_HEADER)
                    .addHeader(USER_AGENT_HEADER, userAgent)
                    .build();
        }

        return mOkHttpClient.newCall(request);
    }

    private Call buildNoCacheCall(String url) {
        // noCache makes OkHttp revalidate with the server instead of answering straight from a
        // stored cached response.
        CacheControl cacheControl = new CacheControl.Builder().noCache().build();

        Request request = new Request.Builder()
                .cacheControl(cacheControl)
                .url(url)
                .get()
                .build();

        return mOkHttpClient.newCall(request);
    }

    private Call buildPostCall(String url) {
        // OkHttp requires a non-null body for POST, so an empty byte array with no media type is
        // sent.
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(null, new byte[0]))
                .build();

        return mOkHttpClient.newCall(request);
    }

    private Call buildPostCall(String url, RequestBody body,
                               String authorization, String xff) {
        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(body);

        // Each header is added only when its value is non-null, so passing null for both gives a
        // plain POST.
        if (authorization != null) {
            builder.addHeader(AUTHORIZATION_HEADER, authorization);
        }

        if (xff != null) {
            builder.addHeader(X_FORWARDED_FOR_HEADER, xff);
        }

        return mOkHttpClient.newCall(builder.build());
    }

    /**
     * The raw OkHttp callback receives the response unparsed and is responsible for closing it.
     */
    protected <T> void requestContent(String url, final Class<T> clazz,
                                      final Callback callback) {
        buildCall(url).enqueue(callback);
    }

    /**
     * Blocks the calling thread; the status code is not checked, so an error body is decoded like
     * any other, and decode errors propagate to the caller after the body is closed.
     */
    protected <T> T requestContent(String url, final Class<T> clazz) throws IOException {
        Response response = buildCall(url).execute();
        try {
            return mMoshi.adapter(clazz).fromJson(response.body().source());
        } finally {
            response.body().close();
        }
    }

    protected <T> void requestContent(String url, final Class<T> clazz,
                                      final FetcherCallback<T> fetcherCallback) {
        // Defaults ignoreError to false, so only 2xx responses are decoded.
        requestContent(url, false, clazz, fetcherCallback);
    }

    protected <T> void requestContent(String url, final boolean ignoreError,
                                      final Class<T> clazz,
                                      final FetcherCallback<T> fetcherCallback) {
        buildCall(url).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fetcherCallback.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                // With ignoreError, bodies of non-2xx responses are parsed too. A body that does not
                // parse is reported as a failure.
                if (ignoreError || response.isSuccessful()) {
                    // Declared outside the try so the finally block can close it on every path,
                    // including the early return after a decode error.
                    ResponseBody body = null;
                    try {
                        body = response.body();
                        if (body != null) {
                            T content;
                            try {
                                // Moshi reports malformed JSON as IOException and type mismatches
                                // as JsonDataException; both are caught next and turned into
                                // onFailure.
                                content = mMoshi.adapter(clazz).fromJson(body.source());
                            } catch (IOException | JsonDataException e) {
                                // The return still runs the finally block, so the body is closed
                                // before leaving.
                                fetcherCallback.onFailure();
                                return;
                            }
                            fetcherCallback.onSuccess(call, content);
                        } else {
                            fetcherCallback.onFailure();
                        }
                    } finally {
                        if (body != null) {
                            body.close();
                        }
                    }
                } else {
                    // Closing the unread response releases its connection before the failure is
                    // reported.
                    response.close();
                    fetcherCallback.onFailure();
                }
            }
        });
    }

    protected <T> void requestNoCacheContent(String url, final Class<T> clazz,
                                             final FetcherCallback<T> fetcherCallback) {
        // Same decoding and error rules as requestContent, but the request carries a no-cache
        // directive.
        requestNoCacheContent(url, false, clazz, fetcherCallback);
    }

    protected <T> void requestNoCacheContent(String url, final boolean ignoreError,
                                             final Class<T> clazz,
                                             final FetcherCallback<T> fetcherCallback) {
        buildNoCacheCall(url).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fetcherCallback.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                if (ignoreError || response.isSuccessful()) {
                    ResponseBody body = null;
                    try {
                        body = response.body();
                        if (body != null) {
                            T content;
                            try {
                                content = mMoshi.adapter(clazz).fromJson(body.source());
                            } catch (IOException | JsonDataException e) {
                                fetcherCallback.onFailure();
                                return;
                            }
                            fetcherCallback.onSuccess(call, content);
                        } else {
                            fetcherCallback.onFailure();
                        }
                    } finally {
                        if (body != null) {
                            body.close();
                        }
                    }
                } else {
                    response.close();
                    fetcherCallback.onFailure();
                }
            }
        });
    }

    protected void requestStringContent(String url,
                                        final FetcherCallback<String> fetcherCallback) {
        // Uses the platform's http.agent system property as the User-Agent; when it is unset,
        // getProperty returns null and the request goes out without one of its own.
        buildCallWithUserAgent(url, System.getProperty("http.agent")).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fetcherCallback.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                // No ignoreError option here: any non-2xx response is a failure.
                if (response.isSuccessful()) {
                    ResponseBody body = null;
                    try {
                        body = response.body();
                        if (body != null) {
                            // string() reads the whole body into memory before onSuccess runs.
                            fetcherCallback.onSuccess(call, body.string());
                        } else {
                            fetcherCallback.onFailure();
                        }
                    } finally {
                        if (body != null) {
                            body.close();
                        }
                    }
                } else {
                    response.close();
                    fetcherCallback.onFailure();
                }
            }
        });
    }

    protected void requestRawResponse(String url,
                                      final FetcherCallback<Response> fetcherCallback) {
        requestRawResponse(url, false, fetcherCallback);
    }

    protected void requestRawResponse(String url, final boolean ignoreError,
                                      final FetcherCallback<Response> fetcherCallback) {
        buildCall(url).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fetcherCallback.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (ignoreError || response.isSuccessful()) {
                    // The response is passed on still open, so the FetcherCallback must close it;
                    // only the failure branch closes it here.
                    fetcherCallback.onSuccess(call, response);
                } else {
                    response.close();
                    fetcherCallback.onFailure();
                }
            }
        });
    }

    protected void requestRawPostResponse(String url, RequestBody body,
                                          final FetcherCallback<Response> fetcherCallback) {
        // Sends no Authorization or X-FORWARDED-FOR header and treats non-2xx as failure.
        requestRawPostResponse(url, body, false, fetcherCallback, null, null);
    }


    protected void requestRawPostResponse(String url, RequestBody body,
                                          final boolean ignoreError,
                                          final FetcherCallback<Response> fetcherCallback,
                                          String authorization, String xff) {
        // Same success and failure handling as requestRawResponse: on success the open response
        // goes to the callback, which must close it.
        buildPostCall(url, body, authorization, xff).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fetcherCallback.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (ignoreError || response.isSuccessful()) {
                    fetcherCallback.onSuccess(call, response);
                } else {
                    response.close();
                    fetcherCallback.onFailure();
                }
            }
        });
    }

    /**
     * Sends a POST with an empty body; the given callback handles the response entirely, including
     * closing it.
     */
    protected void postEmpty(String url, Callback callback) {
        buildPostCall(url).enqueue(callback);
    }

    /**
     * A plain GET whose User-Agent is set only when userAgent is non-empty; the callback owns the
     * response.
     */
    protected void getEmpty(String url, String userAgent, Callback callback) {
        buildCallWithUserAgent(url, userAgent).enqueue(callback);
    }
}
