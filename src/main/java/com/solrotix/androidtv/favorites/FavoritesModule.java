/*
 * Wires the favorites feature in three steps. A Retrofit service is built from the
 * startup-configured URL and a shared OkHttpClient. The favorites and OneID repositories, plus a
 * string resource, are adapted into a FanApiInfoProvider. Both are then handed to a new
 * FavoritesClient, with the service deferred behind a Lazy.
 */
package com.solrotix.androidtv.favorites;

import android.content.Context;

import com.solrotix.configuration.startup.StartupRepository;
import com.solrotix.coroutines.AppCoroutineDispatchers;
import com.solrotix.data.model.page.R;
import com.solrotix.fan.FanApiInfoProvider;
import com.solrotix.fan.FanApiResponse;
import com.solrotix.fan.FanApiService;
import com.solrotix.fan.FavoritesClient;
import com.solrotix.fan.FavoritesRepository;
import com.solrotix.oneid.OneIdRepository;
import com.solrotix.schedulers.SchedulerProvider;

import dagger.Lazy;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class FavoritesModule {
    /**
     * The service arrives as a Lazy, so the Retrofit build in provideFanApiService happens no
     * earlier than the client's first get() on it.
     */
    static FavoritesClient provideFavoritesClient(FanApiInfoProvider fanApiInfoProvider, AppCoroutineDispatchers coroutineDispatchers, Lazy<FanApiService> fanApiService, SchedulerProvider schedulerProvider) {
        return new FavoritesClient(fanApiService, coroutineDispatchers, fanApiInfoProvider, schedulerProvider);
    }

    static FanApiInfoProvider provideFanApiInfo(Context context, FavoritesRepository favoritesRepository, OneIdRepository oneIdRepository){
        // Every callback reads through to its source on each call instead of caching, so login
        // state, SWID and label always reflect the repositories and resources at that moment.
        return new FanApiInfoProvider() {
            @Override
            public void onRefreshFavoritesSuccess(FanApiResponse fanApiResponse) {
                // The client's success callback is where a refreshed response gets stored in
                // FavoritesRepository.
                favoritesRepository.setFavorites(fanApiResponse);
            }

            @Override
            public String getOneIdSwid() {
                return oneIdRepository.getOneIdSwid();
            }

            @Override
            public String getSourceLabel() {
                // The resource is resolved on each call, so it follows the Context's current
                // configuration.
                return context.getString(R.string.fan_api_source_label);
            }

            @Override
            public boolean isOneIdLoggedIn() {
                return oneIdRepository.isOneIdLoggedIn();
            }
        };
    }

    static FanApiService provideFanApiService(StartupRepository startupRepository, OkHttpClient okHttpClient) {
        // The base URL is read once, here, and fixed into the built service, so a later change in
        // StartupRepository needs a new service instance. Retrofit rejects a base URL whose path
        // does not end in '/'. Gson converts bodies, and the RxJava 2 adapter lets interface
        // methods return RxJava 2 types.
        return new Retrofit.Builder()
                .baseUrl(startupRepository.getFanApiServiceUrl())
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(FanApiService.class);
    }

}
