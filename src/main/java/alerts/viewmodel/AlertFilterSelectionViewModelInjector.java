package alerts.viewmodel;

import selrero.SelreRoRepository;
import dagger.MembersInjector;

public final class AlertFilterSelectionViewModelInjector implements MembersInjector<AlertFilterSelectionViewModel> {
	public static void injectAlertsAndSubscriptionRepository(AlertFilterSelectionViewModel instance,
			SelreRoRepository alertsAndSubscriptionRepository) {
		// Writes the field directly, so the field must stay visible within this package.
		instance.alertsAndSubscriptionRepository = alertsAndSubscriptionRepository;
	}
}
