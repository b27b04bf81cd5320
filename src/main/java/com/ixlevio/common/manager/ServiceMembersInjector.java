package com.ixlevio.common.manager;

import app.dashboard.service.DashboardHttpService;
import dagger.MembersInjector;
import network.api.FleetApiService;

/**
 * Static setters for DataFetcher fields: injectCgHelper writes httpApiService and injectXeHelper
 * writes dashboardHttpService.
 */
public final class ServiceMembersInjector implements MembersInjector<DataFetcher> {

    public static void injectXeHelper(DataFetcher instance, DashboardHttpService xeHelper) {
        instance.dashboardHttpService = xeHelper;
    }

    public static void injectCgHelper(DataFetcher instance, FleetApiService cgHelper) {
        instance.httpApiService = cgHelper;
    }
}
