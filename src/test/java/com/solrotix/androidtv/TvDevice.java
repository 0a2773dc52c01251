package com.solrotix.androidtv;

import android.content.ContentResolver;
import android.media.AudioTrack;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * The device stand-in (robolectric.properties names its parts): what a TV has and Robolectric's
 * device lacks, and the app reads at start.
 */
public final class TvDevice {
    static final String DEVICE_ID = "7f3a9c2e5b1d4068";
    static final String ADVERTISING_ID = "3d0c6b8e-52a1-4f7e-9b43-a8e2c1d5f960";

    private TvDevice() {
    }

    /**
     * A TV always has an ANDROID_ID, and a Fire TV its advertising id and ad-tracking choice (not
     * limited); Robolectric's device has none of them until one is put.
     */
    @Implements(Settings.Secure.class)
    public static class SecureSettings extends ShadowSettings.ShadowSecure {
        @Implementation
        protected static String getString(ContentResolver resolver, String name) {
            return withDeviceId(name, ShadowSettings.ShadowSecure.getString(resolver, name));
        }

        @Implementation
        protected static String getStringForUser(ContentResolver resolver, String name, int userHandle) {
            return withDeviceId(name, ShadowSettings.ShadowSecure.getStringForUser(resolver, name, userHandle));
        }

        private static String withDeviceId(String name, String value) {
            if (value != null) return value;
            switch (name) {
                case Settings.Secure.ANDROID_ID: return DEVICE_ID;
                case "advertising_id": return ADVERTISING_ID;
                case "limit_ad_tracking": return "0";
                default: return null;
            }
        }
    }

    /** The TV's audio output runs at 48 kHz; Robolectric's reports no rate. */
    @Implements(AudioTrack.class)
    public static class Audio extends ShadowAudioTrack {
        @Implementation
        protected static int native_get_output_sample_rate(int streamType) {
            return 48000;
        }
    }

    /** A TV has no SIM and no mobile network: Android names their operators "" (Robolectric null). */
    @Implements(TelephonyManager.class)
    public static class Telephony extends ShadowTelephonyManager {
        @Implementation
        protected String getSimOperatorName() {
            String name = super.getSimOperatorName();
            return name == null ? "" : name;
        }

        @Implementation
        protected String getNetworkOperatorName() {
            String name = super.getNetworkOperatorName();
            return name == null ? "" : name;
        }
    }
}
