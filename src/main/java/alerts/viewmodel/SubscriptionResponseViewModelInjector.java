package alerts.viewmodel;

import selrero.SelreRoRepository;
import dagger.MembersInjector;

public final class SubscriptionResponseViewModelInjector implements MembersInjector<SubscriptionResponseViewModel> {
	public static void injectAlertsAndSubscriptionRepository(SubscriptionResponseViewModel instance,
			SelreRoRepository alertsAndSubscriptionRepository) {
		// Writes the field directly, so the field must stay visible within this package.
		instance.alertsAndSubscriptionRepository = alertsAndSubscriptionRepository;
	}
}
