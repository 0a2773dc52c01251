/*
 * Builds a PrePurchaseContentClickListener for the dependency graph by delegating to
 * ActivityScopedModule's provider method. The constructor, or create, stores the module plus six
 * dependency providers. Each get call resolves every provider once, in argument order, and passes
 * the values to the static provide method, which calls the module and rejects a null result.
 * Nothing is cached here, so whether repeated get calls return the same listener depends on the
 * module method and on any scoping wrapper placed around this factory.
 */
package com.solrotix.androidtv.oneid;

import androidx.fragment.app.FragmentActivity;

import com.solrotix.androidtv.analytics.ApplicationTracker;
import com.solrotix.auth.oneid.PrePurchaseContentClickListener;
import com.solrotix.commerce.core.CommerceInteractor;
import com.solrotix.coroutines.AppCoroutineDispatchers;
import com.solrotix.framework.insights.signpostmanager.SignpostManager;
import com.solrotix.utilities.PackagesUtil;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ActivityScopedModule_ProvidePrePurchaseContentClickListener$application_releaseFactory implements Provider<PrePurchaseContentClickListener> {
  // Module instance whose provider method actually builds the listener; get passes it along as the
  // receiver.
  private final ActivityScopedModule module;

  private final Provider<CommerceInteractor> cuentoCommerceInteractorProvider;

  private final Provider<PackagesUtil> packagesUtilProvider;

  private final Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider;

  private final Provider<ApplicationTracker> applicationTrackerProvider;

  private final Provider<SignpostManager> signpostManagerProvider;

  // Supplies the FragmentActivity argument, and like the other providers it is resolved anew on
  // every get call.
  private final Provider<FragmentActivity> fragmentActivityProvider;

  public ActivityScopedModule_ProvidePrePurchaseContentClickListener$application_releaseFactory(
      ActivityScopedModule module,
      Provider<CommerceInteractor> cuentoCommerceInteractorProvider,
      Provider<PackagesUtil> packagesUtilProvider,
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider,
      Provider<ApplicationTracker> applicationTrackerProvider,
      Provider<SignpostManager> signpostManagerProvider,
      Provider<FragmentActivity> fragmentActivityProvider) {
    this.module = module;
    this.cuentoCommerceInteractorProvider = cuentoCommerceInteractorProvider;
    this.packagesUtilProvider = packagesUtilProvider;
    this.appCoroutineDispatchersProvider = appCoroutineDispatchersProvider;
    this.applicationTrackerProvider = applicationTrackerProvider;
    this.signpostManagerProvider = signpostManagerProvider;
    this.fragmentActivityProvider = fragmentActivityProvider;
  }

  @Override
  public PrePurchaseContentClickListener get() {
    // Each provider's get runs here in argument order, so a failing dependency surfaces as an
    // exception from this call before the module method is reached.
    return providePrePurchaseContentClickListener$application_release(module, cuentoCommerceInteractorProvider.get(), packagesUtilProvider.get(), appCoroutineDispatchersProvider.get(), applicationTrackerProvider.get(), signpostManagerProvider.get(), fragmentActivityProvider.get());
  }

  // Static equivalent of the constructor; it stores the same seven references without resolving
  // any provider.
  public static ActivityScopedModule_ProvidePrePurchaseContentClickListener$application_releaseFactory create(
      ActivityScopedModule module,
      Provider<CommerceInteractor> cuentoCommerceInteractorProvider,
      Provider<PackagesUtil> packagesUtilProvider,
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider,
      Provider<ApplicationTracker> applicationTrackerProvider,
      Provider<SignpostManager> signpostManagerProvider,
      Provider<FragmentActivity> fragmentActivityProvider) {
    return new ActivityScopedModule_ProvidePrePurchaseContentClickListener$application_releaseFactory(module, cuentoCommerceInteractorProvider, packagesUtilProvider, appCoroutineDispatchersProvider, applicationTrackerProvider, signpostManagerProvider, fragmentActivityProvider);
  }

  // Public static entry that lets callers holding already-resolved values build a listener without
  // going through providers.
  public static PrePurchaseContentClickListener providePrePurchaseContentClickListener$application_release(
      ActivityScopedModule instance, CommerceInteractor cuentoCommerceInteractor,
      PackagesUtil packagesUtil, AppCoroutineDispatchers appCoroutineDispatchers,
      ApplicationTracker applicationTracker, SignpostManager signpostManager,
      FragmentActivity fragmentActivity) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // get never yields null.
    return Preconditions.checkNotNullFromProvides(instance.providePrePurchaseContentClickListener$application_release(cuentoCommerceInteractor, packagesUtil, appCoroutineDispatchers, applicationTracker, signpostManager, fragmentActivity));
  }
}
