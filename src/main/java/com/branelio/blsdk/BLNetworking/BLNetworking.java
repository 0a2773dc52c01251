/*
 * Sends JSON requests through one Volley request queue, created lazily from the application
 * context held by BLCore. makeRequest turns the params map into a JSON body, tags the request and
 * adds it to the shared queue. A successful response is converted back to a string and passed to
 * the caller's listener. On an error response nothing is passed to the listener.
 */
package com.branelio.blsdk.BLNetworking;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.branelio.blsdk.BLCore.BLCore;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.HashMap;

import org.json.JSONObject;

public class BLNetworking {

    public static final String TAG = BLNetworking.class.getSimpleName();
    /**
     * Eagerly created single instance; sharedManager hands back this same object on every call.
     */
    private static BLNetworking sharedManager = new BLNetworking();
    public static synchronized BLNetworking sharedManager() {
        return sharedManager;
    }

    private RequestQueue mRequestQueue;

    public RequestQueue getRequestQueue() {
        // The queue is built on the first call from BLCore's application context, and later calls
        // reuse it.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(BLCore.sharedManager().retrieveApplicationContext().get());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public void makeRequest(String url, HashMap <String, Object > params, final BLNetworkingEventListener listener,int method){

        // The params map becomes the request body; the HTTP verb comes from the caller's method
        // code.
        JSONObject jsonobject = new JSONObject(params);
        JsonObjectRequest jsonObjectRequest =  new JsonObjectRequest(method, url,jsonobject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The parsed response is serialized back to text through the
                        // instrumentation wrapper before reaching the listener.
                        listener.BLNetworkingDidFinishResponse((response instanceof JSONObject) ? JSONObjectInstrumentation.toString(response) : response.toString());
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        // Adding request to request queue
        sharedManager().addToRequestQueue(jsonObjectRequest, "json_obj_req");
    }

}
