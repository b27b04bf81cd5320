package alerts.viewmodel;

import selrero.SelreRoRepository;
import fm.b_2;

public final class SubscriptionsListViewModelInjector implements b_2<SubscriptionsListViewModel> {
	public static void injectAlertsAndSubscriptionRepository(SubscriptionsListViewModel instance,
			SelreRoRepository alertsAndSubscriptionRepository) {
		// Writes the field directly, so the field must stay visible within this package.
		instance.alertsAndSubscriptionRepository = alertsAndSubscriptionRepository;
	}
}
