package alerts.viewmodel;

import selrero.SelreRoRepository;
import dagger.MembersInjector;

public final class SubscriptionFilterViewModelInjector implements MembersInjector<SubscriptionFilterViewModel> {
	public static void injectAlertsAndSubsRepository(SubscriptionFilterViewModel instance,
			SelreRoRepository alertsAndSubsRepository) {
		// Writes the field directly, so it must stay visible within this package.
		instance.alertsAndSubsRepository = alertsAndSubsRepository;
	}
}
