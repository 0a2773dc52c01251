/*
 * Builds the leanback ArrayObjectAdapter for the activity graph. It pulls five ListRowPresenter
 * values, one per size (none, medium, large, xl, xxl), and hands them to
 * ActivityUiModule.INSTANCE. Dagger uses create once to wire the providers and then calls get
 * whenever it needs an adapter. The static provide method lets a caller that already holds the
 * presenters skip the providers.
 */
package com.solrotix.androidtv.ui;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ListRowPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds no adapter itself, so every get() builds its result through the module; any sharing
 * depends on how the module and providers are scoped.
 */
public final class ActivityUiModule_ProvideArrayObjectAdapter$application_releaseFactory implements Provider {
   /**
    * All five fields share one type, so only their order ties each one to a size. Swapping two
    * would pass, say, the large presenter where the medium one is expected, with no compile error.
    */
   private final Provider<ListRowPresenter> noneListRowPresenterProvider;
   private final Provider<ListRowPresenter> mediumListRowPresenterProvider;
   private final Provider<ListRowPresenter> largeListRowPresenterProvider;
   private final Provider<ListRowPresenter> xlListRowPresenterProvider;
   private final Provider<ListRowPresenter> xxlListRowPresenterProvider;

   public ActivityUiModule_ProvideArrayObjectAdapter$application_releaseFactory(Provider<ListRowPresenter> noneListRowPresenterProvider, Provider<ListRowPresenter> mediumListRowPresenterProvider, Provider<ListRowPresenter> largeListRowPresenterProvider, Provider<ListRowPresenter> xlListRowPresenterProvider, Provider<ListRowPresenter> xxlListRowPresenterProvider) {
      this.noneListRowPresenterProvider = noneListRowPresenterProvider;
      this.mediumListRowPresenterProvider = mediumListRowPresenterProvider;
      this.largeListRowPresenterProvider = largeListRowPresenterProvider;
      this.xlListRowPresenterProvider = xlListRowPresenterProvider;
      this.xxlListRowPresenterProvider = xxlListRowPresenterProvider;
   }

   /**
    * Resolves all five presenters in field order on every call and then delegates. If any provider
    * throws, the module is never reached.
    */
   public ArrayObjectAdapter get() {
      return provideArrayObjectAdapter$application_release(this.noneListRowPresenterProvider.get(), this.mediumListRowPresenterProvider.get(), this.largeListRowPresenterProvider.get(), this.xlListRowPresenterProvider.get(), this.xxlListRowPresenterProvider.get());
   }

   public static ActivityUiModule_ProvideArrayObjectAdapter$application_releaseFactory create(Provider<ListRowPresenter> noneListRowPresenterProvider, Provider<ListRowPresenter> mediumListRowPresenterProvider, Provider<ListRowPresenter> largeListRowPresenterProvider, Provider<ListRowPresenter> xlListRowPresenterProvider, Provider<ListRowPresenter> xxlListRowPresenterProvider) {
      return new ActivityUiModule_ProvideArrayObjectAdapter$application_releaseFactory(noneListRowPresenterProvider, mediumListRowPresenterProvider, largeListRowPresenterProvider, xlListRowPresenterProvider, xxlListRowPresenterProvider);
   }

   /**
    * Forwards the presenters unchanged and throws a NullPointerException if the module returns
    * null, so a caller never gets a null adapter.
    */
   public static ArrayObjectAdapter provideArrayObjectAdapter$application_release(ListRowPresenter noneListRowPresenter, ListRowPresenter mediumListRowPresenter, ListRowPresenter largeListRowPresenter, ListRowPresenter xlListRowPresenter, ListRowPresenter xxlListRowPresenter) {
      return Preconditions.checkNotNullFromProvides(ActivityUiModule.INSTANCE.provideArrayObjectAdapter$application_release(noneListRowPresenter, mediumListRowPresenter, largeListRowPresenter, xlListRowPresenter, xxlListRowPresenter));
   }
}
