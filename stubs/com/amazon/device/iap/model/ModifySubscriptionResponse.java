// Stand-in for com.amazon.device.iap.model.ModifySubscriptionResponse of later Amazon Appstore
// SDKs, which the served amazon-appstore-sdk 3.0.3 lacks. Not the real library. Nothing in 3.0.3
// creates one; a response built here carries no receipts unless given some.
package com.amazon.device.iap.model;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ModifySubscriptionResponse {

    public enum RequestStatus {
        SUCCESSFUL,
        FAILED,
        INVALID_SKU,
        INVALID_REQUEST,
        NOT_SUPPORTED
    }

    private final RequestId requestId;
    private final UserData userData;
    private final List<Receipt> receipts;
    private final RequestStatus requestStatus;

    public ModifySubscriptionResponse(RequestId requestId, UserData userData, List<Receipt> receipts,
            RequestStatus requestStatus) {
        this.requestId = requestId;
        this.userData = userData;
        this.receipts = receipts == null ? Collections.<Receipt>emptyList() : receipts;
        this.requestStatus = requestStatus;
    }

    public RequestId getRequestId() {
        return requestId;
    }

    public UserData getUserData() {
        return userData;
    }

    public List<Receipt> getReceipts() {
        return receipts;
    }

    public RequestStatus getRequestStatus() {
        return requestStatus;
    }

    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("requestId", requestId);
        json.put("requestStatus", requestStatus);
        json.put("userData", userData != null ? userData.toJSON() : "");
        JSONArray array = new JSONArray();
        for (Receipt receipt : receipts) {
            array.put(receipt.toJSON());
        }
        json.put("receipts", array);
        return json;
    }

    @Override
    public String toString() {
        return "ModifySubscriptionResponse(requestId=" + requestId + ", requestStatus=" + requestStatus
                + ", userData=" + userData + ", receipts=" + receipts + ")";
    }
}
