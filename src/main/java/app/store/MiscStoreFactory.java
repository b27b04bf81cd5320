package app.store;

import jm.a_2;

public final class MiscStoreFactory implements a_2 {
	public static MiscStore create() {
		// Returns a new MiscStore whose fields stay null until they are injected.
		return new MiscStore();
	}
}
