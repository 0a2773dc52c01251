// Stand-in for com.amazon.alexa.vsk.clientlib.AlexaClientManager (Alexa video skill kit client, not
// served here). Not the real library: a plain stand-in that takes what it is told and drops it, and
// prints the down channel's state as it is told it.
package com.amazon.alexa.vsk.clientlib;

import android.content.Context;

import java.util.List;

public class AlexaClientManager {
    private static final AlexaClientManager INSTANCE = new AlexaClientManager();

    public static AlexaClientManager getSharedInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context, String skillId, String skillStage, List<String> capabilities) {
    }

    public synchronized void setDownChannelReady(boolean ready, String registrationId) {
        System.out.println("(Alexa client: down channel " + (ready ? "ready" : "not ready")
                + ", ADM registration " + registrationId + ")");
    }
}
