package alerts.viewmodel;

import selrero.SelreRoRepository;
import fm.b_2;

public final class SubscriptionFilterViewModelInjector implements b_2<SubscriptionFilterViewModel> {
	public static void injectAlertsAndSubsRepository(SubscriptionFilterViewModel instance,
			SelreRoRepository alertsAndSubsRepository) {
		// Writes the field directly, so it must stay visible within this package.
		instance.alertsAndSubsRepository = alertsAndSubsRepository;
	}
}
