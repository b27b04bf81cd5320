/*
 * Fills DataFetcher's dashboardHttpService and httpApiService fields from two providers, fetching
 * one instance from each per injection.
 */
package com.ixlevio.common.manager;

import app.dashboard.service.DashboardHttpService;
import dagger.MembersInjector;
import javax.inject.Provider;
import network.api.FleetApiService;

public final class ServiceMembersInjector implements MembersInjector<DataFetcher> {
    private final Provider<DashboardHttpService> xeHelperProvider;

    private final Provider<FleetApiService> cgHelperProvider;

    /**
     * xeHelperProvider supplies dashboardHttpService and cgHelperProvider supplies httpApiService.
     */
    public ServiceMembersInjector(Provider<DashboardHttpService> xeHelperProvider, Provider<FleetApiService> cgHelperProvider) {
        this.xeHelperProvider = xeHelperProvider;
        this.cgHelperProvider = cgHelperProvider;
    }

    @Override
    public void injectMembers(DataFetcher instance) {
        injectXeHelper(instance, xeHelperProvider.get());
        injectCgHelper(instance, cgHelperProvider.get());
    }

    /**
     * Static, so a field can be set without building the injector; it writes the field directly,
     * which needs same-package visibility.
     */
    public static void injectXeHelper(DataFetcher instance, DashboardHttpService xeHelper) {
        instance.dashboardHttpService = xeHelper;
    }

    public static void injectCgHelper(DataFetcher instance, FleetApiService cgHelper) {
        instance.httpApiService = cgHelper;
    }
}
