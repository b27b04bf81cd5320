package alerts.viewmodel;

import selrero.SelreRoRepository;
import fm.b_2;

public final class CreateSubscriptionNavViewModelInjector implements b_2<CreateSubscriptionNavViewModel> {
	public static void injectRepository(CreateSubscriptionNavViewModel instance, SelreRoRepository repository) {
		// Writes the field directly, so it must stay visible within this package.
		instance.repository = repository;
	}
}
