package alerts.viewmodel;

import selrero.SelreRoRepository;
import fm.b_2;

public final class AlertFilterSelectionViewModelInjector implements b_2<AlertFilterSelectionViewModel> {
	public static void injectAlertsAndSubscriptionRepository(AlertFilterSelectionViewModel instance,
			SelreRoRepository alertsAndSubscriptionRepository) {
		// Writes the field directly, so the field must stay visible within this package.
		instance.alertsAndSubscriptionRepository = alertsAndSubscriptionRepository;
	}
}
