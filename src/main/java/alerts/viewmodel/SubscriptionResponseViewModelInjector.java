/*
 * Populates the alertsAndSubscriptionRepository field of a SubscriptionResponseViewModel:
 * injectMembers reads a SelreRoRepository from the provider and delegates the assignment to the
 * public static setter.
 */
package alerts.viewmodel;

import selrero.SelreRoRepository;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SubscriptionResponseViewModelInjector implements MembersInjector<SubscriptionResponseViewModel> {
	private final Provider<SelreRoRepository> alertsAndSubscriptionRepositoryProvider;

	public SubscriptionResponseViewModelInjector(Provider<SelreRoRepository> alertsAndSubscriptionRepositoryProvider) {
		this.alertsAndSubscriptionRepositoryProvider = alertsAndSubscriptionRepositoryProvider;
	}

	@Override
	public void injectMembers(SubscriptionResponseViewModel instance) {
		injectAlertsAndSubscriptionRepository(instance, alertsAndSubscriptionRepositoryProvider.get());
	}

	/**
	 * Can be called on its own to assign a repository without a provider; a later injectMembers
	 * call overwrites that value.
	 */
	public static void injectAlertsAndSubscriptionRepository(SubscriptionResponseViewModel instance,
			SelreRoRepository alertsAndSubscriptionRepository) {
		instance.alertsAndSubscriptionRepository = alertsAndSubscriptionRepository;
	}
}
