// Stand-in for the Nielsen App SDK (com.nielsen.app.sdk), which no registry here serves. Not the
// real library: only the members the app calls; measurement calls are logged and dropped, nothing
// is sent over the network.
package com.nielsen.app.sdk;

/** Receives SDK status events. */
public interface IAppNotifier {
    void onAppSdkEvent(long timestamp, int eventCode, String message);
}
