package com.jalnovo.sdk.internal.media.qos;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Response;

/**
 * Watches one HTTP call for the QoS data of a media request: the server's IP address, the time
 * to the first byte of the response (from the start of the call), the response code and request
 * id, and whether the call was cancelled. Values stay null until the call gets that far.
 */
public class QOSEventListener extends EventListener {

    private volatile long callStartNanos = -1L;
    @Nullable private volatile String ipAddress;
    @Nullable private volatile Long timeToFirstByte;
    @Nullable private volatile Integer responseCode;
    @Nullable private volatile String requestId;
    private volatile boolean cancelled;

    @Override
    public void callStart(Call call) {
        callStartNanos = System.nanoTime();
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        recordAddress(inetSocketAddress);
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        recordAddress(connection.route().socketAddress());
    }

    @Override
    public void responseHeadersStart(Call call) {
        if (callStartNanos >= 0 && timeToFirstByte == null) {
            timeToFirstByte = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - callStartNanos);
        }
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        responseCode = response.code();
        requestId = response.header("X-Request-ID");
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        cancelled = call.isCanceled();
    }

    @Override
    public void canceled(Call call) {
        cancelled = true;
    }

    private void recordAddress(@Nullable InetSocketAddress socketAddress) {
        InetAddress address = socketAddress != null ? socketAddress.getAddress() : null;
        if (address != null) {
            ipAddress = address.getHostAddress();
        }
    }

    /** The IP address of the server the call connected to. */
    @Nullable
    public String getIpAddress() {
        return ipAddress;
    }

    /** Milliseconds from the start of the call to the first byte of the response headers. */
    @Nullable
    public Long getTimeToFirstByte() {
        return timeToFirstByte;
    }

    @Nullable
    public Integer getResponseCode() {
        return responseCode;
    }

    /** The X-Request-ID header of the response. */
    @Nullable
    public String getRequestId() {
        return requestId;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
