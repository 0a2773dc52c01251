// Stand-in for com.amazon.alexa.vsk.clientlib.AlexaClientManager (Alexa video skill kit client, not
// served here). Not the real library: a plain stand-in that records what it was told.
package com.amazon.alexa.vsk.clientlib;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AlexaClientManager {
    private static final AlexaClientManager INSTANCE = new AlexaClientManager();

    private boolean initialized;
    private String skillId;
    private String skillStage;
    private List<String> capabilities = new ArrayList<>();
    private boolean downChannelReady;
    private String registrationId;

    public static AlexaClientManager getSharedInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context, String skillId, String skillStage, List<String> capabilities) {
        this.initialized = true;
        this.skillId = skillId;
        this.skillStage = skillStage;
        this.capabilities = new ArrayList<>(capabilities);
    }

    public synchronized void setDownChannelReady(boolean ready, String registrationId) {
        this.downChannelReady = ready;
        this.registrationId = registrationId;
    }

    public synchronized boolean isInitialized() {
        return initialized;
    }

    public synchronized boolean isDownChannelReady() {
        return downChannelReady;
    }
}
