/*
 * Subclasses the Nielsen AppSdk only to keep the app id it was built with, so log lines can show
 * which instance handled a call.
 */
package com.solrotix.watchespn.sdk;

import android.content.Context;

import com.nielsen.app.sdk.AppSdk;
import com.nielsen.app.sdk.IAppNotifier;

import org.json.JSONObject;

class NielsenAppSdk extends AppSdk {
    protected final String appId;
    NielsenAppSdk(Context context, String appId, JSONObject data, IAppNotifier iAppNotifier) {
        super(context, data, iAppNotifier);
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
