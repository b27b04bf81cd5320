/*
 * Returns a fresh AppServices on each call, with its injected fields still unset.
 */
package app.store;

import javax.inject.Provider;

public final class StatementFactory implements Provider {
	public static AppServices create() {
		return new AppServices();
	}

	@Override
	public AppServices get() {
		return create();
	}
}
