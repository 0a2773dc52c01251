/*
 * Captures, once at construction, the device model, brand, manufacturer, device name, OS release
 * and display size in pixels, and keeps them in final fields. osName is always the constant
 * "Android".
 */
package com.solrotix.androidtv.auth.adobepass.model;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class AdobeDeviceInfo {

    private static final String OS_NAME = "Android";
    private final String vendor;
    private final int displayWidth;
    private final int displayHeight;
    private final String manufacturer;
    private final String osVersion;
    private final String osName;
    private final String version;
    private final String model;


    public AdobeDeviceInfo(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // If the window service is unavailable, the metrics object keeps its default values, so
        // width and height both come out as zero.
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        model = Build.MODEL;
        vendor = Build.BRAND;
        manufacturer = Build.MANUFACTURER;
        version = Build.DEVICE;
        displayWidth = dm.widthPixels;
        displayHeight = dm.heightPixels;
        osName = OS_NAME;
        osVersion = Build.VERSION.RELEASE;
    }
}
