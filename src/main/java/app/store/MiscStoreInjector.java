/*
 * Sets the converter, mapper and queries fields of a MiscStore from their providers; injectMembers
 * fetches each value and calls the matching public static setter. The database and CursorHelper
 * fields inherited from BaseDao are not set here.
 */
package app.store;

import converter.ContentValuesMapper;
import dagger.MembersInjector;
import javax.inject.Provider;
import mapping.ModelMapper;
import query.QueryBuilder;

public final class MiscStoreInjector implements MembersInjector<MiscStore> {
	private final Provider<ContentValuesMapper> converterProvider;

	private final Provider<ModelMapper> mapperProvider;

	private final Provider<QueryBuilder> queriesProvider;

	public MiscStoreInjector(Provider<ContentValuesMapper> converterProvider, Provider<ModelMapper> mapperProvider, Provider<QueryBuilder> queriesProvider) {
		this.converterProvider = converterProvider;
		this.mapperProvider = mapperProvider;
		this.queriesProvider = queriesProvider;
	}

	@Override
	public void injectMembers(MiscStore instance) {
		setConverter(instance, converterProvider.get());
		setMapper(instance, mapperProvider.get());
		// The mapper and queries fields must be set before any MiscStore read or write, since
		// those methods use them without null checks.
		setQueries(instance, queriesProvider.get());
	}

	public static void setConverter(MiscStore instance, ContentValuesMapper converter) {
		instance.converter = converter;
	}

	public static void setMapper(MiscStore instance, ModelMapper mapper) {
		instance.mapper = mapper;
	}

	public static void setQueries(MiscStore instance, QueryBuilder queries) {
		instance.queries = queries;
	}
}
