/*
 * Turns authentication callbacks into Android Handler messages so another thread can react to
 * them. For each callback it builds a Bundle with an integer op_code key and a readable "message"
 * string, then adds keys specific to that callback. It takes a Message from the handler given at
 * construction and sends it. Because the handler sits on one Looper, the receiver gets the
 * callbacks in the order they were sent. The receiver must know which keys go with each op_code,
 * for example "resource_id" and "token" for SET_TOKEN.
 */
package com.solrotix.androidtv.auth.adobepass;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.adobe.adobepass.accessenabler.advancedStatus.AdvancedStatus;
import com.adobe.adobepass.accessenabler.api.IAccessEnablerDelegate;
import com.adobe.adobepass.accessenabler.models.Event;
import com.adobe.adobepass.accessenabler.models.MetadataKey;
import com.adobe.adobepass.accessenabler.models.MetadataStatus;
import com.adobe.adobepass.accessenabler.models.Mvpd;
import com.adobe.adobepass.accessenabler.utils.Utils;
import com.solrotix.logging.LogUtils;

import java.util.ArrayList;

class AccessEnablerDelegate implements IAccessEnablerDelegate {

    /**
     * All messages go to this handler. The receiving thread is whichever Looper the handler was
     * created on.
     */
    private final Handler handler;

    /**
     * The op_code values stored under the "op_code" key. Receivers switch on them to tell which
     * keys the bundle carries.
     */
    public static final int SET_REQUESTOR_COMPLETE = 0;
    public static final int SET_AUTHN_STATUS = 1;
    public static final int SET_TOKEN = 2;
    public static final int TOKEN_REQUEST_FAILED = 3;
    public static final int SELECTED_PROVIDER = 4;
    public static final int DISPLAY_PROVIDER_DIALOG = 5;
    public static final int SEND_TRACKING_DATA = 7;
    public static final int SET_METADATA_STATUS = 8;
    public static final int PREAUTHORIZED_RESOURCES = 9;
    public static final int STATUS = 10;

    private static final String TAG = LogUtils.makeLogTag(AccessEnablerDelegate.class);

    public AccessEnablerDelegate(Handler handler) {
        this.handler = handler;
    }

    /**
     * Every payload starts with the op_code. The "message" key is added only when eventString is
     * non-null. Each caller here passes a non-null string, so "message" is always present unless a
     * later put overwrites it.
     */
    private Bundle createMessagePayload(int op_code, String eventString) {
        Bundle messageData = new Bundle();
        messageData.putInt("op_code", op_code);

        if (eventString != null) {
            messageData.putString("message", eventString);
        }

        return messageData;
    }

    @Override
    public void setRequestorComplete(int status) {
        String eventString = "setRequestorComplete(" + status + ")";
        LogUtils.LOGD(TAG, eventString);
        // obtainMessage takes a Message from the shared pool with its target already set to this
        // handler, so sendMessage returns it to the right queue.
        Message message = handler.obtainMessage();
        Bundle messageData = createMessagePayload(SET_REQUESTOR_COMPLETE, eventString);
        messageData.putInt("status", status);
        message.setData(messageData);
        // sendMessage adds the message to the end of the queue and returns at once, without
        // waiting for the handler to process it.
        handler.sendMessage(message);
    }

    @Override
    public void setAuthenticationStatus(int status, String subStatusCode) {
        String eventString = "setAuthenticationStatus(" + status + ", " + subStatusCode + ")";
        LogUtils.LOGD(TAG, eventString);

        Message message = handler.obtainMessage();
        Bundle messageData = createMessagePayload(SET_AUTHN_STATUS, eventString);

        messageData.putInt("status", status);
        // The sub-status code goes under "err_code", the same key tokenRequestFailed uses for its
        // error code.
        messageData.putString("err_code", subStatusCode);
        message.setData(messageData);
        handler.sendMessage(message);
    }

    @Override
    public void setToken(String token, String requestor) {
        String eventString = "setToken(" + token + ", " + requestor + ")";
        // The token itself is kept out of the log
        LogUtils.LOGD(TAG, "setToken(<token>, " + requestor + ")");

        Message message = handler.obtainMessage();
        Bundle messageData = createMessagePayload(SET_TOKEN, eventString);

        // The requestor argument is stored under the "resource_id" key, not under a key named
        // requestor.
        messageData.putString("resource_id", requestor);
        messageData.putString("token", token);
        message.setData(messageData);
        handler.sendMessage(message);

    }

