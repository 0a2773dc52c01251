/*
 * Sends queued analytics events to the collection service in batches. Each batch is read from
 * VisionDatabaseHelper, filtered by isEventValid, placed into the shared RequestBody and posted,
 * gzip-compressed when the config says so. Records are deleted by their sequence keys only after a
 * 2xx response, so a rejected or failed batch stays queued for a later call. startSendingData
 * refreshes the config and body, then calls sendEvent once, or repeatedly when flushing
 * everything. Subclasses change the path, the event filter and the interceptors;
 * addInterceptorToOkHttpClient runs from the constructor, before a subclass's own fields are
 * assigned.
 */
package com.evtetec.data.analytics.network;

import android.content.Context;

import com.evtetec.data.analytics.config.VisionConfig;
import com.evtetec.data.analytics.objects.AppData;
import com.evtetec.data.analytics.objects.EventProperties;
import com.evtetec.data.analytics.objects.RequestBody;
import com.evtetec.data.analytics.util.VisionDatabaseHelper;
import com.evtetec.data.analytics.util.VisionUtils;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the queued analytics events to the collection endpoint in batches and removes the events
 * the server accepted. Media events go through {@link VisionMediaConnectionManager}; this class
 * sends every other event to "/events".
 */
public class VisionConnectionManager {

    /**
     * Debug builds may listen to every batch sent, with the response code it got.
     */
    public interface VisionTestListener {
        /**
         * requestJson is the uncompressed body, and responseCode is NO_RESPONSE when the call
         * threw.
         */
        void onBatchSent(String requestJson, int responseCode);
    }

    /**
     * Static and volatile, so one listener set from any thread serves every instance, subclasses
     * included.
     */
    public static volatile VisionTestListener testListener;

    /** Returned when no request could be made (no events, no context, or an I/O failure). */
    public static final int NO_RESPONSE = -1;

    private static final String DEFAULT_API_ENDPOINT = "https://vision.example/v2";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final int DEFAULT_BATCH_SIZE = 50;
    /**
     * One 30-second limit applies to connect, read and write alike.
     */
    private static final long TIMEOUT_SECONDS = 30L;

    protected final Context context;
    /**
     * Fixed at construction; sendPrivacy is reset on each startSendingData, and either being true
     * selects privacy serialization.
     */
    protected final boolean isPrivacy;
    /**
     * Appended to the base URL from getApiEndpoint; subclasses may replace it.
     */
    protected String currentEndpoint = "/events";

    private final String appSuite;
    private final String appId;
    private final String sessionId;
    private final String visionPartialKey;
    private final String apiHost;
    private String visitorId;
    private VisionConfig visionConfig;
    private RequestBody requestBody;
    private volatile boolean sendPrivacy;
    private final OkHttpClient httpClient;

    public VisionConnectionManager(Context context, VisionConfig visionConfig, AppData appData,
                                   RequestBody requestBody, String sessionId, String visionPartialKey,
                                   String visitorId, boolean isPrivacy) {
        this.context = context;
        this.visionConfig = visionConfig;
        this.requestBody = requestBody;
        this.sessionId = sessionId;
        this.visionPartialKey = visionPartialKey;
        this.visitorId = visitorId;
        this.isPrivacy = isPrivacy;
        // A null appData leaves suite, id and host null, and getApiEndpoint then falls back to the
        // default base.
        this.appSuite = appData != null ? appData.getAppSuite() : null;
        this.appId = appData != null ? appData.getAppId() : null;
        this.apiHost = appData != null ? appData.getApiHost() : null;
        // Built last because buildHttpClient reads appSuite.
        this.httpClient = buildHttpClient();
    }

    /**
     * Used for the config calls: no event body, only the client with the suite header.
     */
    public VisionConnectionManager(Context context, String appSuite, String sessionId, String visitorId, String appId) {
        this.context = context;
        this.appSuite = appSuite;
        this.sessionId = sessionId;
        this.visitorId = visitorId;
        this.appId = appId;
        this.visionPartialKey = null;
        this.apiHost = null;
        // visionConfig and requestBody stay null here, so sendEvent returns NO_RESPONSE until
        // startSendingData supplies a body.
        this.isPrivacy = false;
        this.httpClient = buildHttpClient();
    }

