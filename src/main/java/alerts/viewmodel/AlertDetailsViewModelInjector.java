package alerts.viewmodel;

import selrero.SelreRoRepository;
import fm.b_2;

public final class AlertDetailsViewModelInjector implements b_2<AlertDetailsViewModel> {
	public static void injectRepository(AlertDetailsViewModel instance, SelreRoRepository repository) {
		// Writes the field directly, so it must stay visible within this package.
		instance.repository = repository;
	}
}
