package app.store;

import com.google.gson.Gson;

import converter.ContentValuesMapper;
import dagger.MembersInjector;
import mapping.SettingsMapper;
import query.StatementBuilder;

/**
 * Each setter writes one AppServices field directly. None checks for null, and none depends on
 * another, so the calls can run in any order.
 */
public final class BaseAttributesInjector implements MembersInjector<AppServices> {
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
