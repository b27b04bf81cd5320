/*
 * Injects a SelreRoRepository into a CreateSubscriptionNavViewModel: injectMembers gets it from
 * the provider and injectRepository stores it.
 */
package alerts.viewmodel;

import selrero.SelreRoRepository;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class CreateSubscriptionNavViewModelInjector implements MembersInjector<CreateSubscriptionNavViewModel> {
	private final Provider<SelreRoRepository> repositoryProvider;

	public CreateSubscriptionNavViewModelInjector(Provider<SelreRoRepository> repositoryProvider) {
		this.repositoryProvider = repositoryProvider;
	}

	@Override
	public void injectMembers(CreateSubscriptionNavViewModel instance) {
		injectRepository(instance, repositoryProvider.get());
	}

	public static void injectRepository(CreateSubscriptionNavViewModel instance, SelreRoRepository repository) {
		// The value goes into alertsAndSubsRepository, not a field called repository, despite the
		// setter's name.
		instance.alertsAndSubsRepository = repository;
	}
}
