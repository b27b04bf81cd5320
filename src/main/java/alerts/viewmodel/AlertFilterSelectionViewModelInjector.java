/*
 * Fills the alertsAndSubscriptionRepository field of an AlertFilterSelectionViewModel:
 * injectMembers asks the provider for a SelreRoRepository and passes it to the static setter.
 */
package alerts.viewmodel;

import selrero.SelreRoRepository;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class AlertFilterSelectionViewModelInjector implements MembersInjector<AlertFilterSelectionViewModel> {
	private final Provider<SelreRoRepository> alertsAndSubscriptionRepositoryProvider;

	public AlertFilterSelectionViewModelInjector(Provider<SelreRoRepository> alertsAndSubscriptionRepositoryProvider) {
		this.alertsAndSubscriptionRepositoryProvider = alertsAndSubscriptionRepositoryProvider;
	}

	@Override
	public void injectMembers(AlertFilterSelectionViewModel instance) {
		// Each call asks the provider again, so injecting the same view model twice can assign a
		// different repository if the binding is unscoped.
		injectAlertsAndSubscriptionRepository(instance, alertsAndSubscriptionRepositoryProvider.get());
	}

	public static void injectAlertsAndSubscriptionRepository(AlertFilterSelectionViewModel instance,
			SelreRoRepository alertsAndSubscriptionRepository) {
		instance.alertsAndSubscriptionRepository = alertsAndSubscriptionRepository;
	}
}
