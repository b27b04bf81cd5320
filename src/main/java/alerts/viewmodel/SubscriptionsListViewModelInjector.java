package alerts.viewmodel;

import selrero.SelreRoRepository;
import dagger.MembersInjector;

public final class SubscriptionsListViewModelInjector implements MembersInjector<SubscriptionsListViewModel> {
	public static void injectAlertsAndSubscriptionRepository(SubscriptionsListViewModel instance,
			SelreRoRepository alertsAndSubscriptionRepository) {
		// Writes the field directly, so the field must stay visible within this package.
		instance.alertsAndSubscriptionRepository = alertsAndSubscriptionRepository;
	}
}
