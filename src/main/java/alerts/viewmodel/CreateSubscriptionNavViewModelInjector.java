package alerts.viewmodel;

import selrero.SelreRoRepository;
import dagger.MembersInjector;

public final class CreateSubscriptionNavViewModelInjector implements MembersInjector<CreateSubscriptionNavViewModel> {
	public static void injectRepository(CreateSubscriptionNavViewModel instance, SelreRoRepository repository) {
		// Writes the field directly, so it must stay visible within this package.
		instance.alertsAndSubsRepository = repository;
	}
}
