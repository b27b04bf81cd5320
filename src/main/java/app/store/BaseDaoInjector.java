/*
 * Sets the CursorHelper and SQLiteDatabase fields of a BaseDao from providers; injectMembers
 * fetches both and passes each to its own public static setter.
 */
package app.store;

import android.database.sqlite.SQLiteDatabase;

import app.util.CursorHelper;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class BaseDaoInjector implements MembersInjector<BaseDao> {
	private final Provider<CursorHelper> cursorHelperProvider;
	private final Provider<SQLiteDatabase> databaseProvider;

	public BaseDaoInjector(Provider<CursorHelper> cursorHelperProvider,
			Provider<SQLiteDatabase> databaseProvider) {
		this.cursorHelperProvider = cursorHelperProvider;
		this.databaseProvider = databaseProvider;
	}

	@Override
	public void injectMembers(BaseDao instance) {
		setCursorHelper(instance, cursorHelperProvider.get());
		// Both fields must be set before any BaseDao query, since getDatabase and the query
		// helpers use them without null checks.
		setDatabase(instance, databaseProvider.get());
	}
	public static void setCursorHelper(BaseDao instance, CursorHelper cursorHelper) {
		instance.cursorHelper = cursorHelper;
	}

	public static void setDatabase(BaseDao instance, SQLiteDatabase database) {
		instance.database = database;
	}
}
