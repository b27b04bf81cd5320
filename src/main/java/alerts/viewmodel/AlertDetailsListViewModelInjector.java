package alerts.viewmodel;

import selrero.SelreRoRepository;
import dagger.MembersInjector;

public final class AlertDetailsListViewModelInjector implements MembersInjector<AlertDetailsListViewModel> {
	public static void injectRepository(AlertDetailsListViewModel instance, SelreRoRepository repository) {
		// Writes the field directly, so it must stay visible within this package.
		instance.repository = repository;
	}
}
