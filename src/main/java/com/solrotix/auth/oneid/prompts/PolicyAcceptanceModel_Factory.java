/*
 * Builds PolicyAcceptanceModel instances from three providers: OneId repository, schedulers and
 * entitlements. get resolves each provider on every call and passes the results to newInstance,
 * which calls the model's constructor, so each get returns a new model. create wraps the
 * constructor, and newInstance lets callers that hold concrete dependencies skip the providers.
 */
package com.solrotix.auth.oneid.prompts;

import com.solrotix.entitlements.EntitlementManager;
import com.solrotix.oneid.OneIdRepository;
import com.solrotix.schedulers.SchedulerProvider;

import javax.inject.Provider;

public final class PolicyAcceptanceModel_Factory implements Provider<PolicyAcceptanceModel> {
  private final Provider<OneIdRepository> oneIdRepositoryProvider;

  /**
   * The field supplies a SchedulerProvider object; get() on it does not return a scheduler
   * directly.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<EntitlementManager> entitlementManagerProvider;

  public PolicyAcceptanceModel_Factory(Provider<OneIdRepository> oneIdRepositoryProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<EntitlementManager> entitlementManagerProvider) {
    this.oneIdRepositoryProvider = oneIdRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.entitlementManagerProvider = entitlementManagerProvider;
  }

  @Override
  public PolicyAcceptanceModel get() {
    // The arguments follow newInstance's parameter order: repository, schedulers, entitlement
    // manager.
    return newInstance(oneIdRepositoryProvider.get(), schedulerProvider.get(), entitlementManagerProvider.get());
  }

  public static PolicyAcceptanceModel_Factory create(
      Provider<OneIdRepository> oneIdRepositoryProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<EntitlementManager> entitlementManagerProvider) {
    return new PolicyAcceptanceModel_Factory(oneIdRepositoryProvider, schedulerProvider, entitlementManagerProvider);
  }

  public static PolicyAcceptanceModel newInstance(OneIdRepository oneIdRepository,
      SchedulerProvider schedulerProvider, EntitlementManager entitlementManager) {
    return new PolicyAcceptanceModel(oneIdRepository, schedulerProvider, entitlementManager);
  }
}
