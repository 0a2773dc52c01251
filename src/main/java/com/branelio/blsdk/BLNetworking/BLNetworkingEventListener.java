/*
 * Callback that receives a finished network response body as a string.
 */
package com.branelio.blsdk.BLNetworking;

public interface BLNetworkingEventListener {
    void BLNetworkingDidFinishResponse(String response);
}
