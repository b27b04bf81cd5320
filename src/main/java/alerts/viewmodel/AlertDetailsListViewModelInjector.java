package alerts.viewmodel;

import selrero.SelreRoRepository;
import fm.b_2;

public final class AlertDetailsListViewModelInjector implements b_2<AlertDetailsListViewModel> {
	public static void injectRepository(AlertDetailsListViewModel instance, SelreRoRepository repository) {
		// Writes the field directly, so it must stay visible within this package.
		instance.repository = repository;
	}
}
