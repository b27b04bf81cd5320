package alerts.viewmodel;

import selrero.SelreRoRepository;
import dagger.MembersInjector;

public final class AlertsViewModelInjector implements MembersInjector<AlertsViewModel> {
	public static void injectAlertsAndSubscriptionRepository(AlertsViewModel instance, SelreRoRepository repository) {
		// Writes the field directly, so it must stay visible within this package.
		instance.alertsAndSubscriptionRepository = repository;
	}
}
