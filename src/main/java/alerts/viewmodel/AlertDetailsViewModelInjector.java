/*
 * Sets the repository field of an AlertDetailsViewModel: injectMembers pulls a SelreRoRepository
 * from the provider and passes it to the static injectRepository.
 */
package alerts.viewmodel;

import selrero.SelreRoRepository;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class AlertDetailsViewModelInjector implements MembersInjector<AlertDetailsViewModel> {
	private final Provider<SelreRoRepository> repositoryProvider;

	public AlertDetailsViewModelInjector(Provider<SelreRoRepository> repositoryProvider) {
		this.repositoryProvider = repositoryProvider;
	}

	@Override
	public void injectMembers(AlertDetailsViewModel instance) {
		injectRepository(instance, repositoryProvider.get());
	}

	/**
	 * Static and public, so it can assign a repository without going through the provider.
	 */
	public static void injectRepository(AlertDetailsViewModel instance, SelreRoRepository repository) {
		instance.repository = repository;
	}
}