    @Override
    public void tokenRequestFailed(String requestor, String errorCode, String errorDescription) {
        String eventString = "tokenRequestFailed(" + requestor + ", " + errorCode + ", " + errorDescription + ")";
        LogUtils.LOGD(TAG, eventString);

        Message message = handler.obtainMessage();
        Bundle messageData = createMessagePayload(TOKEN_REQUEST_FAILED, eventString);

        messageData.putString("resource_id", requestor);
        messageData.putString("err_code", errorCode);
        messageData.putString("err_description", errorDescription);
        message.setData(messageData);
        handler.sendMessage(message);
    }

    @Override
    public void selectedProvider(Mvpd mvpd) {
        // A null provider is allowed. The log reads "selectedProvider(null)", and both "mvpd_id"
        // and "mvpd_name" are stored as null, so receivers must treat a null id as "no provider".
        String eventString = mvpd != null ? "selectedProvider(" + mvpd.getId() + ")" : "selectedProvider(null)";
        LogUtils.LOGD(TAG, eventString);

        Message message = handler.obtainMessage();
        Bundle messageData = createMessagePayload(SELECTED_PROVIDER, eventString);

        messageData.putString("mvpd_id", mvpd == null ? null : mvpd.getId());
        messageData.putString("mvpd_name", mvpd != null ? mvpd.getDisplayName() : null);

        message.setData(messageData);
        handler.sendMessage(message);
    }

    @Override
    public void navigateToUrl(String url) {

    }

    @Override
    public void displayProviderDialog(ArrayList<Mvpd> mvpds) {
        // Only the count goes into the payload; the list itself is not attached. A null list
        // throws NullPointerException at size() before any message is sent.
        String eventString = "displayProviderDialog(" + mvpds.size() + " mvpds)";
        LogUtils.LOGD(TAG, eventString);

        Message message = handler.obtainMessage();
        Bundle messageData = createMessagePayload(DISPLAY_PROVIDER_DIALOG, eventString);

        message.setData(messageData);
        handler.sendMessage(message);
    }

    @Override
    public void sendTrackingData(Event event, ArrayList<String> data) {
        // Joins the data with "|" just for the readable string. For data ["a","b"] and type 3 the
        // text becomes "sendTrackingData(a|b, 3)". The raw list is attached separately under
        // "event_data".
        String eventString = "sendTrackingData(" + Utils.joinStrings(data, "|") + ", " + event.getType() + ")";
        LogUtils.LOGD(TAG, eventString);

        Message message = handler.obtainMessage();
        Bundle messageData = createMessagePayload(SEND_TRACKING_DATA, eventString);

        messageData.putInt("event_type", event.getType());
        messageData.putStringArrayList("event_data", data);

        message.setData(messageData);
        handler.sendMessage(message);
    }

    @Override
    public void setMetadataStatus(MetadataKey key, MetadataStatus result) {
        String eventString = "setMetadataStatus(" + key.getKey() + ", " + result + ")";
        LogUtils.LOGD(TAG, eventString);

        Message message = handler.obtainMessage();
        Bundle messageData = createMessagePayload(SET_METADATA_STATUS, eventString);

        // putSerializable takes Serializable, so MetadataKey and MetadataStatus must implement it
        // for this line to compile.
        messageData.putSerializable("key", key);
        messageData.putSerializable("result", result);

        message.setData(messageData);
        handler.sendMessage(message);
    }

    @Override
    public void preauthorizedResources(ArrayList<String> list) {

        String eventString = "preauthorizedResources(" + Utils.joinStrings(list, ", ") + ")";
        LogUtils.LOGD(TAG, eventString);

        Message message = handler.obtainMessage();
        Bundle messageData = createMessagePayload(PREAUTHORIZED_RESOURCES, eventString);

        messageData.putStringArrayList("resources", list);

        message.setData(messageData);
        handler.sendMessage(message);
    }

    @Override
    public void status(AdvancedStatus advancedStatus) {

        String eventString = "status(" + advancedStatus.getMessage() + ")";
        LogUtils.LOGD(TAG, eventString);

        Message message = handler.obtainMessage();
        Bundle messageData = createMessagePayload(STATUS, eventString);

        // Replaces the "message" value set by createMessagePayload. Receivers get the bare status
        // text, for example "done", not the wrapped "status(done)" that is written to the log.
        messageData.putString("message", advancedStatus.getMessage());

        message.setData(messageData);
        handler.sendMessage(message);
    }
}
