/*
 * Builds EngineProvider instances from eight injected providers, one per constructor dependency.
 * The constructor only stores the providers. Each get call asks every provider for a value and
 * passes the values, in a fixed order, to newInstance, which calls the EngineProvider constructor
 * directly.
 */
package com.fentatia.player.exo.sdk;

import android.app.Application;

import com.fentatia.player.exo.media.MediaSessionHolder;
import com.fentatia.player.services.bandwidth.BandwidthTracker;
import com.fentatia.player.services.capabilitiesprovider.AtmosEvaluator;
import com.fentatia.player.services.capabilitiesprovider.RoutedAudioDevice;
import com.fentatia.player.services.mediadrm.DeviceDrmStatus;
import com.fentatia.player.stream.config.StreamConfigStore;
import com.jalvivik.androidmediaplugin.AMPProvider;

import javax.inject.Provider;

public final class EngineProvider_Factory implements Provider {
    private final Provider<Application> applicationProvider;
    private final Provider<DeviceDrmStatus> deviceDrmStatusProvider;
    private final Provider<AtmosEvaluator> atmosEvaluatorProvider;
    private final Provider<StreamConfigStore> streamConfigStoreProvider;
    private final Provider<BandwidthTracker> bandwidthTrackerProvider;
    private final Provider<AMPProvider> ampProvider;
    private final Provider<RoutedAudioDevice> routedAudioDeviceProvider;
    private final Provider<MediaSessionHolder> mediaSessionHolderProvider;

    /**
     * Keeps the providers unresolved: none of them is called here, so building the factory creates
     * no dependency.
     */
    public EngineProvider_Factory(Provider<Application> applicationProvider, Provider<DeviceDrmStatus> deviceDrmStatusProvider, Provider<AtmosEvaluator> atmosEvaluatorProvider, Provider<StreamConfigStore> streamConfigStoreProvider, Provider<BandwidthTracker> bandwidthTrackerProvider, Provider<AMPProvider> ampProvider, Provider<RoutedAudioDevice> routedAudioDeviceProvider, Provider<MediaSessionHolder> mediaSessionHolderProvider) {
        this.applicationProvider = applicationProvider;
        this.deviceDrmStatusProvider = deviceDrmStatusProvider;
        this.atmosEvaluatorProvider = atmosEvaluatorProvider;
        this.streamConfigStoreProvider = streamConfigStoreProvider;
        this.bandwidthTrackerProvider = bandwidthTrackerProvider;
        this.ampProvider = ampProvider;
        this.routedAudioDeviceProvider = routedAudioDeviceProvider;
        this.mediaSessionHolderProvider = mediaSessionHolderProvider;
    }

    @Override
    public EngineProvider get() {
        // Calls each provider's get once per invocation, in argument order. Whether a new or a
        // shared object comes back depends on that provider, and an exception thrown by any
        // provider propagates out before EngineProvider is built.
        return newInstance(this.applicationProvider.get(), this.deviceDrmStatusProvider.get(), this.atmosEvaluatorProvider.get(), this.streamConfigStoreProvider.get(), this.bandwidthTrackerProvider.get(), this.ampProvider.get(), this.routedAudioDeviceProvider.get(), this.mediaSessionHolderProvider.get());
    }

    /**
     * Equivalent to calling the constructor with the same providers in the same order.
     */
    public static EngineProvider_Factory create(Provider<Application> applicationProvider, Provider<DeviceDrmStatus> deviceDrmStatusProvider, Provider<AtmosEvaluator> atmosEvaluatorProvider, Provider<StreamConfigStore> streamConfigStoreProvider, Provider<BandwidthTracker> bandwidthTrackerProvider, Provider<AMPProvider> ampProvider, Provider<RoutedAudioDevice> routedAudioDeviceProvider, Provider<MediaSessionHolder> mediaSessionHolderProvider) {
        return new EngineProvider_Factory(applicationProvider, deviceDrmStatusProvider, atmosEvaluatorProvider, streamConfigStoreProvider, bandwidthTrackerProvider, ampProvider, routedAudioDeviceProvider, mediaSessionHolderProvider);
    }

    /**
     * Lets a caller that already holds the eight concrete values build an EngineProvider without
     * providers; get delegates here, so both paths construct it the same way.
     */
    public static EngineProvider newInstance(Application application, DeviceDrmStatus deviceDrmStatus, AtmosEvaluator atmosEvaluator, StreamConfigStore streamConfigStore, BandwidthTracker bandwidthTracker, AMPProvider ampProvider, RoutedAudioDevice routedAudioDevice, MediaSessionHolder mediaSessionHolder) {
        return new EngineProvider(application, deviceDrmStatus, atmosEvaluator, streamConfigStore, bandwidthTracker, ampProvider, routedAudioDevice, mediaSessionHolder);
    }
}
