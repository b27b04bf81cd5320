package dashboard.performance;

import app.dashboard.service.DashboardHttpService;
import app.util.CalendarHelper;
import dagger.MembersInjector;

/**
 * Field injectors; api and dataSource must stay non-private for these assignments.
 */
public final class PerformancePresenterInjector implements MembersInjector<PerformancePresenter> {
    public static void injectApi(PerformancePresenter instance, DashboardHttpService api) {
        instance.api = api;
    }

    public static void injectDataSource(PerformancePresenter instance, CalendarHelper dataSource) {
        instance.dataSource = dataSource;
    }
}
