/*
 * Builds SearchViewModel instances from seven injected providers. The factory stores the providers
 * once, and get() resolves every provider again on each call, so each call returns a new view
 * model. newInstance is the single place that calls the SearchViewModel constructor and can be
 * used with values already in hand. create is a static equivalent of the constructor.
 */
package com.solrotix.search;

import android.content.res.Resources;

import com.solrotix.account.AccountRepository;
import com.solrotix.configuration.page.PageConfigRepository;
import com.solrotix.coroutines.AppCoroutineDispatchers;
import com.solrotix.data.page.PageProvider;
import com.solrotix.oneid.OneIdRepository;
import com.solrotix.watchespn.sdk.Watchespn;

import javax.inject.Provider;

public final class SearchViewModel_Factory implements Provider<SearchViewModel> {
    private final Provider<AccountRepository> accountRepositoryProvider;

    private final Provider<AppCoroutineDispatchers> dispatchersProvider;

    private final Provider<OneIdRepository> oneIdRepositoryProvider;

    private final Provider<PageConfigRepository> pageConfigRepositoryProvider;

    private final Provider<PageProvider> pageProvider;

    private final Provider<Resources> resourcesProvider;

    private final Provider<Watchespn> watchEspnProvider;

    /**
     * The parameter order here is not the field declaration order, so callers must pass providers
     * in this signature's order. Two providers of the same type would not be caught by the
     * compiler if swapped.
     */
    public SearchViewModel_Factory(Provider<Resources> resourcesProvider,
            Provider<PageConfigRepository> pageConfigRepositoryProvider,
            Provider<OneIdRepository> oneIdRepositoryProvider,
            Provider<Watchespn> watchEspnProvider, Provider<PageProvider> pageProvider,
            Provider<AppCoroutineDispatchers> dispatchersProvider,
            Provider<AccountRepository> accountRepositoryProvider) {
        this.resourcesProvider = resourcesProvider;
        this.pageConfigRepositoryProvider = pageConfigRepositoryProvider;
        this.oneIdRepositoryProvider = oneIdRepositoryProvider;
        this.watchEspnProvider = watchEspnProvider;
        this.pageProvider = pageProvider;
        this.dispatchersProvider = dispatchersProvider;
        this.accountRepositoryProvider = accountRepositoryProvider;
    }

    /**
     * Providers are called in argument order, resources first and accounts last, and any exception
     * from one escapes before the view model is built.
     */
    public SearchViewModel get() {
        return newInstance(this.resourcesProvider.get(), this.pageConfigRepositoryProvider.get(),
                this.oneIdRepositoryProvider.get(), this.watchEspnProvider.get(),
                this.pageProvider.get(), this.dispatchersProvider.get(),
                this.accountRepositoryProvider.get());
    }

    public static SearchViewModel_Factory create(Provider<Resources> resourcesProvider,
            Provider<PageConfigRepository> pageConfigRepositoryProvider,
            Provider<OneIdRepository> oneIdRepositoryProvider,
            Provider<Watchespn> watchEspnProvider, Provider<PageProvider> pageProvider,
            Provider<AppCoroutineDispatchers> dispatchersProvider,
            Provider<AccountRepository> accountRepositoryProvider) {
        return new SearchViewModel_Factory(resourcesProvider, pageConfigRepositoryProvider, oneIdRepositoryProvider, watchEspnProvider, pageProvider, dispatchersProvider, accountRepositoryProvider);
    }

    /**
     * The argument order must match the SearchViewModel constructor, since get() and external
     * callers both pass through this method.
     */
    public static SearchViewModel newInstance(Resources resources,
            PageConfigRepository pageConfigRepository,
            OneIdRepository oneIdRepository,
            Watchespn watchespn,
            PageProvider pageProvider,
            AppCoroutineDispatchers dispatchers,
            AccountRepository accountRepository) {
        return new SearchViewModel(resources, pageConfigRepository, oneIdRepository, watchespn, pageProvider, dispatchers, accountRepository);
    }
}
