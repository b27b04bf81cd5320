/*
 * Assigns a SelreRoRepository from the provider to the alertsAndSubscriptionRepository field of an
 * AlertsViewModel, via injectMembers and the static setter it delegates to.
 */
package alerts.viewmodel;

import selrero.SelreRoRepository;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class AlertsViewModelInjector implements MembersInjector<AlertsViewModel> {
	private final Provider<SelreRoRepository> alertsAndSubscriptionRepositoryProvider;

	public AlertsViewModelInjector(Provider<SelreRoRepository> alertsAndSubscriptionRepositoryProvider) {
		this.alertsAndSubscriptionRepositoryProvider = alertsAndSubscriptionRepositoryProvider;
	}

	@Override
	public void injectMembers(AlertsViewModel instance) {
		injectAlertsAndSubscriptionRepository(instance, alertsAndSubscriptionRepositoryProvider.get());
	}

	/**
	 * Writes the field directly, so the field must be visible from this package; passing null
	 * leaves the view model without a repository.
	 */
	public static void injectAlertsAndSubscriptionRepository(AlertsViewModel instance, SelreRoRepository repository) {
		instance.alertsAndSubscriptionRepository = repository;
	}
}
