/*
 * Holds one custom ad model and fills it from a JSON string, using the companion read to detect a
 * definition that lacks one. It sends an array of tracking pixel URLs through the shared
 * networking manager, with itself as the response listener. Its response callback does nothing, so
 * pixel responses are ignored.
 */
package com.branelio.blsdk.Vast;

import android.util.Log;

import com.branelio.blsdk.BLNetworking.BLNetworking;
import com.branelio.blsdk.BLNetworking.BLNetworkingEventListener;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONArray;
import org.json.JSONObject;

@Instrumented
public class BLVast implements BLNetworkingEventListener {

    private BLCustomVastModel customVastModel;

    public BLVast(){
        this.customVastModel = new BLCustomVastModel();
    }

    public void setCustomVastModel(String jsonCustomVastModel){
        try {
            // A string that is not valid JSON throws here before the model is touched, so the
            // model keeps its earlier values.
            this.customVastModel.setCustomVastModel(new JSONObject(jsonCustomVastModel));
            JSONObject companion = this.customVastModel.getCompanion();
            // A missing companion throws here and is reported by the catch below
            if (!(companion instanceof JSONObject)) {
                companion.toString();
            }
            else {
                JSONObjectInstrumentation.toString(companion);
            }
        }catch (Exception e){
            Log.d("BLCore","JSON Parser Exception on custom ad definition ");
        }

    }

    @Override
    public void BLNetworkingDidFinishResponse(String response) {
    }

    public BLCustomVastModel getCustomVastModel(){
        return this.customVastModel;
    }

    public void sendTrackingPixel(JSONArray pixelsArrayURLs){

        try {
            // Stops at the first entry that cannot be read as a string; the exception is
            // swallowed, so earlier pixels have already been requested and later ones are skipped.
            for (int i = 0; i < pixelsArrayURLs.length(); i++) {

                String pixelURL = pixelsArrayURLs.getString(i);

                BLNetworking.sharedManager().makeRequest(pixelURL,null,this,0);

            }
        }
        catch (Exception e) {
        }
    }
}
