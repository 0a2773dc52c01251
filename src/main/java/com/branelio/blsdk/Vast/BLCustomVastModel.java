/*
 * Parses an ad definition JSON object into its apiFramework string, companion object and the
 * companion's trackingEvents object, and returns the companion to callers.
 */
package com.branelio.blsdk.Vast;

import android.util.Log;

import org.json.JSONObject;

public class BLCustomVastModel {

    String apiFramework;
    JSONObject companion;
    JSONObject trackingEvents;

    public void setCustomVastModel(JSONObject customVastModelJSONObject){
        // Fields are assigned in order, so a missing key leaves that field and every later one at
        // its previous value; the failure is only logged.
        try {

            this.apiFramework = customVastModelJSONObject.getString("apiFramework");
            this.companion = customVastModelJSONObject.getJSONObject("companion");
            this.trackingEvents = this.companion.getJSONObject("trackingEvents");

        } catch (Exception e) {
            Log.d("BLCore","JSON Parser Exception when setting ad definition ");

        }
    }

    public JSONObject getCompanion(){
        return this.companion;
    }

}
