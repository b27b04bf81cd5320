/*
 * Implements Dagger's MembersInjector to fill PerformancePresenter's api and dataSource fields.
 * injectMembers takes one instance from each provider per call. The static setters write
 * package-private fields, so this class must share the presenter's package.
 */
package dashboard.performance;

import app.dashboard.service.DashboardHttpService;
import app.util.CalendarHelper;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class PerformancePresenterInjector implements MembersInjector<PerformancePresenter> {
    private final Provider<DashboardHttpService> apiProvider;
    private final Provider<CalendarHelper> dataSourceProvider;

    public PerformancePresenterInjector(Provider<DashboardHttpService> apiProvider,
            Provider<CalendarHelper> dataSourceProvider) {
        this.apiProvider = apiProvider;
        this.dataSourceProvider = dataSourceProvider;
    }

    @Override
    public void injectMembers(PerformancePresenter instance) {
        // api is set before dataSource, each from a fresh get() call.
        injectApi(instance, apiProvider.get());
        injectDataSource(instance, dataSourceProvider.get());
    }

    public static void injectApi(PerformancePresenter instance, DashboardHttpService api) {
        instance.api = api;
    }

    public static void injectDataSource(PerformancePresenter instance, CalendarHelper dataSource) {
        instance.dataSource = dataSource;
    }
}
