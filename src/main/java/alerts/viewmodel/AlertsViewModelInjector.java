package alerts.viewmodel;

import selrero.SelreRoRepository;
import fm.b_2;

public final class AlertsViewModelInjector implements b_2<AlertsViewModel> {
	public static void injectAlertsAndSubscriptionRepository(AlertsViewModel instance, SelreRoRepository repository) {
		// Writes the field directly, so it must stay visible within this package.
		instance.alertsAndSubscriptionRepository = repository;
	}
}
