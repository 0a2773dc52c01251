/*
 * Looks up an affiliate's providor record over HTTP with Retrofit and reports the result through
 * an OutcomeCallbackWith. The constructor binds the base URL and HTTP client into a
 * ProvidorService. fetchProvidor then queues one asynchronous GET per call, passing the affiliate
 * id and the stored API key. Each response or transport error ends in exactly one onSuccess or
 * onFailure call.
 */
package com.solrotix.watchespn.sdk;

import com.squareup.moshi.Moshi;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

import static com.solrotix.watchespn.sdk.LogUtils.LOGD;
import static com.solrotix.watchespn.sdk.LogUtils.LOGE;

public class ProvidorFetcher  extends BaseFetcher {
    static final String TAG = LogUtils.makeLogTag(ProvidorFetcher.class);

    private final ProvidorService providorService;
    private final String apiKey;
    /**
     * The apiKey is kept so that each request can send it as the "apikey" query parameter.
     */
    ProvidorFetcher(OkHttpClient okHttpClient, Moshi moshi, String url, String apiKey) {
        super(okHttpClient, moshi);
        this.apiKey = apiKey;
        Retrofit restAdapter = new Retrofit.Builder()
                .baseUrl(url)
                .client(okHttpClient)
                .addConverterFactory(MoshiConverterFactory.create())
                .build();
        providorService = restAdapter.create(ProvidorService.class);
    }

    /**
     * Returns at once; the outcome arrives later through providorCallback.
     */
    public void fetchProvidor(final String MVPD, final OutcomeCallbackWith<ProvidorResponse.Row.Providor> providorCallback) {
        final Call<ProvidorResponse> call = providorService.affiliateData(MVPD, apiKey);
        call.enqueue(new Callback<ProvidorResponse>() {
            @Override
            public void onResponse(Call<ProvidorResponse> call, Response<ProvidorResponse> response) {
                LOGD(TAG, "Received Providor Response");
                // An error status gives a null body and ends up here as failure, and so does an
                // empty rows list.
                if (response.body() != null && response.body().rows.size() > 0) {
                    // Only the first row is used and any further rows are ignored.
                    ProvidorResponse.Row row = response.body().rows.get(0);
                    // A present row without data still counts as failure.
                    if (row != null && row.data != null) {
                        providorCallback.onSuccess(row.data);
                    } else {
                        LOGE(TAG, "Received Providor Response: No Providors");
                        providorCallback.onFailure();
                    }
                } else {
                    LOGE(TAG, "Received Providor Response: No Clients");
                    providorCallback.onFailure();
                }
            }

            @Override
            public void onFailure(Call<ProvidorResponse> call, Throwable t) {
                LOGE(TAG, "Failed to Receive Providor Response", t);
                providorCallback.onFailure();
            }
        });
    }

    /**
     * Each request sends the fixed includeProperties=true with adobeId and apikey added as query
     * parameters.
     */
    private interface ProvidorService {
        @GET("affiliateApi/affiliates?includeProperties=true")
        Call<ProvidorResponse> affiliateData(@Query("adobeId") String id, @Query("apikey") String apiKey);
    }

}
