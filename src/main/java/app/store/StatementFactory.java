package app.store;

import jm.a_2;

public final class StatementFactory implements a_2 {
	public static AppServices create() {
		// Each call builds a new AppServices; nothing is cached or shared here.
		return new AppServices();
	}
}
