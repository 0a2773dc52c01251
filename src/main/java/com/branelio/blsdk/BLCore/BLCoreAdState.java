/*
 * Three flags record which ad surfaces are open; the shown BLCore clears all three in hideAd and
 * reads only micrositeOpen, to decide whether to report a microsite close.
 */
package com.branelio.blsdk.BLCore;

public class BLCoreAdState
{
    public boolean micrositeOpen;
    public boolean selectorOpen;
    public boolean overlayOpen;

    public boolean isMicrositeOpen()
    {
        return micrositeOpen;
    }

    public void setMicrositeOpen(boolean micrositeOpen)
    {
        this.micrositeOpen = micrositeOpen;
    }

    public void setSelectorOpen(boolean selectorOpen)
    {
        this.selectorOpen = selectorOpen;
    }

    public void setOverlayOpen(boolean overlayOpen)
    {
        this.overlayOpen = overlayOpen;
    }
}
