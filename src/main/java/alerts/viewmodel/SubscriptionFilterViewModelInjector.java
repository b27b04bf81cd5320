/*
 * Sets the alertsAndSubsRepository field of a SubscriptionFilterViewModel with a SelreRoRepository
 * from the provider, through injectMembers and its static setter.
 */
package alerts.viewmodel;

import selrero.SelreRoRepository;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SubscriptionFilterViewModelInjector implements MembersInjector<SubscriptionFilterViewModel> {
	private final Provider<SelreRoRepository> alertsAndSubsRepositoryProvider;

	public SubscriptionFilterViewModelInjector(Provider<SelreRoRepository> alertsAndSubsRepositoryProvider) {
		this.alertsAndSubsRepositoryProvider = alertsAndSubsRepositoryProvider;
	}

	@Override
	public void injectMembers(SubscriptionFilterViewModel instance) {
		// Gets a repository from the provider on every call and assigns it, replacing any value
		// set earlier.
		injectAlertsAndSubsRepository(instance, alertsAndSubsRepositoryProvider.get());
	}

	public static void injectAlertsAndSubsRepository(SubscriptionFilterViewModel instance,
			SelreRoRepository alertsAndSubsRepository) {
		instance.alertsAndSubsRepository = alertsAndSubsRepository;
	}
}
