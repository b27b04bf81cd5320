/*
 * Fills the four injected fields of an AppServices instance from a SettingsMapper, a
 * StatementBuilder, a ContentValuesMapper and a Gson provider. injectMembers fetches each value in
 * turn and hands it to a public static setter that writes exactly one field.
 */
package app.store;

import com.google.gson.Gson;

import converter.ContentValuesMapper;
import dagger.MembersInjector;
import javax.inject.Provider;
import mapping.SettingsMapper;
import query.StatementBuilder;

public final class BaseAttributesInjector implements MembersInjector<AppServices> {
	/**
	 * Field names do not follow their types: secondaryApi holds the SettingsMapper and primaryApi
	 * the StatementBuilder.
	 */
	private final Provider<SettingsMapper> secondaryApiProvider;

	private final Provider<StatementBuilder> primaryApiProvider;

	private final Provider<ContentValuesMapper> tertiaryApiProvider;

	private final Provider<Gson> gsonProvider;

	public BaseAttributesInjector(Provider<SettingsMapper> secondaryApiProvider,
			Provider<StatementBuilder> primaryApiProvider,
			Provider<ContentValuesMapper> tertiaryApiProvider, Provider<Gson> gsonProvider) {
		this.secondaryApiProvider = secondaryApiProvider;
		this.primaryApiProvider = primaryApiProvider;
		this.tertiaryApiProvider = tertiaryApiProvider;
		this.gsonProvider = gsonProvider;
	}

	@Override
	public void injectMembers(AppServices instance) {
		// The setters are independent field writes, so this order matters only if a provider's get
		// has side effects.
		injectSecondaryApi(instance, secondaryApiProvider.get());
		injectPrimaryApi(instance, primaryApiProvider.get());
		injectTertiaryApi(instance, tertiaryApiProvider.get());
		injectGson(instance, gsonProvider.get());
	}
	public static void injectSecondaryApi(AppServices instance, SettingsMapper secondaryApi) {
		instance.secondaryApi = secondaryApi;
	}

	public static void injectPrimaryApi(AppServices instance, StatementBuilder primaryApi) {
		instance.primaryApi = primaryApi;
	}

	public static void injectTertiaryApi(AppServices instance, ContentValuesMapper tertiaryApi) {
		instance.tertiaryApi = tertiaryApi;
	}

	public static void injectGson(AppServices instance, Gson gson) {
		instance.gson = gson;
	}
}
