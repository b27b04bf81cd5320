/*
 * Sets the repository field of an AlertDetailsListViewModel from a SelreRoRepository provider;
 * injectMembers fetches the value and hands it to the public static setter.
 */
package alerts.viewmodel;

import selrero.SelreRoRepository;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class AlertDetailsListViewModelInjector implements MembersInjector<AlertDetailsListViewModel> {
	private final Provider<SelreRoRepository> repositoryProvider;

	public AlertDetailsListViewModelInjector(Provider<SelreRoRepository> repositoryProvider) {
		this.repositoryProvider = repositoryProvider;
	}

	@Override
	public void injectMembers(AlertDetailsListViewModel instance) {
		// The provider is asked again on every call.
		injectRepository(instance, repositoryProvider.get());
	}

	public static void injectRepository(AlertDetailsListViewModel instance, SelreRoRepository repository) {
		instance.repository = repository;
	}
}
