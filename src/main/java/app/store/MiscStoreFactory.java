/*
 * Builds a MiscStore with a plain constructor call, so its injected fields are still unset.
 */
package app.store;

import javax.inject.Provider;

public final class MiscStoreFactory implements Provider {
	public static MiscStore create() {
		return new MiscStore();
	}

	@Override
	public MiscStore get() {
		return create();
	}
}
