package alerts.viewmodel;

import selrero.SelreRoRepository;
import fm.b_2;

public final class SubscriptionResponseViewModelInjector implements b_2<SubscriptionResponseViewModel> {
	public static void injectAlertsAndSubscriptionRepository(SubscriptionResponseViewModel instance,
			SelreRoRepository alertsAndSubscriptionRepository) {
		// Writes the field directly, so the field must stay visible within this package.
		instance.alertsAndSubscriptionRepository = alertsAndSubscriptionRepository;
	}
}
