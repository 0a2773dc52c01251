/*
 * Specializes the base connection manager for media events. It targets the /media endpoint, adds a
 * MediaInterceptor built with the privacy flag, accepts only event names starting with "media",
 * and sends one event per batch.
 */
package com.evtetec.data.analytics.network;

import android.content.Context;

import com.evtetec.data.analytics.config.VisionConfig;
import com.evtetec.data.analytics.objects.AppData;
import com.evtetec.data.analytics.objects.RequestBody;

import okhttp3.OkHttpClient;

public class VisionMediaConnectionManager extends VisionConnectionManager {
    public VisionMediaConnectionManager(Context context, VisionConfig visionConfig, AppData appData,
                                        RequestBody requestBody, String sessionId, String visionPartialKey, String visitorId, boolean isPrivacy) {
        super(context, visionConfig, appData, requestBody, sessionId, visionPartialKey, visitorId, isPrivacy);
        currentEndpoint = "/media";
    }

    @Override
    protected void addInterceptorToOkHttpClient(OkHttpClient.Builder builder) {
        builder.addInterceptor(new MediaInterceptor(isPrivacy));
    }

    @Override
    protected boolean isEventValid(String eventName) {
        return eventName.startsWith("media");
    }

    @Override
    protected int sendEvent(int maxBatchSize, int dataSizeForThisBatch) {
        // The caller's maxBatchSize is dropped and 1 is passed instead, so each send carries a
        // single event whatever the configured batch size.
        return super.sendEvent(1, dataSizeForThisBatch);
    }
}
