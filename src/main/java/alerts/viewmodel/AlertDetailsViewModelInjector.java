package alerts.viewmodel;

import selrero.SelreRoRepository;
import dagger.MembersInjector;

public final class AlertDetailsViewModelInjector implements MembersInjector<AlertDetailsViewModel> {
	public static void injectRepository(AlertDetailsViewModel instance, SelreRoRepository repository) {
		// Writes the field directly, so it must stay visible within this package.
		instance.repository = repository;
	}
}
