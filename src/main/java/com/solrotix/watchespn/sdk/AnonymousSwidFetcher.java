package com.solrotix.watchespn.sdk;

import android.text.TextUtils;

import com.squareup.moshi.Moshi;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Fetches an anonymous SWID from the identifier service and stores it through the SwidManager, so
 * that playback can be tracked before the user has a SWID of their own.
 */
class AnonymousSwidFetcher extends BaseFetcher {
    private static final String TAG = LogUtils.makeLogTag(AnonymousSwidFetcher.class);

    private final SwidManager swidManager;
    private final String identifierServiceUrl;

    AnonymousSwidFetcher(SwidManager swidManager, OkHttpClient okHttpClient, Moshi moshi,
                         String identifierServiceUrl) {
        super(okHttpClient, moshi);
        this.swidManager = swidManager;
        this.identifierServiceUrl = identifierServiceUrl;
    }

    /**
     * Without a service URL, or when the response has no SWID, the outcome is a failure and the
     * stored anonymous SWID is left as it was. The callback runs on an OkHttp thread, except for a
     * missing URL, which fails on the calling thread.
     */
    void fetchAnonymousSwid(final OutcomeCallback outcomeCallback) {
        LogUtils.LOGD(TAG, "Fetch Anonymous SWID");
        if (TextUtils.isEmpty(identifierServiceUrl)) {
            LogUtils.LOGE(TAG, "Fetch Anonymous SWID: No Identifier Service URL");
            outcomeCallback.onFailure();
            return;
        }
        requestNoCacheContent(identifierServiceUrl, SwidResponse.class, new FetcherCallback<SwidResponse>() {
            @Override
            public void onSuccess(Call call, SwidResponse result) {
                if (result != null && !TextUtils.isEmpty(result.SWID)) {
                    LogUtils.LOGD(TAG, "Fetch Anonymous SWID: Success");
                    swidManager.setAnonymousSwid(result.SWID);
                    outcomeCallback.onSuccess();
                } else {
                    LogUtils.LOGE(TAG, "Fetch Anonymous SWID: No SWID In Response");
                    outcomeCallback.onFailure();
                }
            }

            @Override
            public void onFailure() {
                LogUtils.LOGE(TAG, "Fetch Anonymous SWID: Failure");
                outcomeCallback.onFailure();
            }
        });
    }
}
