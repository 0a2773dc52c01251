/*
 * OkHttp interceptor that adds a Suite header, set to the string given at construction, to every
 * request before passing it on down the chain.
 */
package com.evtetec.data.analytics.network;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * This class will add a "Suite" header to the request with corresponding suite identifier
 */
@Instrumented
public class SuiteInterceptor implements Interceptor {
    private final String suite;

    public SuiteInterceptor(String suite) {
        this.suite = suite;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder().header("Suite", this.suite);
        // builder is a non-null Request.Builder, so the instanceof test is always true and the
        // request is built through OkHttp3Instrumentation.build.
        Request request = !(builder instanceof Request.Builder) ? builder.build() : OkHttp3Instrumentation.build(builder);
        return chain.proceed(request);
    }
}