    private OkHttpClient buildHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        // The suite interceptor is added before the subclass hook, so it comes first in the chain.
        if (appSuite != null) {
            builder.addInterceptor(new SuiteInterceptor(appSuite));
        }
        addInterceptorToOkHttpClient(builder);
        return builder.build();
    }

    /**
     * Subclasses add their own headers; event batches keep the connection alive.
     */
    protected void addInterceptorToOkHttpClient(OkHttpClient.Builder builder) {
        builder.addInterceptor(new KeepAliveInterceptor());
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    public void setVisionId(String visitorId) {
        this.visitorId = visitorId;
    }

    /**
     * Media events ("media...") belong to the media endpoint; everything else is sent here.
     */
    protected boolean isEventValid(String eventName) {
        // The prefix check is case-sensitive: a name starting "media" is excluded, but "Media..."
        // passes.
        return eventName != null && !eventName.startsWith("media");
    }

    /**
     * Sends the queued events this manager handles: one batch, or every batch when
     * flushAllRecords is set. Stops at the first batch the server does not accept and returns
     * the last status code.
     */
    public int startSendingData(Context context, VisionConfig visionConfig, RequestBody body, boolean flushAllRecords, boolean isPrivacy) {
        // Null arguments keep the previous config and body, so repeat calls may pass null.
        if (visionConfig != null) this.visionConfig = visionConfig;
        if (body != null) this.requestBody = body;
        this.sendPrivacy = isPrivacy;
        int batchSize = batchSize();
        // Without a config the limit is 0, which sendEvent treats as no byte limit.
        int maxBytes = this.visionConfig != null ? this.visionConfig.getMaxFileSizeBytes() : 0;
        int status = sendEvent(batchSize, maxBytes);
        // The loop stops on the first non-2xx status, including NO_RESPONSE. A record that passes
        // hasValidRecords but fails JSON conversion makes sendEvent return NO_RESPONSE, which ends
        // the loop.
        while (flushAllRecords && isHttpResponseAcceptable(status) && hasValidRecords()) {
            status = sendEvent(batchSize, maxBytes);
        }
        return status;
    }

    private int batchSize() {
        // A null, zero or negative size gives DEFAULT_BATCH_SIZE. For example, a config batch size
        // of 0 gives 50.
        Integer size = visionConfig != null ? visionConfig.getBatchSize() : null;
        return size != null && size > 0 ? size : DEFAULT_BATCH_SIZE;
    }

    private boolean hasValidRecords() {
        for (Map.Entry<Long, Object> entry : VisionDatabaseHelper.getAllAnalyticsRecords()) {
            if (entry.getValue() instanceof EventProperties
                    && isEventValid(((EventProperties) entry.getValue()).getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Posts at most maxBatchSize queued events, in sequence order, whose JSON together stays
     * within dataSizeForThisBatch bytes (0 or less: no limit; the first event always goes). The
     * events are deleted from the queue only when the server accepts the batch.
     */
    protected int sendEvent(int maxBatchSize, int dataSizeForThisBatch) {
        if (context == null || requestBody == null) {
            return NO_RESPONSE;
        }
        List<Long> seqNos = new ArrayList<>();
        List<JsonObject> events = new ArrayList<>();
        int bytes = 0;
        for (Map.Entry<Long, Object> entry : VisionDatabaseHelper.getAllAnalyticsRecords()) {
            if (events.size() >= maxBatchSize) break;
            if (!(entry.getValue() instanceof EventProperties)) continue;
            EventProperties event = (EventProperties) entry.getValue();
            if (!isEventValid(event.getName())) continue;
            JsonObject json = VisionUtils.getJsonObjectFromString(VisionUtils.getJsonStringFromObject(event, isPrivacy || sendPrivacy));
            // An unconvertible event is left out of seqNos, so it stays queued.
            if (json == null) continue;
            int size = json.toString().getBytes(StandardCharsets.UTF_8).length;
            // Worked example with a limit of 1000 and events of 600 and 500 bytes: the first is
            // taken (600), the second would reach 1100, so the loop stops. The loop breaks rather
            // than skips, so queue order is kept. A lone oversized first event still goes.
            if (dataSizeForThisBatch > 0 && !events.isEmpty() && bytes + size > dataSizeForThisBatch) break;
            bytes += size;
            events.add(json);
            seqNos.add(entry.getKey());
        }
        if (events.isEmpty()) {
            return NO_RESPONSE;
        }

        // The shared body is mutated: its event list is replaced by this batch.
        requestBody.setEventProperties(events);
        String json = VisionUtils.getJsonStringFromObject(requestBody, isPrivacy || sendPrivacy);
        // The same hash fills both the Signature and Authorization headers.
        String signature = VisionUtils.hash(sessionId, visionPartialKey);
        Request.Builder builder = getRequestBuilder(getApiEndpoint() + currentEndpoint, signature, signature, sessionId, visitorId, appId);
        try {
            builder.post(buildBody(json));
        } catch (IOException e) {
            VisionUtils.logError("VisionConnectionManager.sendEvent : " + e.getMessage());
            return NO_RESPONSE;
        }

        int status;
        // try-with-resources closes the response. Because deletion waits for a 2xx status, a
        // timeout leaves the batch queued.
        try (Response response = httpClient.newCall(builder.build()).execute()) {
            status = response.code();
        } catch (IOException e) {
            VisionUtils.logError("VisionConnectionManager.sendEvent : " + e.getMessage());
            status = NO_RESPONSE;
        }
        VisionUtils.logDebug("Sent " + events.size() + " events to " + currentEndpoint + ": " + status);
        if (testListener != null) {
            testListener.onBatchSent(json, status);
        }
        // On a failure the next call rebuilds the batch from the start of the queue, so the same
        // records go first.
        if (isHttpResponseAcceptable(status)) {
            VisionDatabaseHelper.getInstance(context).deleteRecords(seqNos);
        }
        return status;
    }

    private okhttp3.RequestBody buildBody(String json) throws IOException {
        String compression = visionConfig != null ? visionConfig.getCompressionMechanism() : null;
        // The compression setting is matched case-insensitively; any other value sends plain JSON.
        if ("gzip".equalsIgnoreCase(compression)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The gzip stream is closed before toByteArray, which writes the trailer; reading the
            // buffer earlier would give truncated data.
            try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
                gzip.write(json.getBytes(StandardCharsets.UTF_8));
            }
            return okhttp3.RequestBody.create(out.toByteArray(), JSON);
        }
        return okhttp3.RequestBody.create(json, JSON);
    }

    private String getApiEndpoint() {
        // A null host, or one of 10 characters or fewer, uses DEFAULT_API_ENDPOINT.
        return apiHost == null || apiHost.length() <= 10 ? DEFAULT_API_ENDPOINT : apiHost;
    }

    /**
     * The headers every call to the collection service carries; the caller adds the method and
     * body.
     */
    public static Request.Builder getRequestBuilder(String endpoint, String signature, String partialKeySignature,
                                                    String sessionId, String visitorId, String appId) {
        Request.Builder builder = new Request.Builder().url(endpoint);
        // A null value omits its header instead of sending an empty one.
        if (signature != null) builder.header("Signature", signature);
        if (partialKeySignature != null) builder.header("Authorization", partialKeySignature);
        if (sessionId != null) builder.header("Session-Id", sessionId);
        if (visitorId != null) builder.header("Visitor-Id", visitorId);
        if (appId != null) builder.header("App-Id", appId);
        return builder;
    }

    public static boolean isHttpResponseAcceptable(int status) {
        // Only 200 to 299 counts as success; NO_RESPONSE (-1) never does.
        return status >= 200 && status < 300;
    }

    public static boolean isHttpResponseUnAuthorized(int status) {
        return status == 401;
    }
}
