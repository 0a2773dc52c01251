package com.solrotix.androidtv;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioTrack;
import android.media.MediaDrm;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.TextView;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import java.nio.ByteBuffer;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowPackageManager;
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

    /**
     * The TV's input service (tv_input): it has no tuner inputs, and a channel the app asks to show
     * on the home screen is shown there, as when the viewer accepts the system's prompt.
     */
    public static final class TvInput extends android.media.tv.ITvInputManager.Default {
        @Override
        public java.util.List<android.media.tv.TvInputInfo> getTvInputList(int userId) {
            return java.util.Collections.emptyList();
        }

        @Override
        public void requestChannelBrowsable(android.net.Uri channel, int userId) {
            android.content.ContentValues browsable = new android.content.ContentValues();
            browsable.put(android.media.tv.TvContract.Channels.COLUMN_BROWSABLE, 1);
            org.robolectric.RuntimeEnvironment.getApplication().getContentResolver().update(channel, browsable, null, null);
        }
    }

    /**
     * A TV decodes AAC audio; Robolectric's device has no codec at all. Its AAC decoder stands in
     * as one that puts out silence: 1024 samples (16-bit PCM, each channel) for every frame in, so
     * the audio output's clock runs as the stream's does.
     */
    @Implements(MediaCodecList.class)
    public static class Codecs extends ShadowMediaCodecList {
        static final String AAC_DECODER = "c2.tv.aac.decoder";

        @Implementation
        protected static int native_getCodecCount() {
            if (ShadowMediaCodecList.native_getCodecCount() == 0) {
                MediaFormat format = new MediaFormat();
                format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC);
                CodecProfileLevel lc = new CodecProfileLevel();
                lc.profile = CodecProfileLevel.AACObjectLC;
                ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(AAC_DECODER)
                        .setIsHardwareAccelerated(true).setIsVendor(true)
                        .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                                .setMediaFormat(format).setProfileLevels(new CodecProfileLevel[] {lc}).build())
                        .build());
                ShadowMediaCodec.addDecoder(AAC_DECODER, new ShadowMediaCodec.CodecConfig(4096, 16384, new SilentAac()));
            }
            return ShadowMediaCodecList.native_getCodecCount();
        }
    }

    /**
     * A TV's DRM module (Widevine) opens sessions; Robolectric's opens them without ids. The
     * module's sessions hold no keys (the stand-in licenses nothing), so only clear streams play
     * through them, as the player's placeholder sessions for clear audio and video do on a TV.
     */
    @Implements(MediaDrm.class)
    public static class Drm {
        private static final java.util.concurrent.atomic.AtomicInteger sessions = new java.util.concurrent.atomic.AtomicInteger();

        @Implementation
        protected byte[] openSessionNative(int securityLevel) {
            return java.nio.ByteBuffer.allocate(4).putInt(sessions.incrementAndGet()).array();
        }

        /** The module's properties as a Widevine module names them; others, none. */
        @Implementation
        protected String getPropertyString(String name) {
            switch (name) {
                case MediaDrm.PROPERTY_VENDOR: return "Google";
                case MediaDrm.PROPERTY_VERSION: return "18.0.0";
                case MediaDrm.PROPERTY_DESCRIPTION: return "Widevine CDM";
                case "securityLevel": return "L3";
                default: return null;
            }
        }
    }

    /**
     * The Fire TV's app store (the Amazon Appstore), outside the app: it opens the page of a store
     * link as apps send them (market://details?id=..., amzn://apps/android?p=...), showing its
     * name and the link; Back returns to the app.
     */
    public static class AppStore extends Activity {
        static final ComponentName COMPONENT = new ComponentName("com.amazon.venezia", AppStore.class.getName());

        /** Installs the store, its activity taking the store links. */
        static void install(PackageManager packageManager) {
            ShadowPackageManager device = Shadows.shadowOf(packageManager);
            device.addActivityIfNotPresent(COMPONENT);
            if (!device.getIntentFiltersForActivity(COMPONENT).isEmpty()) return;
            IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
            links.addCategory(Intent.CATEGORY_DEFAULT);
            links.addDataScheme("market");
            links.addDataScheme("amzn");
            device.addIntentFilterForActivity(COMPONENT, links);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            TextView page = new TextView(this);
            page.setText("Amazon Appstore: " + getIntent().getDataString());
            setContentView(page);
        }
    }

    private static final class SilentAac implements ShadowMediaCodec.CodecConfig.Codec {
        private volatile int channels = 2;

        @Override
        public void onConfigured(MediaFormat format, android.view.Surface surface, android.media.MediaCrypto crypto, int flags) {
            if (format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        }

        @Override
        public void process(ByteBuffer in, ByteBuffer out) {
            boolean frame = in.hasRemaining();
            in.position(in.limit());
            if (frame) out.put(new byte[1024 * 2 * channels]);
        }
    }
}
