package app.store;

import converter.ContentValuesMapper;
import dagger.MembersInjector;
import mapping.ModelMapper;
import query.QueryBuilder;

public final class MiscStoreInjector implements MembersInjector<MiscStore> {
	/**
	 * mapper, queries, and the inherited database and cursorHelper must all be set before any
	 * store method runs.
	 */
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
