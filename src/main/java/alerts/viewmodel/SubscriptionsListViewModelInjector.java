/*
 * Populates the alertsAndSubscriptionRepository field of a SubscriptionsListViewModel:
 * injectMembers takes the SelreRoRepository from the provider and the static setter does the
 * write.
 */
package alerts.viewmodel;

import selrero.SelreRoRepository;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SubscriptionsListViewModelInjector implements MembersInjector<SubscriptionsListViewModel> {
	private final Provider<SelreRoRepository> alertsAndSubscriptionRepositoryProvider;

	public SubscriptionsListViewModelInjector(Provider<SelreRoRepository> alertsAndSubscriptionRepositoryProvider) {
		this.alertsAndSubscriptionRepositoryProvider = alertsAndSubscriptionRepositoryProvider;
	}

	@Override
	public void injectMembers(SubscriptionsListViewModel instance) {
		// The assignment happens after construction, so the field is null until this runs and code
		// that uses it earlier sees null.
		injectAlertsAndSubscriptionRepository(instance, alertsAndSubscriptionRepositoryProvider.get());
	}

	public static void injectAlertsAndSubscriptionRepository(SubscriptionsListViewModel instance,
			SelreRoRepository alertsAndSubscriptionRepository) {
		instance.alertsAndSubscriptionRepository = alertsAndSubscriptionRepository;
	}
}
